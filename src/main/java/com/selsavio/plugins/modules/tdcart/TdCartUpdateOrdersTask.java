/*
 * Posts shipment details for selected orders back to the store's SOAP API and stamps each posted
 * order with a last-update time. sendUpdateRequests first keeps only the ids of orders whose
 * source matches this module's store, then locks each order in turn and skips deleted or unshipped
 * ones. Each remaining order gets two requests: a shipment update carrying tracking numbers and
 * ship date, then a status change to Shipped. executeQuery posts each envelope and turns an
 * unexpected root or an error element into a SAXException, which the loop reports to the message
 * console before moving on to the next order.
 */
package com.selsavio.plugins.modules.tdcart;

import com.selsavio.cordage.orders.Order;
import com.selsavio.cordage.orders.OrderBox;
import com.selsavio.cordage.util.CoreUtil;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.cordage.xml.MissingRootException;
import com.selsavio.cordage.xml.XMLRequest;
import com.selsavio.cordage.xml.XMLResponseDocument;
import com.selsavio.data.OrderBuffer;
import com.selsavio.importing.UpdateOrdersMessagesTemplate;
import com.selsavio.importing.UpdateOrdersTask;
import com.selsavio.importing.UpdateStoreOrdersTask;
import com.selsavio.ui.messageconsole.MessageConsole;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.xml.sax.SAXException;

public class TdCartUpdateOrdersTask extends UpdateStoreOrdersTask<TdCartAccount> {
    private static Logger log = Logger.getLogger(TdCartUpdateOrdersTask.class);
    private static Logger trace = Logger.getLogger("trace");

    /**
     * Formats the shipmentDate element as month/day/four-digit year.
     */
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern("MM/dd/yyyy");
    /**
     * The endpoint can be overridden with the tdcart.api.url system property. It is read once when
     * the class loads, so setting the property later has no effect.
     */
    private static final String API_URL = System.getProperty("tdcart.api.url", "https://api.3dcart.com/cart.asmx");

    public TdCartUpdateOrdersTask(UpdateOrdersTask.Input input, TdCartAccount account) {
        super(input, account);
    }

    @Override
    public @NotNull
    String getLastUpdateOrderCustomField() {
        // markOrderUpdated writes this same key, so the base task's last-update field and the
        // stamp written here always match.
        return TdCartImportModule.TDCART_LAST_UPDATE;
    }

    @Override
    protected void checkSignIn() throws Exception {
        // Fails before any request is built, so nothing is posted with partial credentials.
        if (!account.isConfigured())
            throw new Exception("Orders cannot be exported to 3DCart because at least one of the required credentials is missing. " +
                    MessageConsole.buildSettingsLinkMessageForStoreAccount(account));
    }

    @Override
    public UpdateOrdersMessagesTemplate createMessagesTemplate() {
        return createTdCartMessagesTemplate();
    }

    private UpdateOrdersMessagesTemplate createTdCartMessagesTemplate() {
        // Only the success message is replaced; every other message keeps its default text.
        UpdateOrdersMessagesTemplate t = createDefaultUpdateMessagesTemplate();
        t.ordersWereSuccessfullyUpdateMessage =
                "%d order(s) were successfully posted to %s. Allow up to several hours for 3DCart to update and reflect the new information.";

        return t;
    }

