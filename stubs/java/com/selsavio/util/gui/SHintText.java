// Stand-in for the host program, which is not to be had: a text field that shows a hint while it is empty.
package com.selsavio.util.gui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class SHintText extends Text {
    public SHintText(Composite parent, int style) {
        super(parent, style);
    }

    public void setHint(String hint) {
        setMessage(hint);
    }

    @Override
    protected void checkSubclass() {
    }
}
