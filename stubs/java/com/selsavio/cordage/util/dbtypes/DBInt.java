// Stand-in for the host program, which is not to be had: a whole number that may be missing.
package com.selsavio.cordage.util.dbtypes;

import org.dom4j.Node;

public class DBInt {
    private final Integer value;

    private DBInt(Integer value) {
        this.value = value;
    }

    public static DBInt of(Node node) {
        try {
            return new DBInt(Integer.valueOf(node.getText().trim()));
        } catch (NullPointerException | NumberFormatException e) {
            return new DBInt(null);
        }
    }

    public int intValue(int defaultValue) {
        return value == null ? defaultValue : value;
    }
}
