// Stand-in for the host program, which is not to be had: an amount of money in a currency.
package com.selsavio.cordage.util.dbtypes;

import java.util.Locale;

public class DBMoney {
    private final double amount;
    private final String currency;

    private DBMoney(double amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public static DBMoney of(double amount, String currency) {
        return new DBMoney(amount, currency);
    }

    public DBMoney add(DBMoney other) {
        return new DBMoney(amount + other.amount, currency);
    }

    public String toString() {
        return String.format(Locale.ROOT, "%.2f %s", amount, currency);
    }
}
