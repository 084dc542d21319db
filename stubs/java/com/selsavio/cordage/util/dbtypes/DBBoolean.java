// Stand-in for the host program, which is not to be had: a yes or no.
package com.selsavio.cordage.util.dbtypes;

public class DBBoolean {
    private final boolean value;

    private DBBoolean(boolean value) {
        this.value = value;
    }

    public static DBBoolean of(Boolean value) {
        return new DBBoolean(Boolean.TRUE.equals(value));
    }

    public boolean isTrue() {
        return value;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
