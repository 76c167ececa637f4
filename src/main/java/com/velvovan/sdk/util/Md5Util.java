/*
 * Returns the lowercase 32-character hex MD5 of a string's UTF-8 bytes, or an empty string if
 * hashing fails.
 */
package com.velvovan.sdk.util;

import java.security.MessageDigest;

/**
 * MD5签名
 */
public class Md5Util {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes in 00..ff, so each byte gives exactly two
                // digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
