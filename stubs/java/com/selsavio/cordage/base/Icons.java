// Stand-in for the host program, which is not to be had: the host's art, of which nothing is here.
package com.selsavio.cordage.base;

import org.eclipse.swt.graphics.Image;

public class Icons {
    public static final Image tdCartSmallIcon = null;
    public static final Image tdCartMediumIcon = null;
}
