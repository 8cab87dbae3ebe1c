/*
 * Drives RequestFactory end to end against a local ShopServer whose URL reaches the request layer
 * through the alvetia.server.url system property, so requests to the api hosts in these tests
 * arrive at it. Each test covers one request style, the envelope parsing in BeanRequest, or the
 * offline path. Requests complete asynchronously: the Result callback collects the outcome, and
 * await() pumps the Robolectric main looper until a bean or an error arrives or ten seconds pass.
 * Tests that need a session call login() first, which stores the uid and token in
 * UserAccountStore.
 */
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

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.crypto.JsonUtils;
import com.alvetia.common.network.HttpClient;
import com.alvetia.common.storage.UserAccountStore;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ShopServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The request layer against the backend stand-in, reached through the alvetia.server.url setting:
 * one request per style (signed GET, signed form POST, POST signed in the query, raw text, upload),
 * the host mapping, the envelope parsing and the offline path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestFactoryTest {

    /**
     * A success envelope with code 200, a page block and an empty body list, used as the good case
     * in envelopeParsing.
     */
    private static final String ENVELOPE = "{\"header\":{\"code\":200,\"desc\":\"\"},\"page\":{\"page\":1,\"page_size\":10,\"total_page\":2,\"count\":12},\"body\":[]}";
    /**
     * One fixed number, so the server's SMS code can be looked up again by the same key.
     */
    private static final String PHONE = "13800138000";

    private ShopServer server;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        server = ShopServer.start(0);
        // The property is set only once the server is running, because url() is known only then.
        // tearDown clears it so later tests do not target a stopped server.
        System.setProperty("alvetia.server.url", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("alvetia.server.url");
        server.stop();
    }

    /** GET with caller, common params and sign in the query (the server refuses a bad sign). */
    private Result<RespStatusResultBean> sendSmsCode() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", JsonUtils.encode(PHONE));
        Result<RespStatusResultBean> result = new Result<>();
        RequestFactory.sendGetRequest("t", context, "https://api.shop.example/ucs/api/sendsmscode", params,
                RespStatusResultBean.class, result);
        // await gives up after ten seconds, so bean and error may both still be null when this
        // returns.
        return result.await();
    }

    /** POST with every param, common ones and sign in the form body. */
    private Result<LoginBean> login() throws Exception {
        // Requesting a code first gives server.smsCode(PHONE) a value to put into the login data.
        sendSmsCode();
        HashMap<String, String> params = new HashMap<>();
        params.put("data", JsonUtils.encode("{\"phone\":\"" + PHONE + "\",\"smscode\":\"" + server.smsCode(PHONE)
                + "\",\"platform\":\"phone\"}"));
        Result<LoginBean> result = new Result<>();
        RequestFactory.sendPostRequest("t", context, "https://api.shop.example/ucs/api/user/login", params,
                LoginBean.class, result);
        result.await();
        // result.bean.body must be present here; the stored uid and token are what later signed
        // requests rely on.
        UserAccountStore.getInstance(context).setUid(result.bean.body.uid);
        UserAccountStore.getInstance(context).setToken(result.bean.body.access_token);
        return result;
    }

    /** The part of the login answer the later requests need. */
    public static class LoginBean extends RespStatusResultBean {
        Body body;

        static class Body {
            String uid;
            String access_token;
        }
    }

    @Test
    public void signedGetReachesTheServer() throws Exception {
        Result result = sendSmsCode();

        assertTrue(result.bean.isSuccess());
        // async is set by onAsyncResponse, which BeanRequest calls while parsing (see
        // envelopeParsing), alongside the later onResponse.
        assertTrue(result.async);
        assertNotNull(server.smsCode(PHONE));
    }

    @Test
    public void formPostSignedInTheBodyLogsIn() throws Exception {
        Result<LoginBean> result = login();

        assertTrue(result.bean.isSuccess());
        assertFalse(result.bean.body.access_token.isEmpty());
    }

    @Test
    public void postViaSendRequestSignsTheQueryAndSendsCallerParamsInTheBody() throws Exception {
        login();
        HashMap<String, String> params = new HashMap<>();
        params.put("cashout_account", PHONE);
        params.put("real_name", "张三");
        params.put("id_card", "11010519491231002X");
        Result<RespStatusResultBean> result = new Result<>();
        // Method 1 is Volley's Request.Method.POST.
        RequestFactory.sendRequest("t", context, 1, "https://api.shop.example/account/api/cashout/account", params,
                RespStatusResultBean.class, result);
        result.await();

        assertTrue(result.bean.getDesc(), result.bean.isSuccess());
    }

    @Test
    public void stringRequestReturnsTheRawText() throws Exception {
        String[] text = new String[1];
        // With no params, and onCacheHit left empty, only onSuccess or onError can end the wait
        // loop below.
        RequestFactory.sendStringRequest("t", context, "https://static.app.example/client/webjstool.js", null,
                new RequestFactory.StringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        text[0] = result;
                    }

                    @Override
                    public void onError(VolleyError error) {
                        text[0] = "error";
                    }

                    @Override
                    public void onCacheHit(String result) {
                    }
                });
        // Same polling as Result.await, but it stops as soon as either callback has stored text.
        for (long end = System.currentTimeMillis() + 10000; text[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(text[0], text[0].contains("function"));
    }

    @Test
    public void uploadGoesThroughTheSameHostMapping() throws Exception {
        login();
        File file = new File(context.getCacheDir(), "up.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0});
        }
        // uploadFile goes through HttpClient rather than the bean callbacks, so the url is signed
        // here first; null adds no caller params.
        String url = RequestFactory.buildSignedUrl(context, "https://api.shop.example/ucs/api/uploadfile", null);
        String text = HttpClient.getInstance(context).uploadFile(context, url, file.getPath());

        JSONObject json = new JSONObject(text);
        assertEquals(200, json.getJSONObject("header").getInt("code"));
        // The returned file url starts with the local server's url, showing that the upload host
        // was mapped as well.
        assertTrue(json.getJSONObject("body").getString("url").startsWith(server.url()));
    }

    @Test
    public void envelopeParsing() {
        List<Object> async = new ArrayList<>();
        // Method 0 is Volley's GET; the last argument receives each async call, so async.size()
        // counts how often it ran.
        BeanRequest<RespStatusResultBean> request = new BeanRequest<>(0, null, "https://api.shop.example/x",
                RespStatusResultBean.class, null, null, async::add);

        Response<RespStatusResultBean> ok = request.parseNetworkResponse(new NetworkResponse(ENVELOPE.getBytes(StandardCharsets.UTF_8)));
        assertTrue(ok.isSuccess() && ok.result.isSuccess());
        // One successful parse gives exactly one async call.
        assertEquals(1, async.size());

        Response<RespStatusResultBean> failed = request.parseNetworkResponse(new NetworkResponse(
                "{\"header\":{\"code\":404,\"desc\":\"无数据\"}}".getBytes(StandardCharsets.UTF_8)));
        // Code 404 in the header still counts as a successful network parse; only the bean reports
        // failure and, having no body, isNull.
        assertTrue(failed.isSuccess());
        assertFalse(failed.result.isSuccess());
        assertTrue(failed.result.isNull());

        Response<RespStatusResultBean> bad = request.parseNetworkResponse(new NetworkResponse("<html>".getBytes(StandardCharsets.UTF_8)));
        assertFalse(bad.isSuccess());
        assertTrue(bad.error instanceof ParseError);
        Response<RespStatusResultBean> empty = request.parseNetworkResponse(new NetworkResponse(new byte[0]));
        assertTrue(empty.error instanceof ParseError);
        // The count goes from 1 to 2 through the 404 case, so the async step ran for that reply
        // but not for the two ParseError replies.
        assertEquals(2, async.size());
    }

    @Test
    public void offlineRequestReportsAnErrorAndSendsNothing() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request fails with "No NetWork" before sending, so the server
        // never issues a code.
        shadowOf(manager).setActiveNetworkInfo(null);
        Result<RespStatusResultBean> result = sendSmsCode();

        assertEquals("No NetWork", result.error.getMessage());
        assertNull(server.smsCode(PHONE));
    }

    private static class Result<T extends RespStatusResultBean> extends RequestFactory.BeanCallback<T> {
        /**
         * volatile because onAsyncResponse may run off the main thread, while await reads fields
         * on the test thread; bean and error are set during idle() on that same thread.
         */
        volatile boolean async;
        T bean;
        VolleyError error;

        @Override
        public void onAsyncResponse(T bean) {
            async = true;
        }

        @Override
        public void onResponse(T bean) {
            this.bean = bean;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            this.error = error;
        }

        Result<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            // Sleeping between idles gives the background network threads time to deliver before
            // the next looper pass.
            while (bean == null && error == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }
}
