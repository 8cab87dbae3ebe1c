// Part of the NIM SDK stand-in: GET requests to the backend stand-in's chat service at the system
// property alvetia.server.url, answers in the envelope {"header":{"code","desc"},"body"}, and the
// files it serves (messages' pictures and videos).
package com.netease.nimlib;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
        StringBuilder url = new StringBuilder(base()).append(path);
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
            copy(in, out);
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

    /** Fetches the file the service serves at path (a message's picture or video) into file. */
    static void download(String path, File file) throws Failure, IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(base() + path).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new Failure(connection.getResponseCode(), "no file at " + path);
            }
            file.getParentFile().mkdirs();
            copy(connection.getInputStream(), new FileOutputStream(file));
        } finally {
            connection.disconnect();
        }
    }

    private static String base() throws Failure {
        String base = System.getProperty("alvetia.server.url");
        if (base == null || base.isEmpty()) {
            throw new Failure(CODE_UNAVAILABLE, "no chat server configured");
        }
        return base;
    }

    /** Copies in to out and closes both. */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try (InputStream from = in; OutputStream to = out) {
            byte[] buffer = new byte[4096];
            for (int n; (n = from.read(buffer)) > 0; ) {
                to.write(buffer, 0, n);
            }
        }
    }
}
