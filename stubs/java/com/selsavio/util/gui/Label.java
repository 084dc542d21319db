// Stand-in for the host program, which is not to be had: the host's Label, an SWT Label.
package com.selsavio.util.gui;

import org.eclipse.swt.widgets.Composite;

public class Label extends org.eclipse.swt.widgets.Label {
    public Label(Composite parent, int style) {
        super(parent, style);
    }

    @Override
    protected void checkSubclass() {
    }
}
