// Stand-in for the host program, which is not to be had: downloads a store's orders since a date.
package com.selsavio.importing;

import com.selsavio.cordage.base.Task;
import com.selsavio.cordage.orders.Order;

import java.util.Date;
import java.util.List;

public abstract class DownloadOrdersTask extends Task {
    protected Date since;

    public DownloadOrdersTask() {
        super("Download orders");
    }

    public void setSince(Date since) {
        this.since = since;
    }

    public abstract List<Order> getOrders();
}
