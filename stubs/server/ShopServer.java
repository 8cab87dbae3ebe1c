/*
 * Serves HTTP on the loopback address with a cached daemon thread pool. Each exchange is parsed
 * into a Req, whose params merge the query with the form body, form values winning. A route is
 * chosen by exact path, or else by path prefix. Signed routes must carry an MD5 sign that matches.
 * The handler then runs while holding the Store lock, so handlers never run concurrently. Results
 * that are not Raw are sent as JSON. The class also builds solid-colour PNGs.
 */
package server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Backend stand-in for the shop app: a small HTTP server (the JDK's com.sun.net.httpserver) on
 * 127.0.0.1 answering the app's backend endpoints, web-bridge pages, static files and the chat
 * service's /im/* endpoints by path (the app maps every *.example host to this server's base URL).
 * State lives in {@link Store}; endpoints are in {@link Api} and {@link Web}.
 *
 * Stand-alone: {@code javac -d target/server stubs/server/*.java && java -cp target/server server.ShopServer 8080}
 * (run from the project root, or set -Dalvetia.server.data to the data folder).
 */
public class ShopServer {

    /** The key the app signs its parameters with (CommonUtils.signParams). */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final boolean signed;
        final Handler handler;

        Route(boolean signed, Handler handler) {
            this.signed = signed;
            this.handler = handler;
        }
    }

    /** One request: its path, query and form parameters, uploaded files and headers. */
    static final class Req {
        String method, path, rawQuery = "", base;
        Map<String, String> query = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        Headers headers;

        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(p(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String cookie(String name) {
            String all = headers.getFirst("Cookie");
            if (all == null) return "";
            for (String c : all.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0 && c.substring(0, eq).trim().equals(name)) return c.substring(eq + 1).trim();
            }
            return "";
        }

        /** An absolute URL on this server for a path stored as "/...". */
        String abs(String path) {
            return path != null && path.startsWith("/") ? base + path : path;
        }
    }

    /** A non-envelope answer (page, script, image). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] data;

        Raw(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }

        Raw(String type, String text) {
            this(200, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private ShopServer(int port) throws IOException {
        store = new Store(dataDir());
        new Api(this).register();
        new Web(this).register();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, e.g. http://127.0.0.1:43210 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code the SMS gateway delivered to the phone, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCode(phone);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer server = start(port);
        System.out.println("ShopServer listening on " + server.url() + " (data: " + server.store.dataDir + ")");
    }

    void route(String path, boolean signed, Handler h) {
        routes.put(path, new Route(signed, h));
    }

    void prefix(String path, Handler h) {
        prefixes.put(path, new Route(false, h));
    }

    private static Path dataDir() {
        String prop = System.getProperty("alvetia.server.data");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop);
        Path dir = Paths.get("").toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path candidate = d.resolve("stubs/server/data");
            if (Files.isDirectory(candidate)) return candidate;
        }
        try {
            Path code = Paths.get(ShopServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path d = code; d != null; d = d.getParent()) {
                Path candidate = d.resolve("stubs/server/data");
                if (Files.isDirectory(candidate)) return candidate;
            }
        } catch (Exception ignored) {
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dalvetia.server.data");
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) {
        Object out;
        try {
            Req r = parse(ex);
            Route route = routes.get(r.path);
            if (route == null) {
                for (Map.Entry<String, Route> e : prefixes.entrySet()) {
                    // Every matching prefix overwrites the last, so when several match, the one
                    // registered last wins, not the longest.
                    if (r.path.startsWith(e.getKey())) route = e.getValue();
                }
            }
            String bad;
            if (route == null) {
                out = new Raw(404, "application/json; charset=utf-8",
                        Json.write(Api.err(404, "接口不存在")).getBytes(StandardCharsets.UTF_8));
            } else if (route.signed && (bad = checkSign(r)) != null) {
                // This error envelope is not a Raw, so it goes out with status 200, unlike the 404
                // and 500 answers.
                out = Api.err(403, bad);
            } else {
                synchronized (store) {
                    out = route.handler.handle(r);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(500, "application/json; charset=utf-8",
                    Json.write(Api.err(500, "服务器繁忙，请稍后再试")).getBytes(StandardCharsets.UTF_8));
        }
        try {
            Raw raw = out instanceof Raw ? (Raw) out
                    : new Raw("application/json; charset=utf-8", Json.write(out));
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.getResponseHeaders().set("Cache-Control", "no-cache");
            // A length of -1 tells HttpServer the response has no body.
            ex.sendResponseHeaders(raw.status, raw.data.length == 0 ? -1 : raw.data.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.data);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.headers = ex.getRequestHeaders();
        String path = ex.getRequestURI().getPath();
        r.path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        String raw = ex.getRequestURI().getRawQuery();
        r.rawQuery = raw == null ? "" : raw;
        r.query = form(r.rawQuery);
        String host = r.headers.getFirst("Host");
        r.base = host == null || host.isEmpty() ? url() : "http://" + host;
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = r.headers.getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type, r);
        } else if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
            r.form = form(new String(body, StandardCharsets.UTF_8));
        }
        r.params.putAll(r.query);
        r.params.putAll(r.form);
        return r;
    }

    static Map<String, String> form(String text) {
        Map<String, String> m = new HashMap<>();
        if (text == null || text.isEmpty()) return m;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(decode(k), decode(v));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Reads multipart/form-data: file parts into files, the others into form. */
    private static void multipart(byte[] body, String type, Req r) {
        int at = type.indexOf("boundary=");
        if (at < 0) return;
        String boundary = type.substring(at + 9).replace("\"", "").trim();
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        // ISO-8859-1 maps each byte to one char and back, so binary file parts keep their exact
        // bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + delim, headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = all.substring(start, headEnd);
            String data = all.substring(headEnd + 4, next);
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) {
                    r.files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    r.form.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                String t = part.trim();
                if (t.startsWith(key + "=")) return t.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    // ---- sign ----

    /**
     * Checks the sign the app adds (CommonUtils.signParams): it covers the part that carries it,
     * the query for GET and RequestFactory.sendRequest POSTs, the form body for sendPostRequest.
     * Null when it matches, else the reason.
     */
    static String checkSign(Req r) {
        Map<String, String> part = r.query.containsKey("sign") ? r.query : r.form.containsKey("sign") ? r.form : null;
        if (part == null) return "缺少签名参数";
        Map<String, String> signed = new TreeMap<>(part);
        String sign = signed.remove("sign");
        return sign(signed).equals(sign) ? null : "签名校验失败";
    }

    static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append("&key=").append(SIGN_KEY);
        // the platform default charset, as signParams uses it
        return md5(sb.toString().getBytes()).toUpperCase();
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- placeholder images ----

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) {
        byte[] rows = new byte[h * (1 + w * 3)];
        for (int y = 0, k = 0; y < h; y++) {
            rows[k++] = 0;
            for (int x = 0; x < w; x++) {
                rows[k++] = (byte) (rgb >> 16);
                rows[k++] = (byte) (rgb >> 8);
                rows[k++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater(9);
        deflater.setInput(rows);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
