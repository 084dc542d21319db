/*
 * Tests posting shipped orders back to the store. Before each test, a real import through the
 * host's import browser fills the shared OrderBuffer with the store's New and Processing orders.
 * Each test then records a shipment or selects an order and runs an update command. It checks the
 * printed message, the order as the served store now returns it, and the order's last-update
 * stamp. The stamp is what prevents a second post, so it must stay null whenever posting fails.
 */
package com.selsavio.plugins.modules.tdcart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinerio.CartAPILocator;
import com.selsavio.cordage.orders.Order;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.data.OrderBuffer;

import java.io.ByteArrayInputStream;

import org.apache.axis.message.MessageElement;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;

public class TdCartUpdateOrdersTaskTest {
    /**
     * Rebuilt before each test, together with a freshly served store.
     */
    private TdCartAccount account;

    // Imports the store's New and Processing orders through the host's import browser.
    @Before
    public void importOrders() throws Exception {
        TestStore.serve();
        // OrderBuffer is a singleton, so orders left over from earlier tests are cleared before
        // importing.
        OrderBuffer.getInstance().getOrders().clear();
        account = TestStore.account(TestStore.USER_KEY, "New, Processing");
        // The import browser reads its since date from standard input, so one line with the date
        // is queued there before the browser opens.
        System.setIn(new ByteArrayInputStream("11/01/2026\n".getBytes()));
        TestStore.output(account.getTdCartModule()::openImportOrdersBrowser);
    }

    private static Order order(String id) {
        return OrderBuffer.getInstance().getOrderById(id);
    }

    /**
     * Reads one order back from the served store through the generated client. The id goes in the
     * filter argument and the status in the argument after it, and the first result element is
     * returned as XML text. If the store returns nothing, orders[0] throws.
     */
    private static String storeOrder(String status, String id) throws Exception {
        CartAPILocator locator = new CartAPILocator();
        // Uses the same system property from which TestStore takes its port, so the client reaches
        // the store started in @Before.
        locator.setcartAPISoapEndpointAddress(System.getProperty("tdcart.api.url"));
        MessageElement[] orders = locator.getcartAPISoap().getOrder(TestStore.USER_KEY, TestStore.STORE_URL, 1, 10, true, id, status, "", "", "").get_any();
        return orders[0].getAsString();
    }

    @Test
    public void postsTheShippedOrdersOnce() throws Exception {
        order("1001").recordShipment("1Z0000000000000001");
        String printed = TestStore.output(account.getTdCartModule()::updateShippedOrders);

        assertTrue(printed, printed.contains("1 order(s) were successfully posted to 3dcart."));
        String stored = storeOrder("Shipped", "1001");
        // The stored order must show the tracking number followed by ", N/A", and a shipment date
        // of today in MM/dd/yyyy form.
        assertTrue(stored, stored.contains("<Tracking>1Z0000000000000001, N/A</Tracking><ShipmentDate>" + new DateTime().toString("MM/dd/yyyy") + "</ShipmentDate>"));
        assertNotNull(order("1001").getLastUpdateTimeStamp(TdCartImportModule.TDCART_LAST_UPDATE));

        // The second run finds the order already stamped and posts nothing.
        printed = TestStore.output(account.getTdCartModule()::updateShippedOrders);
        assertFalse(printed, printed.contains("posted"));
    }

    @Test
    public void skipsASelectedOrderThatHasNotShipped() throws Exception {
        // Order 1002 is selected but has no recorded shipment, so the selected-orders command must
        // refuse it.
        OrderBuffer.getInstance().setSelection(order("1002").getPrimaryKey());
        String printed = TestStore.output(account.getTdCartModule()::updateSelectedOrders);

        assertTrue(printed, printed.contains("3dcart Error: Order 1002 was skipped because it has not been shipped."));
        assertFalse(printed, printed.contains("posted"));
    }

    @Test
    public void aServiceErrorLeavesTheOrderUnstamped() throws Exception {
        order("1004").recordShipment("9400100000000000000001");
        // A wrong key makes the service reply with an error, which is printed. The order must be
        // left unstamped so that a later run can retry it.
        account.setUserKey(DBString.of("wrong"));
        String printed = TestStore.output(account.getTdCartModule()::updateShippedOrders);

        assertTrue(printed, printed.contains("3dcart Error: Orders could not be exported. 3dcart error: Invalid userKey."));
        assertNull(order("1004").getLastUpdateTimeStamp(TdCartImportModule.TDCART_LAST_UPDATE));
    }

    @Test
    public void missingCredentialsStopTheTask() throws Exception {
        order("1004").recordShipment("9400100000000000000001");
        // An empty key stops the task before any request is sent. The message carries the
        // settings:0 link that the windows test opens with handleLink.
        account.setUserKey(DBString.EMPTY);
        String printed = TestStore.output(account.getTdCartModule()::updateShippedOrders);

        assertTrue(printed, printed.contains("Orders cannot be exported to 3DCart because at least one of the required credentials is missing. "
                + "Enter them in the <a href=\"settings:0\">account settings</a>."));
        assertNull(order("1004").getLastUpdateTimeStamp(TdCartImportModule.TDCART_LAST_UPDATE));
    }
}
