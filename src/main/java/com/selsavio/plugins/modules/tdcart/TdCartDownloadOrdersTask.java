/*
 * Download task that fetches 3dcart orders for one account. call checks credentials and sets a
 * default start date. It then loops over the configured order statuses, asking TdCart first for a
 * count and then for that many orders from the start date. Every result is appended to the list
 * that getOrders exposes.
 */
package com.selsavio.plugins.modules.tdcart;

import com.selsavio.cordage.orders.Order;
import com.selsavio.importing.DownloadOrdersTask;
import com.selsavio.importing.ImportExportModule;
import com.selsavio.plugins.modules.tdcart.ws.TdCart;
import com.selsavio.ui.messageconsole.MessageConsole;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TdCartDownloadOrdersTask extends DownloadOrdersTask {
    private static Logger log = Logger.getLogger(TdCartDownloadOrdersTask.class);
    private static Logger trace = Logger.getLogger("trace");
    /**
     * The start date is sent to TdCart as month/day/four-digit-year text.
     */
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern("MM/dd/yyyy");
    private int totalOrderToImport = 0;
    private final ArrayList<Order> orders = new ArrayList<Order>();
    private final TdCartAccount account;
    private final TdCart tdCart;

    public TdCartDownloadOrdersTask(TdCartAccount account, TdCart tdCart) {
        this.account = account;
        this.tdCart = tdCart;
    }

    @NotNull
    public List<Order> getOrders() {
        return orders;
    }

    /**
     * Missing credentials end the task early with a console message and no orders. The return
     * value is always null; results are read through getOrders.
     */
    public Object call() throws Exception {
        if (!account.isConfigured()) {
            MessageConsole.addImportCredentialsMissingMessageForStoreAccount(account);
            return null;
        }

        setDefaultImportPeriodForAutoImport();
        setWorkTask("Downloading orders...");
        DateTime startDate = new DateTime(since);

        workDone = 0;
        // The session and the cache are prepared once, before any status is queried.
        tdCart.createNewSessionIfNeeded();

        final String[] statuses = getStatusesToDownload();
        List<Order> newOrders;

        trace.info("Fetching a list of products that ship on their own");
        tdCart.clearCache();
        for (String status : statuses) {
            // Trimming lets a stored list such as "New, Shipped" yield "Shipped" rather than "
            // Shipped".
            status = status.trim();
            totalOrderToImport = tdCart.getTotalOrderFromDate(startDate.toString(TIME_FORMAT), status);
            trace.info("Found approximately " + totalOrderToImport + " orders to Import with status " + status + ".");
            
            // The count from the previous call bounds this fetch; a null result adds nothing.
            newOrders = tdCart.getAllOrdersFromDate(startDate.toString(TIME_FORMAT), totalOrderToImport, status);
            if (newOrders != null) {
                orders.addAll(newOrders);
            }
            // Checked after each status, so orders already fetched stay in the list when the task
            // is cancelled.
            if (isCancelling()) {
                acknowledgeCancel();
                return null;
            }
        }

        return null;
    }

    /**
     * Auto-import supplies no since date, so the task then covers the last three days.
     */
    private void setDefaultImportPeriodForAutoImport() {
        if (since == null) {
            since = ImportExportModule.DateRange.LAST_3_DAYS.getStartDate();
        }
    }

    public boolean isCancelAllowed() {
        return true;
    }
    
    /**
     * Falls back to the single status New when nothing is configured.
     */
    @NotNull
    public String[] getStatusesToDownload() {
        return account.getOrderStatusesToImport().isNotEmpty() ? 
                account.getOrderStatusesToImport().toString().split(",") 
                : new String[]{"New"};
    }
}
