/*
 * Builds the SWT form for entering a new 3dcart account: a two-column grid holding the API user
 * key and store URL text fields, a label for the signed-in account name, and a help link.
 * createCustomContents overrides the base view's hook to add these widgets, and the controller
 * reaches the fields and link through the getters.
 */
package com.selsavio.plugins.modules.tdcart.ui;

import com.selsavio.registration.accounts.AccountCreateView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.Nullable;

/**
 * The create new account view.
 */
public class TdCartAccountCreateView extends AccountCreateView {

    private Label signedAccount;
    private Text storeUrl;
    private Text userKey;
    private Link helpLink;
    private Button signinButton;
    private Composite signinLine;

    public TdCartAccountCreateView(Composite parent, int style) {
        super(parent, style, 0);
        
    }

    /**
     * createCustomContents creates UI elements specific to
     * 3dcart: the API user key and store URL fields and the help link.
     */
    @Override
    protected void createCustomContents(Composite parent) {

        // A two-column grid puts each label and its text field on one row; the row block is
        // centred horizontally and grabs spare width without growing vertically.
        signinLine = new Composite(parent , SWT.NONE);
        final GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginHeight = 15;
        gridLayout.marginWidth = 0;
        gridLayout.verticalSpacing = 10;
        signinLine.setLayout(gridLayout);
        GridData gd = new GridData(SWT.CENTER, SWT.CENTER, true, false);
        signinLine.setLayoutData(gd);

        Label userKeyLabel = new Label(signinLine, SWT.NONE);
        userKeyLabel.setAlignment(SWT.RIGHT);
        userKeyLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
        userKeyLabel.setText("API User Key:");

        // The text fields grab extra horizontal space while their labels keep their natural width,
        // so widening the dialog only widens the inputs.
        userKey = new Text(signinLine, SWT.BORDER);
        GridData userKeyData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        userKey.setLayoutData(userKeyData);
        Label storeUrlLabel = new Label(signinLine, SWT.NONE);
        storeUrlLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
        storeUrlLabel.setText("3dcart Store URL:");

        storeUrl = new Text(signinLine, SWT.BORDER);
        GridData storeUrlData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        storeUrl.setLayoutData(storeUrlData);

        // signedAccount and helpLink fill the two cells of the third row; signedAccount shows no
        // text until setSignedInAccount is called.
        signedAccount = new Label(signinLine, SWT.NONE);
        helpLink = new Link(signinLine, SWT.WRAP);
        helpLink.setText("<a>Authorize ReadyShipper to access your 3dcart account</a>");

    }

    /**
     * A null name is shown as "None"; layout(true, true) then recomputes sizes for this view and
     * all descendants so the label fits its new text.
     */
    public void setSignedInAccount(@Nullable String accountName) {
        signedAccount.setText(accountName != null ? accountName : "None");
        layout(true, true);
    }

    public Button getSigninButton() {
        return signinButton;
    }

    public Text getStoreUrl() {
        return storeUrl;
    }
    public Text getUserKey() {
        return userKey;
    }
    public Link getHelpLink() {
        return helpLink;
    }

    /**
     * Returns -1, the same value as SWT.DEFAULT.
     */
    @Override
    public int getPreferredWidth() {
        return -1;
    }

}
