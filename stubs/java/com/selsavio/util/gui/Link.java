// Stand-in for the host program, which is not to be had: the host's Link, an SWT Link.
package com.selsavio.util.gui;

import org.eclipse.swt.widgets.Composite;

public class Link extends org.eclipse.swt.widgets.Link {
    public Link(Composite parent, int style) {
        super(parent, style);
    }

    @Override
    protected void checkSubclass() {
    }
}
