// Stand-in for the host program, which is not to be had: the add-account window's contents, around a plug-in's own fields.
package com.selsavio.registration.accounts;

import com.selsavio.util.gui.FeedbackLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public abstract class AccountCreateView extends Composite {
    private final FeedbackLabel feedbackLabel;
    private final Button createButton;
    private final Button cancelButton;

    public AccountCreateView(Composite parent, int style, int flags) {
        super(parent, style);
        setLayout(new GridLayout());
        new Label(this, SWT.NONE).setText("Add a new account");
        createCustomContents(this);
        feedbackLabel = new FeedbackLabel(this, SWT.WRAP);
        feedbackLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        Composite buttons = new Composite(this, SWT.NONE);
        buttons.setLayout(new RowLayout());
        buttons.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
        createButton = new Button(buttons, SWT.PUSH);
        createButton.setText("Create");
        cancelButton = new Button(buttons, SWT.PUSH);
        cancelButton.setText("Cancel");
    }

    protected abstract void createCustomContents(Composite parent);

    public Button getCreateButton() {
        return createButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    // There is no test environment to sign in to.
    public Button getTestEnvironmentButton() {
        return null;
    }

    public int getPreferredWidth() {
        return SWT.DEFAULT;
    }

    public void setFeedback(FeedbackLabel.FeedbackStatus status, String message) {
        feedbackLabel.setFeedback(status, message);
    }
}
