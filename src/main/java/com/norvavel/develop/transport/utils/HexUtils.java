/*
 * Static helpers only: the two text methods go through bytesToHex and hexStringToByteArray, so a
 * UTF-8 text spelled in hex and read back comes out unchanged.
 */
package com.norvavel.develop.transport.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * Conversions between text, bytes and their hex spelling (two upper-case digits a byte).
 */
public class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * The UTF-8 bytes of the text, spelled in hex: "AB" gives "4142".
     */
    public static String stringToHex(String text) {
        return bytesToHex(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * "0A0b" gives {0x0A, 0x0B}; an odd last digit is dropped.
     */
    public static byte[] hexStringToByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each two-character slice is parsed in base 16, so lower-case digits pass and a
            // non-hex character throws NumberFormatException; the cast wraps values above 127, so
            // FF becomes -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble comes first; the mask drops the sign extension of a negative byte,
            // so -16 (0xF0) gives F then 0.
            builder.append(DIGITS[(b >> 4) & 0xF]).append(DIGITS[b & 0xF]);
        }
        return builder.toString();
    }

    /**
     * The hex spelling read back as UTF-8 text: "4142" gives "AB".
     */
    public static String hexString2String(String hex) throws UnsupportedEncodingException {
        return new String(hexStringToByteArray(hex), "UTF-8");
    }
}
