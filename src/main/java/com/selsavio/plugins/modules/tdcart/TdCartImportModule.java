/*
 * Plugin module that ties 3dcart store accounts into the import and export framework. initialize
 * records the module as the static instance and creates its plugin UI. Most actions then work on
 * the first account, creating an empty one if none exists. Download tasks receive a TdCart freshly
 * filled from account settings, update tasks start with a progress dialog, and parsing is handed
 * to another plugin looked up by its id.
 */
package com.selsavio.plugins.modules.tdcart;

import com.selsavio.autoimport.AutoImportConfiguration;
import com.selsavio.cordage.config.ModuleConfiguration;
import com.selsavio.cordage.plugins.Plugin;
import com.selsavio.cordage.registration.accounts.Account;
import com.selsavio.cordage.registration.accounts.AccountType;
import com.selsavio.data.OrderTableColumn;
import com.selsavio.data.SemiAbstractTableColumn;
import com.selsavio.importing.DownloadGivenOrdersTask;
import com.selsavio.importing.DownloadOrdersTask;
import com.selsavio.importing.ImportExportModule;
import com.selsavio.importing.ImportExportWithAutomationModule;
import com.selsavio.importing.Importer;
import com.selsavio.importing.UpdateOrdersTask;
import com.selsavio.orders.Parser;
import com.selsavio.plugins.PluginManager;
import com.selsavio.plugins.modules.tdcart.ws.TdCart;
import com.selsavio.ui.messageconsole.MessageConsole;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TdCartImportModule extends ImportExportWithAutomationModule {

    private static Logger log = Logger.getLogger(TdCartImportModule.class);
    /**
     * Column set for the import orders browser, also returned by
     * TdCartAccount.getImportOrdersBrowserColumns.
     */
    public static final SemiAbstractTableColumn[] IMPORT_ORDER_BROWSER_COLUMNS = {
            OrderTableColumn.PRIMARY_ID.getColumnValue(),
            OrderTableColumn.ORDER_NUMBER.getColumnValue(),
            OrderTableColumn.IS_ALREADY_IMPORTED.getColumnValue(),
            OrderTableColumn.SHIP_TO.getColumnValue(),
            OrderTableColumn.ORDER_DATE.getColumnValue(),
            OrderTableColumn.TOTAL.getColumnValue(),
            OrderTableColumn.CALCULATED_WEIGHT.getColumnValue(),
            OrderTableColumn.ITEM_COUNT.getColumnValue(),
            OrderTableColumn.PRODUCT_DESCRIPTIONS.getColumnValue(),
    };
    public static final String TDCART_LAST_UPDATE = "3DCART_LAST_UPDATE";
    private static TdCartImportModule instance;
    private AutoImportConfiguration autoImportConfiguration;
    /**
     * Used as both the orders name and the orders source name.
     */
    public static final String TDCART = "3dcart";

    @NotNull
    public String getName() {
        return "3dcart Importer";
    }

    /**
     * Returns null until initialize has run.
     */
    public static synchronized TdCartImportModule getInstance() {
        return instance;
    }

    public boolean initialize() {
        pluginUI = new TdCartImportModulePluginUI(this);
        // Assigned before super.initialize, so the instance is set even if base initialisation
        // returns false.
        instance = this;
        return super.initialize();
    }

    @NotNull
    public String getDescription() {
        return "Imports orders from a 3dcart XML file.";
    }

    @NotNull
    public String getDebugName() {
        return "3dCart Import Module V" + getVersion();
    }

    public boolean hasImporterFunctionality() {
        return true;
    }

    @NotNull
    public TdCartAccount getFirstAccount() {
        // Creating an empty account first makes sure index zero exists. The cast then requires
        // that account to be a TdCartAccount.
        if (getAccounts().size() == 0) {
            createEmptyAccount();
        }
        return (TdCartAccount) getAccounts().get(0);
    }

    public boolean hasImporterComboLine() {
        return true;
    }

    @NotNull
    public String getParserComboLine() {
        return "3dcart Import";
    }

    @NotNull
    public String toString() {
        return getParserComboLine();
    }

    /**
     * Delegates to the plugin with this fixed id; the cast requires that plugin to be an
     * ImportExportModule.
     */
    public Parser getParser() {
        Plugin tp = PluginManager.getPluginById("SelsaVio Import/Export Module V1");
        return ((ImportExportModule) tp).getParser();
    }

    @NotNull
    public String getImportProgressTitleBarString() {
        return "3dcart XML";
    }

    /**
     * Builds a new TdCart on every call. It copies the decoded URL and key, using empty strings
     * for unset values, plus the box-dimension flag.
     */
    @NotNull
    public TdCart getTdCart(@NotNull TdCartAccount account) {
        TdCart tdCart = new TdCart();
        tdCart.storeURL = account.getStoreUrl().toString("");
        tdCart.userKey = account.getUserKey().toString("");
        tdCart.importBoxDimension = account.getImportBoxDimensions();
        return tdCart;
    }

    @NotNull
    public String[][] getManualFileFilter() {
        // Row one holds display labels and row two the matching patterns, paired by index.
        return new String[][]{
            new String[]{"3dcart XML Files (*.xml)", "All Files (*.*)"},
            new String[]{"*.xml", "*.*"}
        };
    }

    @NotNull
    public FileFilter getAutoFileFilter() {
        return new FileFilter() {
            public boolean accept(@NotNull File file) {
                String filename = file.getName();
                // The length check keeps substring in range. For example, "a.xml" has length five
                // and ends with ".xml", so it passes, while "xml" is rejected before any slicing.
                return filename.length() > 3 && filename.substring(filename.length() - 4).equalsIgnoreCase(".xml");
            }
        };
    }

    public boolean hasTab() {
        return false;
    }

    @NotNull
    public String getOrdersName() {
        return TdCartImportModule.TDCART;
    }

    @NotNull
    public String getOrdersSourceName() {
        return TdCartImportModule.TDCART;
    }

    @Override
    public void openImportOrdersBrowser() {
        // An unconfigured first account gets a console message instead of the browser.
        if (!getFirstAccount().isConfigured()) {
            MessageConsole.addImportCredentialsMissingMessageForStoreAccount(getFirstAccount());
        } else {
            super.openImportOrdersBrowser();
        }
    }

    public boolean hasImportOrdersBrowser() {
        return true;
    }

    @NotNull
    public DownloadOrdersTask createDownloadOrdersTask() throws Exception {
        // Downloads started at module level use only the first account.
        return new TdCartDownloadOrdersTask(getFirstAccount(), getTdCart(getFirstAccount()));
    }

    @Nullable
    public DownloadGivenOrdersTask createDownloadGivenOrdersTask() {
        return null;
    }

    @NotNull
    public String getHelpText() {
        return "Use ReadyShipper to import orders from a 3DCart store. You can also choose to Auto-import periodically.\n";
    }

    public void updateShippedOrders() {
        // Starts an update task over the ALLSHIPPED_OUTDATED input for the first account and shows
        // a progress dialog.
        TdCartUpdateOrdersTask updateOrdersTask = new TdCartUpdateOrdersTask(UpdateOrdersTask.Input.ALLSHIPPED_OUTDATED, getFirstAccount());
        updateOrdersTask.startWithProgressDialog();
    }

    public void updateSelectedOrders() {
        // Same as updateShippedOrders, but with the SELECTED input.
        TdCartUpdateOrdersTask updateOrdersTask = new TdCartUpdateOrdersTask(UpdateOrdersTask.Input.SELECTED, getFirstAccount());
        updateOrdersTask.startWithProgressDialog();
    }

    public AccountType getAccountType() {
        return TdCartAccount.TDCART_STORE_ACCOUNT_TYPE;
    }

    @NotNull
    protected Account createAccountFromConfiguration(ModuleConfiguration configuration) {
        return new TdCartAccount(getAccountType(), this, configuration);
    }

    @NotNull
    public List<Importer> getImporters() {
        ArrayList<Importer> importers = new ArrayList<Importer>();
        // Each account is cast, so any account that is not a TdCartAccount throws
        // ClassCastException here.
        for (Account a : getAccounts()) {
            importers.add((TdCartAccount) a);
        }
        return importers;
    }

    public void handleLink(@NotNull String link) {
        // Only links starting with settings are handled; any other link is logged as an error.
        if (link.startsWith("settings")) {
            handleSettingsLink(link);
        } else {
            log.error("Unable to handle link " + link);
        }
    }
}
