// Stand-in for the host program, which is not to be had: a store module's menu, and the windows it opens.
package com.selsavio.importing.ui;

import com.selsavio.cordage.registration.accounts.Account;
import com.selsavio.cordage.registration.accounts.AccountType;
import com.selsavio.importing.ImportExportModule;
import com.selsavio.registration.accounts.AccountCreateView;
import com.selsavio.ui.help.HelpController;

import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class StoresMenu {
    private final Menu menu;

    public StoresMenu(Menu parent, ImportExportModule module) {
        MenuItem cascade = new MenuItem(parent, SWT.CASCADE);
        cascade.setText(module.getOrdersName());
        menu = new Menu(parent);
        cascade.setMenu(menu);
        addItem("Add Account...", () -> {
            AccountType type = module.getAccountType();
            openWindow("Add " + type.getName() + " Account", shell -> {
                AccountCreateView view = type.getAccountCreateControllerFactory().makeAccountCreateController(type).createView(shell);
                shell.setSize(shell.computeSize(view.getPreferredWidth(), SWT.DEFAULT));
            });
        });
        addItem("Account Settings...", () -> {
            if (module.hasAccount()) {
                openAccountSettings(module.getAccounts().get(0));
            }
        });
        addItem("Import Orders...", module::openImportOrdersBrowser);
        addItem("Update Shipped Orders", module::updateShippedOrders);
        addItem("Update Selected Orders", module::updateSelectedOrders);
        addItem("Help", () -> HelpController.showHelpText(module.getOrdersName() + " Help", module.getHelpText(), parent.getShell()));
    }

    private void addItem(String text, Runnable action) {
        MenuItem item = new MenuItem(menu, SWT.PUSH);
        item.setText(text);
        item.addListener(SWT.Selection, e -> action.run());
    }

    public Menu getMenu() {
        return menu;
    }

    public static void openAccountSettings(Account account) {
        openWindow(account.getAccountType().getName() + " Account Settings", shell -> {
            account.getAccountType().getAccountSettingsControllerFactory().makeAccountSettingsController(account).createView(shell);
            shell.pack();
        });
    }

    private static void openWindow(String title, Consumer<Shell> contents) {
        Shell shell = new Shell(Display.getDefault());
        shell.setText(title);
        shell.setLayout(new FillLayout());
        contents.accept(shell);
        shell.open();
    }
}
