// Stand-in for the host program, which is not to be had: a column of the host's order tables.
package com.selsavio.data;

import com.selsavio.cordage.orders.Order;

import java.util.function.Function;

public class SemiAbstractTableColumn {
    private final String name;
    private final Function<Order, Object> value;

    public SemiAbstractTableColumn(String name, Function<Order, Object> value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue(Order order) {
        return value.apply(order);
    }
}
