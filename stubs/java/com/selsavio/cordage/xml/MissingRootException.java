// Stand-in for the host program, which is not to be had: an answer holds no element at the given path.
package com.selsavio.cordage.xml;

public class MissingRootException extends Exception {
    public MissingRootException(String path) {
        super("No element at " + path);
    }
}
