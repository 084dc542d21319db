// Stand-in for the host program, which is not to be had: the controller of an account's settings window.
package com.selsavio.registration.accounts;

import com.selsavio.cordage.registration.accounts.Account;

import org.eclipse.swt.widgets.Composite;

public abstract class AccountSettingsController<A extends Account> {
    protected final A account;

    public AccountSettingsController(A account) {
        this.account = account;
    }

    public abstract Composite createView(Composite parent);
}
