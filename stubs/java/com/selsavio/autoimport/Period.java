// Stand-in for the host program, which is not to be had: how often auto-import may run.
package com.selsavio.autoimport;

public enum Period {
    EVERY_HOUR, EVERY_DAY;

    public static final Period[] infrequentPeriods = {EVERY_HOUR, EVERY_DAY};
}
