package com.alvetia.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.network.HttpClient;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The request layer against a loopback server: query building and sign, the backend setting,
 * the envelope parsing and the offline path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestFactoryTest {

    private static final String ENVELOPE = "{\"header\":{\"code\":200,\"desc\":\"\"},\"page\":{\"page\":1,\"page_size\":10,\"total_page\":2,\"count\":12},\"body\":[]}";

    private HttpServer server;
    private final List<String[]> received = new ArrayList<>(); // method, raw path?query, body
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            synchronized (received) {
                received.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                        exchange.getRequestURI().getRawQuery(), body});
            }
            byte[] out = ENVELOPE.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("alvetia.server.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("alvetia.server.url");
        server.stop(0);
    }

    @Test
    public void getCarriesCallerAndCommonParamsWithAVerifiableSign() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("q", "运动 鞋&");
        Result result = new Result();
        RequestFactory.sendGetRequest("t", context, "https://api.shop.example/ft/api/search", params,
                RespStatusResultBean.class, result);
        result.await();

        assertNotNull(result.bean);
        assertTrue(result.bean.isSuccess());
        assertTrue(result.bean.hasNext());
        assertTrue(result.async);
        String[] request = received.get(0);
        assertEquals("GET", request[0]);
        assertEquals("/ft/api/search", request[1]);
        HashMap<String, String> query = parseQuery(request[2]);
        assertEquals("运动 鞋&", query.get("q"));
        assertEquals("201", query.get("appid"));
        assertTrue(query.containsKey("uid") && query.containsKey("token") && query.containsKey("deviceid"));
        String sign = query.remove("sign");
        assertEquals(CommonUtils.signParams(query), sign);
    }

    @Test
    public void postViaSendRequestSignsOnlyTheQueryAndSendsCallerParamsInTheBody() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("amount", "5");
        Result result = new Result();
        RequestFactory.sendRequest("t", context, 1, "https://api.shop.example/account/api/exchange", params,
                RespStatusResultBean.class, result);
        result.await();

        assertNotNull(result.bean);
        String[] request = received.get(0);
        assertEquals("POST", request[0]);
        HashMap<String, String> query = parseQuery(request[2]);
        assertFalse(query.containsKey("amount"));
        assertEquals("201", query.get("appid"));
        String sign = query.remove("sign");
        assertEquals(CommonUtils.signParams(query), sign);
        assertEquals("5", parseQuery(request[3]).get("amount"));
        assertEquals(1, parseQuery(request[3]).size());
    }

    @Test
    public void uploadGoesThroughTheSameHostMapping() throws Exception {
        File file = new File(context.getCacheDir(), "up.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        String text = HttpClient.getInstance(context).uploadFile(context, "https://up.shop.example/api/upload?sign=1", file.getPath());

        assertEquals(ENVELOPE, text);
        assertEquals("/api/upload", received.get(0)[1]);
        assertEquals("sign=1", received.get(0)[2]);
        assertTrue(received.get(0)[3].contains("name=\"file\"; filename=\"up.jpg\""));
    }

    @Test
    public void hostMappingAppliesToExampleHostsOnlyAndOnlyWhenSet() {
        String base = System.getProperty("alvetia.server.url");
        assertEquals(base + "/a/b.png?x=1&y=2", RequestFactory.mapServerUrl("https://img.cdn.shop.example:8443/a/b.png?x=1&y=2"));
        assertEquals(base + "/?a=1", RequestFactory.mapServerUrl("http://api.shop.example?a=1"));
        assertEquals("https://www.taobao.com/x?a=.example", RequestFactory.mapServerUrl("https://www.taobao.com/x?a=.example"));

        System.clearProperty("alvetia.server.url");
        assertEquals("https://api.shop.example/api/initapp", RequestFactory.mapServerUrl("https://api.shop.example/api/initapp"));
    }

    @Test
    public void envelopeParsing() {
        List<Object> async = new ArrayList<>();
        BeanRequest<RespStatusResultBean> request = new BeanRequest<>(0, null, "https://api.shop.example/x",
                RespStatusResultBean.class, null, null, async::add);

        Response<RespStatusResultBean> ok = request.parseNetworkResponse(new NetworkResponse(ENVELOPE.getBytes(StandardCharsets.UTF_8)));
        assertTrue(ok.isSuccess() && ok.result.isSuccess());
        assertEquals(1, async.size());

        Response<RespStatusResultBean> failed = request.parseNetworkResponse(new NetworkResponse(
                "{\"header\":{\"code\":404,\"desc\":\"无数据\"}}".getBytes(StandardCharsets.UTF_8)));
        assertTrue(failed.isSuccess());
        assertFalse(failed.result.isSuccess());
        assertTrue(failed.result.isNull());

        Response<RespStatusResultBean> bad = request.parseNetworkResponse(new NetworkResponse("<html>".getBytes(StandardCharsets.UTF_8)));
        assertFalse(bad.isSuccess());
        assertTrue(bad.error instanceof ParseError);
        Response<RespStatusResultBean> empty = request.parseNetworkResponse(new NetworkResponse(new byte[0]));
        assertTrue(empty.error instanceof ParseError);
        assertEquals(2, async.size());
    }

    @Test
    public void offlineRequestReportsAnErrorAndSendsNothing() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Result result = new Result();
        assertNull(RequestFactory.sendGetRequest("t", context, "https://api.shop.example/api/initapp", null,
                RespStatusResultBean.class, result));
        result.await();

        assertEquals("No NetWork", result.error.getMessage());
        assertTrue(received.isEmpty());
    }

    private static HashMap<String, String> parseQuery(String rawQuery) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        for (String pair : rawQuery.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static class Result extends RequestFactory.BeanCallback<RespStatusResultBean> {
        volatile boolean async;
        RespStatusResultBean bean;
        VolleyError error;

        @Override
        public void onAsyncResponse(RespStatusResultBean bean) {
            async = true;
        }

        @Override
        public void onResponse(RespStatusResultBean bean) {
            this.bean = bean;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.error = error;
        }

        void await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (bean == null && error == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }
}
