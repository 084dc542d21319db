// Stand-in for the host program, which is not to be had: a window that shows a help text (its markup left out).
package com.selsavio.ui.help;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class HelpController {
    public static void showHelpText(String title, String text, Shell parent) {
        Shell shell = new Shell(parent, SWT.SHELL_TRIM);
        shell.setText(title);
        shell.setLayout(new FillLayout());
        new Text(shell, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL).setText(text.replaceAll("<[^>]*>", "").trim());
        shell.setSize(520, 420);
        shell.open();
    }
}
