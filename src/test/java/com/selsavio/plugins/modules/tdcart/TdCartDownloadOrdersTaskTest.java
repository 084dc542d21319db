/*
 * Tests the order download task against the store that TestStore serves from stubs/store.xml. The
 * cases are statuses, extra orders, one unreadable order, box dimensions and missing credentials.
 * Each test first calls TestStore.serve, sometimes with text replacements, so the service answers
 * from a known file. It then builds an account and runs the task through download, which indexes
 * the orders by id. TestStore.output captures what the task prints, so skip and error messages can
 * be asserted.
 */
package com.selsavio.plugins.modules.tdcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selsavio.cordage.orders.Order;
import com.selsavio.cordage.orders.OrderBox;
import com.selsavio.cordage.orders.OrderItem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.junit.Test;

public class TdCartDownloadOrdersTaskTest {

    /**
     * Runs the task synchronously and keys its orders by id. The size check catches duplicates: if
     * one id came back twice, the list would have one more entry than the map.
     */
    private static Map<String, Order> download(TdCartAccount account) throws Exception {
        TdCartDownloadOrdersTask task = (TdCartDownloadOrdersTask) account.createDownloadOrdersTask();
        // The since date is fixed, so which store orders count as recent does not depend on the
        // day the test runs.
        task.setSince(new DateTime(2026, 11, 1, 0, 0).toDate());
        task.call();
        Map<String, Order> orders = new HashMap<String, Order>();
        for (Order order : task.getOrders()) {
            orders.put(order.getId(), order);
        }
        assertEquals("no order twice", task.getOrders().size(), orders.size());
        return orders;
    }

    /**
     * Renders a box as one line: the declared value, then width/height/length, then each item's
     * quantity, part number, description, unit price, unit weight and taxable flag. Dimensions
     * that were not imported print as "null".
     */
    private static String box(OrderBox box) {
        StringBuilder text = new StringBuilder(box.getDeclaredValue() + " " + box.getContainerWidth() + "/" + box.getContainerHeight() + "/"
                + box.getContainerLength());
        for (OrderItem item : box.getItems()) {
            text.append(" ").append(item.getQuantity()).append(" ").append(item.getPartNumber()).append(" ").append(item.getDescription()).append(" ")
                .append(item.getUnitPrice()).append(" ").append(item.getUnitWeight()).append(" ").append(item.getTaxable());
        }
        return text.toString();
    }

