// Stand-in for the host program, which is not to be had: posts the chosen orders of the host to a store account.
package com.selsavio.importing;

import com.selsavio.cordage.orders.Order;
import com.selsavio.data.OrderBuffer;
import com.selsavio.registration.accounts.StoreAccount;
import com.selsavio.ui.messageconsole.MessageConsole;

import org.joda.time.DateTime;

public abstract class UpdateStoreOrdersTask<A extends StoreAccount> extends UpdateOrdersTask {
    protected final A account;
    protected int updateOrdersCount;

    public UpdateStoreOrdersTask(Input input, A account) {
        super(input);
        this.account = account;
    }

    protected abstract void checkSignIn() throws Exception;

    public abstract String getLastUpdateOrderCustomField();

    public abstract UpdateOrdersMessagesTemplate createMessagesTemplate();

    public abstract void sendUpdateRequests(long[] orderIds) throws Exception;

    protected UpdateOrdersMessagesTemplate createDefaultUpdateMessagesTemplate() {
        return new UpdateOrdersMessagesTemplate();
    }

    public Object call() throws Exception {
        try {
            checkSignIn();
        } catch (Exception e) {
            MessageConsole.addLineToHeader("Export Errors", account.getModule().getOrdersName(), e.getMessage());
            return null;
        }
        long[] ids = input == Input.SELECTED ? OrderBuffer.getInstance().getSelection()
                : OrderBuffer.getInstance().getOrders().stream().filter(this::isShippedSinceLastUpdate).mapToLong(Order::getPrimaryKey).toArray();
        totalWork = ids.length;
        sendUpdateRequests(ids);
        if (updateOrdersCount > 0) {
            MessageConsole.addLineToHeader("Export", account.getModule().getOrdersName(), String.format(
                    createMessagesTemplate().ordersWereSuccessfullyUpdateMessage, updateOrdersCount, account.getModule().getOrdersName()));
        }
        return null;
    }

    private boolean isShippedSinceLastUpdate(Order order) {
        DateTime lastUpdate = order.getLastUpdateTimeStamp(getLastUpdateOrderCustomField());
        return order.hasShipped() && (lastUpdate == null || lastUpdate.isBefore(order.getShipDateTime()));
    }
}
