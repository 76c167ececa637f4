/*
 * Converts between text and single-line Base64 of its UTF-8 bytes; decode reverses encode.
 */
package com.velvovan.sdk.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 网络与本地缓存数据的编码：UTF-8 文本的 Base64
 */
public class StringCodec {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        // NO_WRAP leaves out line breaks, so the result is always one line.
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), UTF8);
    }
}
