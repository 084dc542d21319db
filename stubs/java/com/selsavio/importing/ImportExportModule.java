// Stand-in for the host program, which is not to be had: a module that imports a store's orders, with its accounts and its import browser.
package com.selsavio.importing;

import com.selsavio.cordage.config.ModuleConfiguration;
import com.selsavio.cordage.orders.Order;
import com.selsavio.cordage.plugins.Plugin;
import com.selsavio.cordage.registration.accounts.Account;
import com.selsavio.cordage.registration.accounts.AccountType;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.data.OrderBuffer;
import com.selsavio.data.SemiAbstractTableColumn;
import com.selsavio.importing.ui.StoresMenu;
import com.selsavio.orders.Parser;
import com.selsavio.ui.messageconsole.MessageConsole;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringJoiner;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public abstract class ImportExportModule extends Plugin {
    public enum DateRange {
        LAST_3_DAYS(3);

        private final int days;

        DateRange(int days) {
            this.days = days;
        }

        public Date getStartDate() {
            return new DateTime().minusDays(days).withTimeAtStartOfDay().toDate();
        }
    }

    private final List<Account> accounts = new ArrayList<Account>();

    protected abstract Account createAccountFromConfiguration(ModuleConfiguration configuration);

    public abstract AccountType getAccountType();

    public abstract DownloadOrdersTask createDownloadOrdersTask() throws Exception;

    public abstract Parser getParser();

    public abstract String getOrdersName();

    public abstract String getOrdersSourceName();

    public abstract String getHelpText();

    public abstract void updateShippedOrders();

    public abstract void updateSelectedOrders();

    public abstract void handleLink(String link);

    public Account createEmptyAccount() {
        Account account = createAccountFromConfiguration(new ModuleConfiguration());
        accounts.add(account);
        return account;
    }

    public List<Account> getAccounts() {
        return accounts;
    }

    public boolean hasAccount() {
        return !accounts.isEmpty();
    }

    // The host's import browser: downloads the orders since the date asked for, shows them, and imports the new ones.
    public void openImportOrdersBrowser() {
        String date = MessageConsole.readLine("Import orders since (MM/dd/yyyy, empty for the last 3 days): ");
        try {
            DownloadOrdersTask task = createDownloadOrdersTask();
            task.setSince(date == null || date.isEmpty() ? DateRange.LAST_3_DAYS.getStartDate()
                    : DateTimeFormat.forPattern("MM/dd/yyyy").parseDateTime(date).toDate());
            task.call();
            SemiAbstractTableColumn[] columns = ((Importer) accounts.get(0)).getImportOrdersBrowserColumns();
            StringJoiner header = new StringJoiner(" | ");
            for (SemiAbstractTableColumn column : columns) {
                header.add(column.getName());
            }
            System.out.println(header);
            for (Order order : task.getOrders()) {
                StringJoiner row = new StringJoiner(" | ");
                for (SemiAbstractTableColumn column : columns) {
                    row.add(String.valueOf(column.getValue(order)));
                }
                System.out.println(row);
            }
            importOrders(task);
        } catch (Exception e) {
            MessageConsole.addLineToHeader("Import Errors", getOrdersName(), String.valueOf(e));
        }
    }

    // Adds the orders that the task downloaded and the host does not hold yet.
    protected void importOrders(DownloadOrdersTask task) {
        int count = 0;
        for (Order order : task.getOrders()) {
            if (OrderBuffer.getInstance().getOrderById(order.getId()) == null) {
                order.setSource(DBString.of(getOrdersSourceName()));
                OrderBuffer.getInstance().add(order);
                count++;
            }
        }
        System.out.println(count + " new order(s) imported from " + getOrdersName());
    }

    // Opens the settings window of the account that a "settings:<index>" link names.
    protected void handleSettingsLink(String link) {
        StoresMenu.openAccountSettings(accounts.get(Integer.parseInt(link.substring(link.indexOf(':') + 1))));
    }
}
