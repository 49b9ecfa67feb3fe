package com.elviren.app.locator.MyUtils;

import java.util.Locale;

/**
 * Unsigned reads, the CRC of the tracker frames and hex text.
 */
public class ByteUtils {

    /**
     * The byte as unsigned, 0..255.
     */
    public static int get(byte b) {
        return b & 0xFF;
    }

    /**
     * The short as unsigned, 0..65535.
     */
    public static int get(short s) {
        return s & 0xFFFF;
    }

    /**
     * CRC-16/CCITT-FALSE, computed bit by bit: polynomial 0x1021, start value 0xFFFF, bits not
     * reflected, no final XOR. Returns 0..65535; "123456789" gives 0x29B1 and no bytes give
     * 0xFFFF.
     */
    public static int crc16_bit(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }

    /**
     * Upper-case hex with a space between bytes, for logs. For example, {0xAB, 0x10} gives
     * "AB 10".
     */
    public static String printHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(String.format(Locale.US, "%02X", bytes[i] & 0xFF));
        }
        return builder.toString();
    }

    /**
     * Upper-case hex without separators. For example, {0xAB, 0x10} gives "AB10".
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * Reads hex pairs in either case, as in "AB10" or "ab10"; null for null or "". An odd last
     * digit is dropped.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.length() == 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
