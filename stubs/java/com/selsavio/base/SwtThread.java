// Stand-in for the host program, which is not to be had: runs code on the SWT thread.
package com.selsavio.base;

import org.eclipse.swt.widgets.Display;

public class SwtThread {
    public static void asyncExec(Runnable runnable) {
        Display.getDefault().asyncExec(runnable);
    }

    public static Runnable asyncRunnable(Runnable runnable) {
        return () -> asyncExec(runnable);
    }
}
