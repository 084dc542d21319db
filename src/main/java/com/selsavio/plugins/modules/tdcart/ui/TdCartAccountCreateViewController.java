/*
 * Drives the dialog that creates a new 3dcart account. The Create button stays enabled only while
 * both the store URL and user key hold text. On Create, the credentials are checked with TdCart in
 * a background Task before the base controller creates the account. doSignin captures the trimmed
 * URL (scheme removed) and key into fields, and createNewAccount later reads those fields, so it
 * depends on doSignin having run first. Results come back to the SWT thread through
 * SwtThread.asyncExec, which re-enables the buttons and either proceeds or re-enables Create.
 */
package com.selsavio.plugins.modules.tdcart.ui;

import com.selsavio.base.SwtThread;
import com.selsavio.cordage.base.Task;
import com.selsavio.cordage.registration.accounts.AccountType;
import com.selsavio.cordage.util.CoreUtil;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.plugins.modules.tdcart.TdCartAccount;
import com.selsavio.plugins.modules.tdcart.TdCartImportModule;
import com.selsavio.plugins.modules.tdcart.ws.TdCart;
import com.selsavio.registration.accounts.AccountCreateController;
import com.selsavio.ui.help.HelpController;
import com.selsavio.util.gui.FeedbackLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.jetbrains.annotations.NotNull;

public class TdCartAccountCreateViewController extends AccountCreateController<TdCartAccount, TdCartAccountCreateView> {

    public TdCartAccountCreateViewController(AccountType accountType) {
        super(accountType);
    }

    @Override
    @NotNull
    protected TdCartAccountCreateView createAccountCreateView(Composite parent) {
        return new TdCartAccountCreateView(parent, SWT.NONE);
    }

    @Override
    protected void fillInData() {
        super.fillInData();

        // Recomputed after the base class fills the view, so Create starts disabled when either
        // field is empty.
        setCreateButtonEnabled();
    }

    private void setCreateButtonEnabled() {
        // Both fields must be non-empty as judged by DBString; trimming and scheme removal happen
        // only later, in doSignin.
        boolean enable = DBString.of(view.getStoreUrl().getText()).isNotEmpty() && DBString.of(view.getUserKey().getText()).isNotEmpty();
        view.getCreateButton().setEnabled(enable);
    }

    @Override
    protected void wireEvents() {
        super.wireEvents();
        view.getHelpLink().addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                doHelp();
            }
        });
        // Modify fires on every edit, so the button state follows each keystroke in either field.
        view.getStoreUrl().addListener(SWT.Modify, new Listener() {
            public void handleEvent(Event e) {
                setCreateButtonEnabled();
            }
        });
        view.getUserKey().addListener(SWT.Modify, new Listener() {
            public void handleEvent(Event e) {
                setCreateButtonEnabled();
            }
        });
    }
    /**
     * Snapshots taken by doSignin; the background task and createNewAccount read these rather than
     * the live widgets.
     */
    private String storeUrl;
    private String userKey;
    
    private String stripStoreUrl() {
        String storeUrl = view.getStoreUrl().getText();
        storeUrl = storeUrl == null ? "" : storeUrl;
        storeUrl = storeUrl.trim().replaceFirst("^(?i)https?://", "");
        return storeUrl;
    }
    
    public void doHelp() {
        String help = CoreUtil.readStringFromJar(TdCartAccountCreateViewController.class, "help.html");
        HelpController.showHelpText("3dcart Module Set-up", help, view.getShell());
    }

    @Override
    protected void handleCreate() {
      doSignin();
    }
    /*
     * doSignin validates the entered credentials with 3dcart in the background.
     */
    public void doSignin() {
        // Cancel, the test-environment button and Create are all disabled so the user cannot
        // cancel or resubmit while validation runs.
        setButtonsEnabled(false);
        view.getCreateButton().setEnabled(false);

        storeUrl = stripStoreUrl().trim();
        userKey= view.getUserKey().getText().trim();
        Task validateNewAccountData = new Task("3dcart Credentials Validation") {
            @Override
            public Object call() throws Exception {

                TdCart tdCart = new TdCart();
                tdCart.storeURL = storeUrl;
                tdCart.userKey = userKey;
                // Only the exact reply "success" counts as valid; any other message is treated as
                // a failure.
                boolean success = (tdCart.checkCredential().equals("success"));
                // The task runs off the UI thread, so widget updates are posted back to the SWT
                // thread.
                SwtThread.asyncExec(new Runnable() {
                    public void run() {
                        setButtonsEnabled(true);
                        doSigninCompleted(success);
                    }
                });
                return null;
            }
        };
        // The in-progress message is set before the task starts, so it is on screen before any
        // result can replace it.
        setFeedback(FeedbackLabel.FeedbackStatus.IN_PROGRESS, "Validating credentials...");
        validateNewAccountData.asBackgroundTask().start();
        
    }

    /**
     * The test-environment button may be absent (null), so it is checked first; Create is handled
     * separately by the callers.
     */
    public void setButtonsEnabled(boolean enable) {
        view.getCancelButton().setEnabled(enable);
        if(view.getTestEnvironmentButton() != null){
            view.getTestEnvironmentButton().setEnabled(enable);
        }
    }
    /**
     * On success the base handleCreate continues the creation. On failure only Create is
     * re-enabled, because the other buttons were already re-enabled before this call.
     */
    public void doSigninCompleted(boolean success) {
        setFeedback(success ? FeedbackLabel.FeedbackStatus.SUCCESS : FeedbackLabel.FeedbackStatus.ERROR, success ? "Validation successfull." : "Validation Falied.");
        if(success){
            super.handleCreate();
        }else{
            view.getCreateButton().setEnabled(true);
        }
    }

    @NotNull
    @Override
    protected TdCartAccount createNewAccount() {
        // Starts from the module's empty account, cast to TdCartAccount, and fills it with the key
        // and URL captured by doSignin.
        TdCartAccount account = (TdCartAccount) TdCartImportModule.getInstance().createEmptyAccount();
        account.setUserKey(DBString.of(userKey));
        account.setStoreUrl(DBString.of(storeUrl));
        return account;
    }
}
