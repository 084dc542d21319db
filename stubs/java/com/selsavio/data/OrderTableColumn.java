// Stand-in for the host program, which is not to be had: the columns that a plug-in may show, each computed from the order.
package com.selsavio.data;

import com.selsavio.cordage.orders.Order;
import com.selsavio.cordage.orders.OrderItem;

import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum OrderTableColumn {
    PRIMARY_ID("#", Order::getPrimaryKey),
    ORDER_NUMBER("Order", Order::getId),
    IS_ALREADY_IMPORTED("Imported", o -> OrderBuffer.getInstance().getOrderById(o.getId()) != null),
    SHIP_TO("Ship To", Order::getShippingAddress),
    ORDER_DATE("Date", Order::getJavaTime),
    TOTAL("Total", Order::getTotal),
    CALCULATED_WEIGHT("Weight", o -> items(o).mapToDouble(i -> i.getQuantity() * i.getUnitWeight().doubleValue()).sum()),
    ITEM_COUNT("Items", o -> items(o).mapToInt(OrderItem::getQuantity).sum()),
    PRODUCT_DESCRIPTIONS("Products", o -> items(o).map(i -> i.getDescription().toString()).collect(Collectors.joining(", ")));

    private final SemiAbstractTableColumn columnValue;

    OrderTableColumn(String name, Function<Order, Object> value) {
        columnValue = new SemiAbstractTableColumn(name, value);
    }

    private static Stream<OrderItem> items(Order order) {
        return order.getBoxes().stream().flatMap(b -> Stream.of(b.getItems()));
    }

    public SemiAbstractTableColumn getColumnValue() {
        return columnValue;
    }
}
