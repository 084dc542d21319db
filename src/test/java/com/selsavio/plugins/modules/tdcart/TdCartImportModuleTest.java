/*
 * Checks the plug-in module without running a download: loading and the menu it builds, how
 * account settings are stored, how the statuses setting is split, and which files the auto filter
 * accepts. The menu test needs an SWT display, and the credentials test works on a bare
 * ModuleConfiguration.
 */
package com.selsavio.plugins.modules.tdcart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selsavio.cordage.config.ModuleConfiguration;
import com.selsavio.cordage.util.dbtypes.DBString;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class TdCartImportModuleTest {

    @Test
    public void loadsAndBuildsItsMenu() {
        TdCartImportModule module = new TdCartImportModule();
        // After initialize, the module is the one getInstance returns. Its UI has no menu items
        // until an account exists.
        assertTrue(module.initialize());
        assertSame(module, TdCartImportModule.getInstance());
        assertTrue(module.getPluginUI() instanceof TdCartImportModulePluginUI);
        assertFalse(module.getPluginUI().hasMenuItems());
        module.createEmptyAccount();
        assertTrue(module.getPluginUI().hasMenuItems());

        Shell shell = new Shell(Display.getDefault());
        Menu bar = new Menu(shell, SWT.BAR);
        // The module's cascade is added as the bar's first item, and its submenu lists the
        // commands in the order asserted below.
        module.getPluginUI().buildMenu(bar, new ArrayList<>());
        assertEquals("3dcart", bar.getItems()[0].getText());
        assertEquals(List.of("Add Account...", "Account Settings...", "Import Orders...", "Update Shipped Orders", "Update Selected Orders", "Help"),
                Arrays.stream(bar.getItems()[0].getMenu().getItems()).map(i -> i.getText()).toList());
        // The shell is disposed so it does not stay open into later tests.
        shell.dispose();
    }

    @Test
    public void keepsTheCredentialsScrambledInTheSettings() {
        ModuleConfiguration settings = new ModuleConfiguration();
        TdCartImportModule module = new TdCartImportModule();
        TdCartAccount account = (TdCartAccount) module.createAccountFromConfiguration(settings);
        assertTrue(account.areAllRequiredPropertiesMissing());
        // A user key alone makes the account no longer "all missing", but it is still not
        // configured. Both the key and the store URL are needed.
        account.setUserKey(DBString.of("KEY-123"));
        assertFalse(account.isConfigured());
        assertFalse(account.areAllRequiredPropertiesMissing());
        account.setStoreUrl(DBString.of("shop.example.com"));
        assertTrue(account.isConfigured());

        // The settings text must not contain either value verbatim, yet the getters return the
        // originals. The values are kept in altered form and restored on read.
        assertFalse(settings.toString(), settings.toString().contains("KEY-123") || settings.toString().contains("shop.example.com"));
        assertEquals("KEY-123", account.getUserKey().toString());
        assertEquals("shop.example.com", account.getStoreUrl().toString());

        account.setOrderStatusesToImport(DBString.of("New, Processing"));
        account.setImportBoxDimensions(true);
        assertEquals("New, Processing", account.getOrderStatusesToImport().toString());
        assertTrue(account.getImportBoxDimensions());
    }

    @Test
    public void downloadsNewOrdersUnlessOtherStatusesAreSet() {
        TdCartAccount account = TestStore.account(TestStore.USER_KEY, "");
        // With an empty statuses setting, the task asks for New only.
        assertArrayEquals(new String[]{"New"}, new TdCartDownloadOrdersTask(account, null).getStatusesToDownload());
        account.setOrderStatusesToImport(DBString.of("New, Processing"));
        // The setting is split on commas without trimming, so the second status keeps its leading
        // space.
        assertArrayEquals(new String[]{"New", " Processing"}, new TdCartDownloadOrdersTask(account, null).getStatusesToDownload());
    }

    @Test
    public void theAutoFileFilterTakesXmlFiles() {
        FileFilter filter = new TdCartImportModule().getAutoFileFilter();
        // The check ignores case and needs a dot before xml, so a file named just "xml" is
        // refused.
        assertTrue(filter.accept(new File("orders.xml")));
        assertTrue(filter.accept(new File("ORDERS.XML")));
        assertFalse(filter.accept(new File("orders.csv")));
        assertFalse(filter.accept(new File("xml")));
    }
}