    @Override
    public void sendUpdateRequests(long[] orderIds) throws Exception {
        OrderBuffer buffer = OrderBuffer.getInstance();

        // From here on the loop, workDone and cancellation all work on the filtered ids only.
        orderIds = getTdCartOrderIds(orderIds);

        for (long orderId : orderIds) {
            // Cancellation is checked before each order, never during one. Orders posted before
            // the cancel stay posted.
            if (isCancelling()) {
                acknowledgeCancel();
                break;
            }

            // The lock is held across both requests and is released in the finally block, even
            // when the order is null or sending throws.
            Order o = buffer.getAndLockOrder(orderId);
            try {
                if (o == null) {
                    MessageConsole.addLineToHeader("Export Warnings", "3dcart Error", "An order was skipped because it has been deleted.");
                } else if (!o.hasShipped()) {
                    MessageConsole.addLineToHeader("Export Warnings", "3dcart Error", MessageConsole.orderMessage(o, "skipped because it has not been shipped."));
                } else {
                    try {
                        // If the shipment update succeeds but the status update throws, the
                        // shipment data is already posted, yet the order is neither stamped nor
                        // counted.
                        sendOrderUpdate(o);
                        markOrderUpdated(o);
                        updateOrdersCount++;
                    } catch (Exception e) {
                        // The failure is caught per order, so one rejected order does not stop the
                        // rest of the export.
                        log.error(e, e);
                        trace.info(e, e);
                        MessageConsole.addLineToHeader("Export Warnings", "3dcart Error", "Orders could not be exported. 3dcart error: " + e.getMessage());
                    }
                }
            } finally {
                buffer.releaseOrderLock(o);
            }

            // Counts every processed id, including skipped and failed ones, so progress still
            // reaches the filtered total.
            this.workDone += 1;
        }

        trace.info("3dcart export operation is completed.");
    }

    private void markOrderUpdated(@NotNull Order o) {
        o.setLastUpdateTimeStamp(TdCartImportModule.TDCART_LAST_UPDATE, new DateTime());
    }

    private void sendOrderUpdate(@NotNull Order o) throws SAXException, IOException {
        doUpdateOrderShipment(o);
        doFulfillOrder(o);
    }

    @Override
    public @NotNull
    String getWorkTask() {
        // With totalWork at 0, or once workDone has reached it, the text falls back to Preparing.
        if (totalWork > 0 && workDone < totalWork) {
            return String.format("Exporting order %d out of %d...", getWorkDone(), getTotalWork());
        } else
            return String.format("Preparing...");
    }

    private void executeQuery(@Nullable String request, String responseContainer) throws SAXException, IOException {
        XMLRequest xmlRequest = new XMLRequest();
        // A null request posts nothing and returns normally, so the caller treats it as a success.
        if (request == null) return;


        xmlRequest.setQuery(request);
        XMLResponseDocument response =
                xmlRequest.makeQueryPost(API_URL, "text/xml; charset=utf-8");


        try {
            // A missing expected root means the API answered with something else. The full
            // response is logged and the failure is rethrown as a SAXException, so callers handle
            // it like any other API error.
            response.setRoot(responseContainer);
        } catch (MissingRootException e) {
            log.error("Got unexpected response: " + response.toString());
            throw new SAXException("Unexpected response.");
        }

        // Error/Description is checked before a bare Error element, and the first non-empty one
        // becomes the exception message that the export loop shows in the console.
        DBString error = response.getOne("Error/Description");
        if (error.isNotEmpty())
            throw new SAXException(error.toString());

        DBString error2 = response.getOne("Error");
        if (error2.isNotEmpty())
            throw new SAXException(error2.toString());
    }

    private void doFulfillOrder(@NotNull Order o) throws SAXException, IOException {
        // Each call names its own response container: the status update expects
        // updateOrderStatusResponse, and the shipment update expects updateOrderShipmentResult.
        executeQuery(getFulfillmentData(o), "//updateOrderStatusResponse");
    }

    private void doUpdateOrderShipment(@NotNull Order o) throws SAXException, IOException {
        executeQuery(getOrderShipmentData(o), "//updateOrderShipmentResult");
    }

    // Hides the store's user key before the feed is written to the trace log
    private static String maskUserKey(String feed) {
        // The match is non-greedy, so each userKey element is masked on its own. Only the logged
        // copy is changed; the request still sends the real key.
        return feed.replaceAll("<userKey>.*?</userKey>", "<userKey>****</userKey>");
    }

