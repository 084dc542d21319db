// Stand-in for the host program, which is not to be had: Base64, handed on to java.util.Base64.
package com.selsavio.cordage.util;

public class Base64 {
    public static String base64Encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] base64Decode(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}
