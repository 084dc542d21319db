// Stand-in for the host program, which is not to be had: a weight in a unit.
package com.selsavio.cordage.util.dbtypes;

public class DBWeight {
    public enum Unit { LBS }

    private final double value;
    private final Unit unit;

    private DBWeight(double value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public static DBWeight of(double value, Unit unit) {
        return new DBWeight(value, unit);
    }

    public double doubleValue() {
        return value;
    }

    public String toString() {
        return value + " " + unit;
    }
}
