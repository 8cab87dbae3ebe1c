/*
 * Runs an in-process HTTP server on the loopback address that answers every path with the same PNG
 * bytes. It logs each request's path and User-Agent into public lists for tests to read. Creating
 * it starts serving; use port() to build URLs and call stop() when done.
 */
package com.alvetia.common;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: serves a small PNG for every path on an ephemeral loopback port and records the
 * requests.
 */
public class LoopbackImageServer {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAYAAACp8Z5+AAAAEklEQVR42mMwnvn/PzJmIF0AANd/LKG3Fp+4AAAAAElFTkSuQmCC");

    /**
     * Copy-on-write lists, because the server's handler thread appends while the test thread
     * reads.
     */
    public final List<String> paths = new CopyOnWriteArrayList<>();
    public final List<String> userAgents = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LoopbackImageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            // String.valueOf stores a missing header as the text "null" rather than a null
            // element.
            userAgents.add(String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")));
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PNG);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