    @Test
    public void importsTheOrdersOfTheStatusesSinceTheDateAcrossBatches() throws Exception {
        String store = Files.readString(Path.of("stubs/store.xml"));
        // DOTALL lets .*? span line breaks, and the lazy match stops at the first </Order>, so
        // exactly one order is captured. If order 1004 were missing, group() below would throw
        // IllegalStateException.
        Matcher order1004 = Pattern.compile("<Order>\\s*<InvoiceNumber>1004</InvoiceNumber>.*?</Order>", Pattern.DOTALL).matcher(store);
        order1004.find();
        StringBuilder more = new StringBuilder();
        // Appends 150 copies of order 1004, numbered 5000 to 5149.
        for (int i = 0; i < 150; i++) {
            more.append(order1004.group().replace("1004", String.valueOf(5000 + i)));
        }
        // Renaming "ShippingInformation>" changes both the opening and closing tags. The extra
        // order 9999 therefore lacks its shipping block and must be reported and skipped.
        more.append(order1004.group().replace("1004", "9999").replace("ShippingInformation>", "Unreadable>"));
        // The copies go just before the closing </Orders> tag, so the file's own orders are still
        // served ahead of them.
        TestStore.serve("</Orders>", more + "</Orders>");

        List<Map<String, Order>> downloaded = new ArrayList<Map<String, Order>>();
        // A lambda cannot assign a local variable, so the result is passed out through a list.
        String printed = TestStore.output(() -> downloaded.add(download(TestStore.account(TestStore.USER_KEY, "New, Processing"))));
        Map<String, Order> orders = downloaded.get(0);

        // 153 is the file's own three New and Processing orders (1001, 1002 and 1004) plus the 150
        // copies. Order 9999 is excluded.
        assertEquals(153, orders.size());
        // 5000 and 5149 are the first and last copies, so both ends of the added run must arrive.
        assertTrue(orders.keySet().containsAll(List.of("1001", "1002", "1004", "5000", "5149")));
        assertTrue(printed, printed.contains("Unable to Import: An issue was detected in order 9999. It could not be imported and has been skipped."));

        Order order = orders.get("1001");
        assertEquals("Tom, Doe, 48 Oak Avenue, 61602, Peoria, US, IL, 309-555-0199, tom@example.com", order.getShippingAddress().toString());
        assertEquals("Jane, Doe, 12 Main Street, Suite 4, 62701, Springfield, US, IL, 217-555-0101, Doe Designs, jane@example.com", order.getBillingAddress().toString());
        assertEquals("7.50 USD", order.getTax().toString());
        assertEquals("131.43 USD", order.getTotal().toString());
        assertEquals("12.95 USD", order.getBilledShipCost().toString());
        assertEquals("UPS/Ground", order.getShipVia() + "/" + order.getShipType());
        assertEquals("Credit Card", order.getCustom(Order.CustomNames.PAYMENT_TYPE));
        assertEquals("Please leave it at the back door.", order.getMessage().toString());
        assertEquals(2, order.getBoxes().size());
        // The declared value is quantity times unit price: the lamp box is 1 × 65.00, and the
        // widget box is 2 × 21.99 = 43.98. Dimensions are null because box dimensions are not
        // imported by default.
        assertEquals("65.00 USD null/null/null 1 LAMP-1 Floor Lamp 65.00 USD 12.0 LBS NO", box(order.getBoxes().get(0)));
        assertEquals("43.98 USD null/null/null 2 WIDGET-1 Blue Widget 21.99 USD 1.5 LBS YES", box(order.getBoxes().get(1)));

        assertEquals("Free Shipping/Free Shipping", orders.get("1004").getShipVia() + "/" + orders.get("1004").getShipType());
        assertEquals("Customer called about delivery", orders.get("1002").getMessage().toString());
        assertEquals("Ring the bell twice", orders.get("1004").getMessage().toString());
    }

    @Test
    public void takesTheBoxDimensionsFromTheProductsWhenAsked() throws Exception {
        TestStore.serve();
        // An empty statuses setting falls back to New, which is why 1002 is absent below.
        TdCartAccount account = TestStore.account(TestStore.USER_KEY, "");
        account.setImportBoxDimensions(true);
        Map<String, Order> orders = download(account);

        // The keys are sorted because a HashMap gives no order.
        assertEquals("the New orders only", List.of("1001", "1004"), orders.keySet().stream().sorted().toList());
        // With setImportBoxDimensions(true), each box takes the product's dimensions and units,
        // for example 20 IN/60 IN/12 IN for the lamp.
        assertEquals("65.00 USD 20 IN/60 IN/12 IN 1 LAMP-1 Floor Lamp 65.00 USD 12.0 LBS NO", box(orders.get("1001").getBoxes().get(0)));
        assertEquals("43.98 USD 6 IN/4 IN/2 IN 2 WIDGET-1 Blue Widget 21.99 USD 1.5 LBS YES", box(orders.get("1001").getBoxes().get(1)));

        // Serving again stops the previous service and starts one on a file where the lamp's width
        // tag is empty. The width then prints as nothing, while height and length still come
        // through.
        TestStore.serve("<Width>20</Width>", "<Width/>");
        assertEquals("a product's empty tag", "65.00 USD /60 IN/12 IN 1 LAMP-1 Floor Lamp 65.00 USD 12.0 LBS NO",
                box(download(account).get("1001").getBoxes().get(0)));
    }

    @Test
    public void anAccountWithoutCredentialsDownloadsNothing() throws Exception {
        TestStore.serve();
        // TestStore.account still sets the store URL, so only the user key is missing. That is
        // enough for the "at least one" message.
        TdCartAccount account = TestStore.account("", "");
        TdCartDownloadOrdersTask task = (TdCartDownloadOrdersTask) account.createDownloadOrdersTask();
        String printed = TestStore.output(task::call);

        assertTrue(printed, printed.contains("3dcart: Orders cannot be imported because at least one of the required credentials is missing."));
        // No order is produced, and getOrders is an empty list rather than null.
        assertTrue(task.getOrders().isEmpty());
    }
}