    private @NotNull
    String getFulfillmentData(@NotNull Order o) {
        final StringBuilder sbFulfillment = new StringBuilder();
        sbFulfillment.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sbFulfillment.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
        sbFulfillment.append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ");
        sbFulfillment.append("xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
        sbFulfillment.append("<soap:Body>");
        sbFulfillment.append("<updateOrderStatus xmlns=\"http://3dcart.com/\">");
        sbFulfillment.append("<storeUrl>").append(account.getStoreUrl()).append("</storeUrl>");
        sbFulfillment.append("<userKey>").append(account.getUserKey()).append("</userKey>");

        trace.info("Preparing " + o + " for sending shipping info. to 3DCart");

        sbFulfillment.append("<invoiceNum>").append(o.getId()).append("</invoiceNum>");
        // The status sent is always Shipped, and the callback URL is left empty.
        sbFulfillment.append("<newStatus>Shipped</newStatus>");
        sbFulfillment.append("<callBackURL></callBackURL>");
        sbFulfillment.append("</updateOrderStatus>");

        sbFulfillment.append("</soap:Body>");
        sbFulfillment.append("</soap:Envelope>");


        trace.debug("3dcart Export: Feed content:\n" + maskUserKey(sbFulfillment.toString()));


        return sbFulfillment.toString();
    }

    private @NotNull
    String getOrderShipmentData(@NotNull Order o) {

        final StringBuilder sbFulfillment = new StringBuilder();

        sbFulfillment.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sbFulfillment.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
        sbFulfillment.append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ");
        sbFulfillment.append("xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
        sbFulfillment.append("<soap:Body>");
        sbFulfillment.append("<updateOrderShipment  xmlns=\"http://3dcart.com/\">");
        sbFulfillment.append("<storeUrl>").append(account.getStoreUrl()).append("</storeUrl>");
        sbFulfillment.append("<userKey>").append(account.getUserKey()).append("</userKey>");
        sbFulfillment.append("<invoiceNum>").append(o.getId()).append("</invoiceNum>");

        ArrayList<String> trackingNumbers = new ArrayList<String>();
        // Adds one entry per box, using N/A where a box has no tracking number so that positions
        // still match the boxes. For example, boxes tracked A1, none and B2 give "A1, N/A, B2".
        for (OrderBox b : o.getBoxes()) {
            if (!b.getTrackingNumber().isEmpty())
                trackingNumbers.add(b.getTrackingNumber().toString());
            else
                trackingNumbers.add("N/A");
        }

        sbFulfillment.append("<tracking>").append(CoreUtil.join(trackingNumbers, ", ")).append("</tracking>");
        DateTime shipDateTime = o.getShipDateTime();

        // An order with no ship date sends an empty shipmentDate element.
        sbFulfillment.append("<shipmentDate>").append((shipDateTime != null ? shipDateTime.toString(TIME_FORMAT) : "")).append("</shipmentDate>");
        sbFulfillment.append("<callBackURL></callBackURL>");
        sbFulfillment.append("</updateOrderShipment>");

        sbFulfillment.append("</soap:Body>");
        sbFulfillment.append("</soap:Envelope>");

        trace.debug("3dcart Export: Feed content:\n" + maskUserKey(sbFulfillment.toString()));


        return sbFulfillment.toString();
    }

    @Override
    public boolean isCancelAllowed() {
        // Cancel requests are honoured between orders in sendUpdateRequests.
        return true;
    }

    private @NotNull
    long[] getTdCartOrderIds(@Nullable long[] orderIds) {

        // A null or empty input gives an empty array, so the export loop does nothing.
        if (orderIds == null || orderIds.length == 0) return new long[]{};
        ArrayList<Long> tdCartIds = new ArrayList<Long>();
        OrderBuffer buffer = OrderBuffer.getInstance();
        for (long id : orderIds) {
            Order o = buffer.getOrderByPK(id);
            // The source is compared case-insensitively, and orders that no longer exist are
            // dropped. For example, ids 1, 2, 3 where order 2 came from another source give 1 and
            // 3.
            if (o != null && o.getSource().equalsIgnoreCase(DBString.of(TdCartImportModule.TDCART)))
                tdCartIds.add(id);
        }
        return CoreUtil.toLong(tdCartIds);
    }

}
