// Stand-in for the host program, which is not to be had: a text value that may be missing (NA).
package com.selsavio.cordage.util.dbtypes;

import org.dom4j.Node;

public class DBString {
    public static final DBString EMPTY = new DBString("");
    private final String value;

    private DBString(String value) {
        this.value = value;
    }

    public static DBString of() {
        return EMPTY;
    }

    public static DBString of(String value) {
        return new DBString(value);
    }

    public static DBString of(Node node) {
        return new DBString(node == null ? null : node.getText());
    }

    public boolean isNA() {
        return value == null;
    }

    public boolean isEmpty() {
        return value == null || value.isEmpty();
    }

    public boolean isNotEmpty() {
        return !isEmpty();
    }

    public boolean equalsIgnoreCase(DBString other) {
        return toString().equalsIgnoreCase(other.toString());
    }

    public String toString(String defaultValue) {
        return isEmpty() ? defaultValue : value;
    }

    public String toString() {
        return toString("");
    }
}
