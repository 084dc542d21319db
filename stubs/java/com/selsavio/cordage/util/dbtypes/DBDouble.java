// Stand-in for the host program, which is not to be had: a number that may be missing.
package com.selsavio.cordage.util.dbtypes;

import org.dom4j.Node;

public class DBDouble {
    private final Double value;

    private DBDouble(Double value) {
        this.value = value;
    }

    public static DBDouble of(Node node) {
        try {
            return new DBDouble(Double.valueOf(node.getText().trim()));
        } catch (NullPointerException | NumberFormatException e) {
            return new DBDouble(null);
        }
    }

    public double doubleValue(double defaultValue) {
        return value == null ? defaultValue : value;
    }
}
