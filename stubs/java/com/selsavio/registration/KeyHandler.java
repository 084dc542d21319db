// Stand-in for the host program, which is not to be had: scrambles stored credentials reversibly.
package com.selsavio.registration;

import java.nio.charset.StandardCharsets;

public class KeyHandler {
    private static final byte[] MASK = "stand-in scrambling mask".getBytes(StandardCharsets.US_ASCII);

    public static byte[] bogoEncrypt(byte[] data) {
        return scramble(data);
    }

    public static byte[] bogoDecrypt(byte[] data) {
        return scramble(data);
    }

    private static byte[] scramble(byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ MASK[i % MASK.length]);
        }
        return result;
    }
}
