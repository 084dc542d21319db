// Stand-in for the host program, which is not to be had: a length in a unit, empty when it was not given.
package com.selsavio.cordage.util.dbtypes;

public class DBLength {
    public enum Unit { IN }

    private final String value;
    private final Unit unit;

    private DBLength(String value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public static DBLength of(String value, Unit unit) {
        return new DBLength(value == null ? "" : value.trim(), unit);
    }

    public String toString() {
        return value.isEmpty() ? "" : value + " " + unit;
    }
}
