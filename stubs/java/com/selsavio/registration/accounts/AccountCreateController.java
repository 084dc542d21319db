// Stand-in for the host program, which is not to be had: the controller of the add-account window.
package com.selsavio.registration.accounts;

import com.selsavio.cordage.registration.accounts.Account;
import com.selsavio.cordage.registration.accounts.AccountType;
import com.selsavio.util.gui.FeedbackLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public abstract class AccountCreateController<A extends Account, V extends AccountCreateView> {
    protected final AccountType accountType;
    protected V view;

    public AccountCreateController(AccountType accountType) {
        this.accountType = accountType;
    }

    public V createView(Composite parent) {
        view = createAccountCreateView(parent);
        fillInData();
        wireEvents();
        return view;
    }

    protected abstract V createAccountCreateView(Composite parent);

    protected abstract A createNewAccount();

    protected void fillInData() {
    }

    protected void wireEvents() {
        view.getCreateButton().addListener(SWT.Selection, e -> handleCreate());
        view.getCancelButton().addListener(SWT.Selection, e -> view.getShell().close());
    }

    protected void handleCreate() {
        createNewAccount();
        view.getShell().close();
    }

    protected void setFeedback(FeedbackLabel.FeedbackStatus status, String message) {
        view.setFeedback(status, message);
    }
}
