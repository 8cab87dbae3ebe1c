// Part of the NIM SDK stand-in: GET requests to the backend stand-in's chat service at the system
// property alvetia.server.url, answers in the envelope {"header":{"code","desc"},"body"}.
package com.netease.nimlib;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class ChatServer {
    /** No server configured, or not logged in. */
    static final int CODE_UNAVAILABLE = 415;

    static final class Failure extends Exception {
        final int code;

        Failure(int code, String desc) {
            super(code + " " + desc);
            this.code = code;
        }
    }

    /** params are name, value pairs; returns the envelope's body (JSONObject, JSONArray or null). */
    static Object get(String path, String... params) throws Failure, IOException {
        String base = System.getProperty("alvetia.server.url");
        if (base == null || base.isEmpty()) {
            throw new Failure(CODE_UNAVAILABLE, "no chat server configured");
        }
        StringBuilder url = new StringBuilder(base).append(path);
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new Failure(connection.getResponseCode(), "no body");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONObject envelope = new JSONObject(out.toString("UTF-8"));
            JSONObject header = envelope.getJSONObject("header");
            int code = header.getInt("code");
            if (code != 200) {
                throw new Failure(code, header.optString("desc"));
            }
            return envelope.isNull("body") ? null : envelope.get("body");
        } catch (JSONException e) {
            throw new IOException("bad answer from " + path, e);
        } finally {
            connection.disconnect();
        }
    }
}
