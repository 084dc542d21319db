/*
 * Store account for a 3dcart connection. It keeps the user key, store URL, order statuses to
 * import and box-dimension flag in the module settings map. The three string values pass through
 * encode on write and decode on read, so settings hold only the transformed text while callers see
 * plain values. Configuration checks, the account id and task creation all read through those
 * getters. Download tasks get a TdCart that the owning TdCartImportModule fills from the same
 * values, and update tasks get this account directly.
 */
package com.selsavio.plugins.modules.tdcart;

import com.selsavio.autoimport.Period;
import com.selsavio.cordage.base.Icons;
import com.selsavio.cordage.config.ModuleConfiguration;
import com.selsavio.cordage.plugins.MapPropertyAccessor;
import com.selsavio.cordage.registration.accounts.Account;
import com.selsavio.cordage.registration.accounts.AccountCreateControllerFactory;
import com.selsavio.cordage.registration.accounts.AccountSettingsControllerFactory;
import com.selsavio.cordage.registration.accounts.AccountType;
import com.selsavio.cordage.util.Base64;
import com.selsavio.cordage.util.PropertyAccessor;
import com.selsavio.cordage.util.dbtypes.DBBoolean;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.data.SemiAbstractTableColumn;
import com.selsavio.importing.DownloadGivenOrdersTask;
import com.selsavio.importing.DownloadOrdersTask;
import com.selsavio.importing.ImportExportModule;
import com.selsavio.importing.UpdateOrdersTask;
import com.selsavio.plugins.modules.tdcart.ui.TdCartAccountCreateViewController;
import com.selsavio.plugins.modules.tdcart.ui.TdCartAccountViewController;
import com.selsavio.registration.KeyHandler;
import com.selsavio.registration.accounts.AccountCreateController;
import com.selsavio.registration.accounts.AccountSettingsController;
import com.selsavio.registration.accounts.StoreAccount;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TdCartAccount extends StoreAccount {
        /**
         * Shared account type. Its factories build the settings view for an existing account, cast
         * to TdCartAccount, and the create view for a new account of this type.
         */
        public static AccountType TDCART_STORE_ACCOUNT_TYPE = new AccountType("3dcart", Icons.tdCartSmallIcon, Icons.tdCartMediumIcon)
                .setAccountSettingsControllerFactory(new AccountSettingsControllerFactory() {
                    @Override
                    @NotNull
                    public AccountSettingsController makeAccountSettingsController(Account account) {
                        return new TdCartAccountViewController((TdCartAccount) account);
                    }
                })
                .setAccountCreateControllerFactory(new AccountCreateControllerFactory() {
                    @Override
                    @NotNull
                    public AccountCreateController makeAccountCreateController(AccountType accountType) {
                        return new TdCartAccountCreateViewController(accountType);
                    }
                });
    /**
     * Keys into the settings map; each accessor below reads and writes the value stored under one
     * of them.
     */
    @NotNull
    private static String USERKEY = "TDCART_USERKEY";
    @NotNull
    private static String STORE_URL = "TDCART_STORE_URL";
    @NotNull
    private static String READY_TO_SHIP_ORDER_STATUSES = "READY_TO_SHIP_ORDER_STATUSES";
    @NotNull
    private static String IMPORT_BOX_DIMENSIONS = "IMPORT_BOX_DIMENSIONS";
    /**
     * Each accessor is bound to one key and converts raw values to DBString or DBBoolean; the
     * settings object is passed in on every read and write.
     */
    private final PropertyAccessor<DBString> userkey = new MapPropertyAccessor(TdCartAccount.USERKEY).withConversionTo(DBString.class);
    private final PropertyAccessor<DBString> storeUrl = new MapPropertyAccessor(TdCartAccount.STORE_URL).withConversionTo(DBString.class);
    private final PropertyAccessor<DBBoolean> importDimensions = new MapPropertyAccessor(TdCartAccount.IMPORT_BOX_DIMENSIONS).withConversionTo(DBBoolean.class);
    private final PropertyAccessor<DBString> orderStatusesToImport = new MapPropertyAccessor(TdCartAccount.READY_TO_SHIP_ORDER_STATUSES).withConversionTo(DBString.class);

    public TdCartAccount(AccountType accountType, ImportExportModule module, ModuleConfiguration settings) {
        super(accountType, module, settings);
    }

    @NotNull
    public TdCartImportModule getTdCartModule() {
        return (TdCartImportModule) getModule();
    }

    /**
     * Reverses encode: it Base64-decodes the stored text, runs it through KeyHandler.bogoDecrypt
     * and builds a String from the bytes with the platform charset. An empty value returns
     * DBString.EMPTY at once, so unset settings never reach the decoder.
     */
    @NotNull
    private static DBString decode(@NotNull DBString encrypted) {
        if (encrypted.isEmpty()) {
            return DBString.EMPTY;
        }
        byte data[] = Base64.base64Decode(encrypted.toString());
        String unencrypted = new String(KeyHandler.bogoDecrypt(data));
        return DBString.of(unencrypted);
    }

    /**
     * Turns the text into bytes with the platform charset, applies KeyHandler.bogoEncrypt, then
     * Base64-encodes the result. Empty input stays empty, so isEmpty checks give the same answer
     * on the stored form.
     */
    @NotNull
    private static DBString encode(@NotNull DBString unencrypted) {
        if (unencrypted.isEmpty()) {
            return DBString.EMPTY;
        }
        byte data[] = KeyHandler.bogoEncrypt(unencrypted.toString().getBytes());
        String b64 = Base64.base64Encode(data);
        return DBString.of(b64);
    }

    @NotNull
    public DBString getUserKey() {
        return decode(userkey.getValue(settings));    }

    /**
     * The key is stored encoded, but the change event carries the plain value, with null as its
     * old value.
     */
    public void setUserKey(@NotNull DBString userkey) {
        this.userkey.setValue(settings, encode(userkey));
        propertyChangeSupport.firePropertyChange("userkey", null, userkey.toString(""));
    }

    @NotNull
    public DBString getStoreUrl() {
        return decode(storeUrl.getValue(settings));
    }

    /**
     * The event name is storeurl, in lower case, separate from the userkey event.
     */
    public void setStoreUrl(@NotNull DBString url) {
        storeUrl.setValue(settings, encode(url));
        propertyChangeSupport.firePropertyChange("storeurl", null, url.toString(""));
    }

    /**
     * Both values are needed. A key with an empty URL is neither configured nor all-missing,
     * because areAllRequiredPropertiesMissing needs both to be empty.
     */
    public boolean isConfigured() {
        return getUserKey().isNotEmpty() && getStoreUrl().isNotEmpty();
    }

    public boolean areAllRequiredPropertiesMissing() {
        return getUserKey().isEmpty() && getStoreUrl().isEmpty();
    }

    @NotNull
    public DBString getOrderStatusesToImport() {
        return decode(orderStatusesToImport.getValue(settings));    
    }

    /**
     * Stored encoded like the key and URL, but no change event is fired.
     */
    public void setOrderStatusesToImport(@NotNull DBString orderStatusesToImport) {
        this.orderStatusesToImport.setValue(settings, encode(orderStatusesToImport));    
    }
    
    /**
     * The flag is stored as a DBBoolean without encoding.
     */
    public Boolean getImportBoxDimensions() {
        return importDimensions.getValue(settings).isTrue();
    }        
    
    public void setImportBoxDimensions(Boolean value) {
        importDimensions.setValue(settings, DBBoolean.of(value));    
    }

    /**
     * The decoded store URL serves as the id; toString(null) passes null as the fallback, which is
     * why the result is nullable.
     */
    @Nullable
    public String getId() {
        return getStoreUrl().toString(null); 
    }

    public SemiAbstractTableColumn[] getImportOrdersBrowserColumns() {
        return TdCartImportModule.IMPORT_ORDER_BROWSER_COLUMNS;
    }

    /**
     * This account offers no per-order download task; callers get null.
     */
    @Nullable
    public DownloadGivenOrdersTask createDownloadGivenOrdersTask() throws Exception {
        return null;
    }

    /**
     * Each call builds a new TdCart from the current settings through the module, so later edits
     * apply to the next download.
     */
    @NotNull
    public DownloadOrdersTask createDownloadOrdersTask() throws Exception {
        return new TdCartDownloadOrdersTask(this, getTdCartModule().getTdCart(this));
    }

    @NotNull
    public UpdateOrdersTask createUpdateOrdersTask(UpdateOrdersTask.Input update) {
        return new TdCartUpdateOrdersTask(update, this);
    }

    /**
     * Auto-import for this account uses only Period.infrequentPeriods.
     */
    public Period[] getAutoImportPeriods() {
        return Period.infrequentPeriods;
    }
}
