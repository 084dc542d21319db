// Stand-in for the host program, which is not to be had: a kind of account, with its icons and windows.
package com.selsavio.cordage.registration.accounts;

import org.eclipse.swt.graphics.Image;

public class AccountType {
    private final String name;
    private final Image smallIcon;
    private final Image mediumIcon;
    private AccountSettingsControllerFactory accountSettingsControllerFactory;
    private AccountCreateControllerFactory accountCreateControllerFactory;

    public AccountType(String name, Image smallIcon, Image mediumIcon) {
        this.name = name;
        this.smallIcon = smallIcon;
        this.mediumIcon = mediumIcon;
    }

    public String getName() {
        return name;
    }

    public AccountType setAccountSettingsControllerFactory(AccountSettingsControllerFactory factory) {
        accountSettingsControllerFactory = factory;
        return this;
    }

    public AccountSettingsControllerFactory getAccountSettingsControllerFactory() {
        return accountSettingsControllerFactory;
    }

    public AccountType setAccountCreateControllerFactory(AccountCreateControllerFactory factory) {
        accountCreateControllerFactory = factory;
        return this;
    }

    public AccountCreateControllerFactory getAccountCreateControllerFactory() {
        return accountCreateControllerFactory;
    }
}
