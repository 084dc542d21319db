/*
 * Binds an existing TdCartAccount to a TdCartAccountView. createView builds the view once, copies
 * the account values into it, and wires listeners that write edits back to the account. Credential
 * edits are saved on every keystroke and start a delayed re-validation through a CallDelayer,
 * whose outcome appears in the view's feedback label. Import options are saved on focus loss or
 * when the checkbox is toggled. Disposing the view clears the reference, and the later callbacks
 * check for null before touching it.
 */
package com.selsavio.plugins.modules.tdcart.ui;

import com.selsavio.base.SwtThread;
import com.selsavio.cordage.base.Task;
import com.selsavio.cordage.util.CallDelayer;
import com.selsavio.cordage.util.CoreUtil;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.plugins.modules.tdcart.TdCartAccount;
import com.selsavio.plugins.modules.tdcart.ws.TdCart;
import com.selsavio.registration.accounts.AccountAliasViewController;
import com.selsavio.registration.accounts.AccountSettingsController;
import com.selsavio.ui.help.HelpController;
import com.selsavio.util.gui.FeedbackLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.jetbrains.annotations.Nullable;

/**
 * 
 * This is the inner controller for 3dcart account settings.
 * 
 *         Basic account properties.
 *         Validates account credentials when they're changed
 *         Cleans up the view when closing the account panel.
 *         Assigns and manages view data elements
 *         Saves view data whenever any of the fields is changed
 */
public class TdCartAccountViewController extends AccountSettingsController<TdCartAccount> {

    /**
     * Created in wireEvents and triggered by saveCredentials; it runs doValidate on the SWT
     * thread.
     */
    private CallDelayer validateDelayer;
    /**
     * The created UI component.
     */
    @Nullable
    private TdCartAccountView view;

    public TdCartAccountViewController(TdCartAccount account) {
        super(account);
    }

    @Nullable
    public Composite createView(Composite parent) {
        // A view that already exists is returned as is, so repeated calls do not rebuild it or
        // wire its listeners twice.
        if (view == null) {
            initView(parent);
        }
        return view;
    }

    private void fillInData() {
        // setView calls this before wireEvents, so filling the fields fires no Modify listener and
        // neither saves nor validates.
        view.storeUrl.setText(account.getStoreUrl().toString(""));
        view.userKey.setText(account.getUserKey().toString(""));
        view.orderStatusReadyToShip.setText(account.getOrderStatusesToImport().toString(""));
        view.importBoxDimensions.setSelection(account.getImportBoxDimensions());
    }

    private void deactivateView() {
        saveData();
    }

    protected void destroyView() {
        view = null;
    }

    protected void initView(Composite parent) {
        // setView fills and wires the view first; the alias controller is attached afterwards to
        // the alias field.
        setView(new TdCartAccountView(parent, SWT.NONE));
        new AccountAliasViewController(account, view.accountNameText);
    }

    private void wireEvents() {
        // Clearing the reference on dispose makes createView build a new view next time and lets
        // pending callbacks skip the UI.
        view.addListener(SWT.Dispose, new Listener() {
            public void handleEvent(Event e) {
                destroyView();
            }
        });
        view.helpLink.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	doHelpLinkClicked();
            }
        });

        view.userKey.addListener(SWT.Modify, new Listener() {
            public void handleEvent(Event e) {
                saveCredentials();
            }
        });
        view.storeUrl.addListener(SWT.Modify, new Listener() {
            public void handleEvent(Event e) {
            	saveCredentials();
            }
        });
        
        // The delayer is assigned after the Modify listeners are added, but those listeners fire
        // only on later user edits, by which time it exists.
        validateDelayer = new CallDelayer("Validate 3dCart Account", SwtThread.asyncRunnable(new Runnable() {
            public void run() {
                doValidate();
            }
        }), 300, 1500);
        
        // Order statuses are saved when the field loses focus rather than on each keystroke.
        view.orderStatusReadyToShip.addListener(SWT.FocusOut, new Listener() {
            public void handleEvent(Event e) {
                saveData();
            }
        });
        
        view.importBoxDimensions.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                saveData();
            }
        });
    }
	private void doHelpLinkClicked(){
		String help = CoreUtil.readStringFromJar(TdCartAccountViewController.class, "help.html");
		HelpController.showHelpText("3dcart Module Set-up", help, view.getShell());
	}

    public void setView(TdCartAccountView tdCartAccountView) {
        view = tdCartAccountView;
        fillInData();
        wireEvents();
    }

    /**
     * Saves only the import options; credentials are written separately by saveCredentials.
     */
    public void saveData() {
        account.setOrderStatusesToImport(DBString.of(view.orderStatusReadyToShip.getText().trim()));
        account.setImportBoxDimensions(view.importBoxDimensions.getSelection());
    }
    private void saveCredentials(){
        // Every keystroke stores the URL without its scheme, plus the trimmed key, then restarts
        // the delayed validation.
        account.setStoreUrl(DBString.of(stripStoreUrl(view.storeUrl.getText())));
        account.setUserKey(DBString.of(view.userKey.getText().trim()));
        validateDelayer.callSoon();
    }

    private String stripStoreUrl(String storeUrl){
        storeUrl = (storeUrl == null) ? "" : storeUrl;
        storeUrl = storeUrl.trim().replaceFirst("^(?i)https?://", "");
        return storeUrl.trim();
    }

    private void doValidate(){
        // The delayed call can arrive after the view was disposed; validation is skipped then.
        if (view == null) return;
        TdCart tdCart = new TdCart();
        // Values are read from the account on the SWT thread; the background task uses only this
        // TdCart instance.
        tdCart.userKey = account.getUserKey().toString(null);
        tdCart.storeURL = account.getStoreUrl().toString(null);

        Task validate = new Task("Validate 3dCart Credentials...") {
            @Override
            public Object call() throws Exception {
                final String responseMessage = tdCart.checkCredential();
                // Any reply other than "success" is shown after "Credentials invalid. ", so the
                // service's message reaches the user.
                boolean success = responseMessage.equals("success");
                if(success){
                    SwtThread.asyncExec(new Runnable() {
                        public void run() {
                            // The view may be disposed while the request is running, so it is
                            // checked again on the SWT thread.
                            if (view != null) view.setFeedback(FeedbackLabel.FeedbackStatus.SUCCESS, "Validation successful");
                        }
                    });
                }else{
                    SwtThread.asyncExec(new Runnable() {
                        public void run() {
                            if (view != null) view.setFeedback(FeedbackLabel.FeedbackStatus.ERROR, "Credentials invalid. " + responseMessage);
                        }
                    });
                }
                
                return null;
            }
        };
	    // The task's own name serves as the in-progress message until the result replaces it.
	    view.setFeedback(FeedbackLabel.FeedbackStatus.IN_PROGRESS, validate.getName());
        validate.asBackgroundTask().start();
    }
}
