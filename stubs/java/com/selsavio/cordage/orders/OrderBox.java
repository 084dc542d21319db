// Stand-in for the host program, which is not to be had: a box of an order, with its items and its container.
package com.selsavio.cordage.orders;

import com.selsavio.cordage.util.dbtypes.DBLength;
import com.selsavio.cordage.util.dbtypes.DBMoney;
import com.selsavio.cordage.util.dbtypes.DBString;

import java.util.ArrayList;
import java.util.List;

public class OrderBox {
    private final List<OrderItem> items = new ArrayList<OrderItem>();
    private DBMoney declaredValue;
    private String container;
    private DBLength containerWidth;
    private DBLength containerHeight;
    private DBLength containerLength;
    private DBString trackingNumber = DBString.EMPTY;

    public void addItem(OrderItem item) {
        items.add(item);
    }

    public OrderItem[] getItems() {
        return items.toArray(new OrderItem[0]);
    }

    public DBMoney getDeclaredValue() {
        return declaredValue;
    }

    public void setDeclaredValue(DBMoney declaredValue) {
        this.declaredValue = declaredValue;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public DBLength getContainerWidth() {
        return containerWidth;
    }

    public void setContainerWidth(DBLength containerWidth) {
        this.containerWidth = containerWidth;
    }

    public DBLength getContainerHeight() {
        return containerHeight;
    }

    public void setContainerHeight(DBLength containerHeight) {
        this.containerHeight = containerHeight;
    }

    public DBLength getContainerLength() {
        return containerLength;
    }

    public void setContainerLength(DBLength containerLength) {
        this.containerLength = containerLength;
    }

    public DBString getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(DBString trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
