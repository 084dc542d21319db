// Stand-in for the host program, which is not to be had: the host's list of orders, with their locks and the selection.
package com.selsavio.data;

import com.selsavio.cordage.orders.Order;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OrderBuffer {
    private static final OrderBuffer instance = new OrderBuffer();
    private final Map<Long, Order> orders = new LinkedHashMap<Long, Order>();
    private final Set<Long> locked = new HashSet<Long>();
    private long[] selection = {};
    private long nextPrimaryKey = 1;

    public static OrderBuffer getInstance() {
        return instance;
    }

    public synchronized void add(Order order) {
        order.setPrimaryKey(nextPrimaryKey);
        orders.put(nextPrimaryKey++, order);
    }

    public synchronized Collection<Order> getOrders() {
        return orders.values();
    }

    public synchronized Order getOrderByPK(long primaryKey) {
        return orders.get(primaryKey);
    }

    public synchronized Order getOrderById(String id) {
        return orders.values().stream().filter(o -> o.getId().equals(id)).findFirst().orElse(null);
    }

    public synchronized Order getAndLockOrder(long primaryKey) throws InterruptedException {
        while (locked.contains(primaryKey)) {
            wait();
        }
        Order order = orders.get(primaryKey);
        if (order != null) {
            locked.add(primaryKey);
        }
        return order;
    }

    public synchronized void releaseOrderLock(Order order) {
        if (order != null && locked.remove(order.getPrimaryKey())) {
            notifyAll();
        }
    }

    public synchronized long[] getSelection() {
        return selection;
    }

    public synchronized void setSelection(long... primaryKeys) {
        selection = primaryKeys;
    }
}
