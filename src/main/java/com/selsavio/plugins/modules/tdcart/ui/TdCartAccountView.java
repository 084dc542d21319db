/*
 * Lays out the settings panel for an existing 3dcart account in two stacked groups. "Account
 * Settings" holds the alias, user key, store URL, help link and a feedback label. "Import Options"
 * holds a comma-separated ready-to-ship order status field and a box-dimensions checkbox. The
 * fields are protected so the controller in the same package reads, writes and listens to them
 * directly; the private feedback label is reached only through setFeedback. The constructor builds
 * every widget once via createContents.
 */
package com.selsavio.plugins.modules.tdcart.ui;

import com.selsavio.util.gui.FeedbackLabel;
import com.selsavio.util.gui.Label;
import com.selsavio.util.gui.Link;
import com.selsavio.util.gui.SHintText;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;

/**
 * 
 * This is the outer faceplate for 3dcart account settings.
 * 
 *         Simple account alias name.
 *         API user key and 3dcart store URL.
 *         Help link on authorizing access to the 3dcart account.
 *         Import Box Dimensions checkbox
 *         Statuses of orders to import as Ready for Shipping separated by comma
 */
public class TdCartAccountView extends Composite {

    protected SHintText accountNameText;
    protected Text userKey;
    protected Text storeUrl;
    protected Button okButton;
    protected Button cancelButton;
    protected Button importBoxDimensions;
    protected Link helpLink;
    protected SHintText orderStatusReadyToShip;

    private FeedbackLabel feedbackLabel;

    public TdCartAccountView(Composite parent, int style) {
        super(parent, style);
        createContents();
    }

    protected void createContents() {
        // A single-column outer grid stacks the two groups vertically; both groups grab extra
        // space in both directions, so they share the panel's height.
        GridLayout layout = new GridLayout();
        layout.horizontalSpacing = 10;
        layout.verticalSpacing = 10;
        layout.marginHeight = 15;
        layout.marginWidth = 0;
        setLayout(layout);
        createAccountSettingsGroup();
        createImportOptionsGroup();
    }

    private void createAccountSettingsGroup() {
        Group group = new Group(this, SWT.NONE);
        group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        GridLayout layout = new GridLayout();
        // Two columns give a label on the left and a control on the right; rows without a label
        // need an empty Label in the first cell to keep later controls aligned.
        layout.numColumns = 2;
        layout.marginWidth = 10;
        group.setLayout(layout);
        group.setText("Account Settings");

        // Account alias
        Label accountNameLabel = new Label(group, SWT.NONE);
        accountNameLabel.setAlignment(SWT.RIGHT);
        GridData accountNameLabelData = new GridData(SWT.RIGHT, SWT.CENTER, false, false);
        accountNameLabel.setLayoutData(accountNameLabelData);
        accountNameLabel.setText("Account alias:");
        // The alias field is left unfilled here; the controller attaches an
        // AccountAliasViewController to it.
        accountNameText = new SHintText(group, SWT.BORDER);
        accountNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        Label userKeyLabel = new Label(group, SWT.NONE);
        userKeyLabel.setAlignment(SWT.RIGHT);
        GridData userKeyData = new GridData(SWT.RIGHT, SWT.CENTER, false, false);
        userKeyLabel.setLayoutData(userKeyData);
        userKeyLabel.setText("API User Key:");
        userKey = new Text(group, SWT.BORDER);
        userKey.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        Label storeUrlLabel = new Label(group, SWT.NONE);
        storeUrlLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        storeUrlLabel.setText("3dcart Store URL:");

        storeUrl = new Text(group, SWT.BORDER);
        storeUrl.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // This empty label takes the first column, so the help link sits under the text fields
        // instead of under the labels.
        new Label(group,SWT.NONE);
        helpLink = new Link(group, SWT.WRAP);
        helpLink.setText("<a>Authorize ReadyShipper to access your 3dcart account</a>");
        helpLink.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // Spacer
        new Label(group, SWT.NONE);

        // A nested four-column grid with no margins holds the feedback label; it starts in the
        // second column of the group, under the fields.
        Composite composite = new Composite(group, SWT.NONE);
        GridData gridData = new GridData(SWT.FILL, SWT.CENTER, true, false);
        composite.setLayoutData(gridData);
        GridLayout compositeLayout = new GridLayout();
        compositeLayout.marginWidth = 0;
        compositeLayout.marginHeight = 0;
        compositeLayout.numColumns = 4;
        composite.setLayout(compositeLayout);
        // WRAP plus horizontal grab lets long validation messages, which can include the service's
        // reply text, wrap within the available width.
        feedbackLabel = new FeedbackLabel(composite, SWT.WRAP);
        feedbackLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // A second, non-grabbing empty cell follows the feedback label; the other two columns of
        // the four-column grid stay unused.
        new Label(composite, SWT.NONE).setLayoutData(new GridData(
        SWT.FILL, SWT.CENTER, false, false));

    }

    private void createImportOptionsGroup() {
        Group group = new Group(this, SWT.NONE);
        group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.marginWidth = 10;
        group.setLayout(layout);
        group.setText("Import Options");

        // Order Statuses Ready to Ship
        Label lblReadyToShip = new Label(group, SWT.NONE);
        lblReadyToShip.setAlignment(SWT.RIGHT);
        GridData gdReadyToShipLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, false);
        lblReadyToShip.setLayoutData(gdReadyToShipLabel);
        lblReadyToShip.setText("Ready to Ship Order Status:");

        // The controller saves this text trimmed on focus loss; its tooltip tells users that
        // leaving it empty imports every status.
        orderStatusReadyToShip = new SHintText(group, SWT.BORDER);
        orderStatusReadyToShip.setToolTipText("Comma-separated List of 3DCart order statuses which are ready to ship in ReadyShipper.\r\n"
                + "Order statuses with pending payment or on-hold shouldn't be on that list.\r\n"
                + " By default all statuses are meant ready to ship and imported by ReadyShipper.");
        GridData gdStatusReadyToShip = new GridData(SWT.FILL, SWT.CENTER, true, false);
        orderStatusReadyToShip.setLayoutData(gdStatusReadyToShip);
        orderStatusReadyToShip.setHint("e.g. New, Processing, Unpaid, Hold, Partial");
        
        // A spacer in the label column puts the checkbox under the status field.
        new Label(group, SWT.NONE);

        importBoxDimensions = new Button(group, SWT.CHECK);
        importBoxDimensions.setText("Import Box Dimensions");
        importBoxDimensions.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        importBoxDimensions.setToolTipText("Import Box Dimensions (Height, Width, Length) from 3DCart");

    }

    /**
     * status must not be null; the controller calls this on the SWT thread, including from tasks
     * that post through asyncExec.
     */
    protected void setFeedback(@NotNull FeedbackLabel.FeedbackStatus status, String message) {
        feedbackLabel.setFeedback(status, message);
    }
}
