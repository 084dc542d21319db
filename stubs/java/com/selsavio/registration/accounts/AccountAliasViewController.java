// Stand-in for the host program, which is not to be had: binds an account's alias to a text field.
package com.selsavio.registration.accounts;

import com.selsavio.cordage.registration.accounts.Account;
import com.selsavio.util.gui.SHintText;

import org.eclipse.swt.SWT;

public class AccountAliasViewController {
    public AccountAliasViewController(Account account, SHintText text) {
        text.setText(account.getAlias());
        text.addListener(SWT.Modify, e -> account.setAlias(text.getText()));
    }
}
