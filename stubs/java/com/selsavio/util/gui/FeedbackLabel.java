// Stand-in for the host program, which is not to be had: a label that shows how something went, in its status's colour.
package com.selsavio.util.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class FeedbackLabel extends org.eclipse.swt.widgets.Label {
    public enum FeedbackStatus { IN_PROGRESS, SUCCESS, ERROR }

    public FeedbackLabel(Composite parent, int style) {
        super(parent, style);
    }

    public void setFeedback(FeedbackStatus status, String message) {
        setText(message);
        setForeground(getDisplay().getSystemColor(status == FeedbackStatus.ERROR ? SWT.COLOR_RED
                : status == FeedbackStatus.SUCCESS ? SWT.COLOR_DARK_GREEN : SWT.COLOR_WIDGET_FOREGROUND));
        getShell().layout(true, true);
    }

    @Override
    protected void checkSubclass() {
    }
}
