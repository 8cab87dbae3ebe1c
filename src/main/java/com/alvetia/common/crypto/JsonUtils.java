/*
 * Turns a string into single-line Base64 of its UTF-8 bytes in one static call.
 */
package com.alvetia.common.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 请求内容（JSON 或手机号）的编码：UTF-8 字节的 Base64，不换行
 */
public class JsonUtils {

    /**
     * NO_WRAP leaves out the line breaks that Base64 output gets by default.
     */
    public static String encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
