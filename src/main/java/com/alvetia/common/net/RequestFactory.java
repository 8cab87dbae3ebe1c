/*
 * Builds signed Volley requests and adds them to the single VolleyManager queue, routing results
 * to BeanCallback or StringCallback through small adapter classes. Each send method first checks
 * connectivity, and when offline it posts a "No NetWork" VolleyError on the main looper and
 * returns without queuing, giving null where a request is returned. Otherwise it adds HttpClient's
 * common params, adds a "sign" computed over the map unless one is present, appends the query
 * string, and sets cache headers and a new 60-second retry policy. mapServerUrl is called by
 * CustomHurlStack for each connection.
 */
package com.alvetia.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.Logger;
import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.network.HttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RequestFactory
{
    /**
     * Subclasses must implement onAsyncResponse and onErrorResponse; onResponse is optional and
     * does nothing by default.
     */
    public static abstract class BeanCallback<T extends RespStatusResultBean>
    {

        public abstract void onAsyncResponse(T bean);

        public abstract void onErrorResponse(VolleyError error);

        public void onResponse(T bean)
        {
        }
    }

	/**
	 * onSuccess gets the body during parsing, onCacheHit gets the string Volley delivers
	 * afterwards, and onError gets request, parse and offline errors.
	 */
	public static abstract class StringCallback {
		   public abstract void onSuccess(String result);

		   public abstract void onError(VolleyError error);

		   public abstract void onCacheHit(String result);
	}
	
	 /**
	  * POST that disables caching; see sendPostRequestWithCache.
	  */
	 public static <T extends RespStatusResultBean> com.android.volley.Request<T> sendPostRequest(String tag, Context context, String url, HashMap<String, String> params,
	            Class<T> beanClass, BeanCallback<T> callback)
	    {
		 	return sendPostRequestWithCache(tag, context, url, params, false, beanClass, callback);
	    }
	
    
   

    
    
	/**
	 * Passes cache=true, which sendRequestWithCache applies only to GET.
	 */
	public static <T extends RespStatusResultBean> com.android.volley.Request<T> sendRequest(String tag, Context context, int method, String url,
			HashMap<String, String> params, Class<T> beanClass, BeanCallback<T> callback) {
		return sendRequestWithCache( tag, context, method, url, params, true, beanClass, callback);

	}
	
	// method: 0 = GET, 1 = POST, 2 = PUT, 3 = DELETE
	public static <T extends RespStatusResultBean> com.android.volley.Request<T> sendRequestWithCache( String tag, Context context,
			int method, String url, HashMap<String, String> params, boolean cache, Class<T> beanClass,
			BeanCallback<T> callback) {

		Context appContext = context.getApplicationContext();
		if (!HttpClient.isNetworkConnected(appContext)) {

			if (callback != null) {

				// The error arrives later on the main thread, after this method has already
				// returned null.
				new Handler(Looper.getMainLooper()).post(new NoNetworkErrorPoster(callback));
			}

			return null;
		}

		// For POST and PUT this map holds only common params and sign, while the caller's params
		// go to BeanRequest separately.
		HashMap mRequestParams = new HashMap();

		if (null == params) {
			// The null case is replaced by an empty map, so BeanRequest always receives a map.
			params = new HashMap();
		}

		// GET and DELETE carry their parameters in the query string only
		if (method == 0 || method == 3) {
			mRequestParams.putAll(params);
		}

		// Common params are added before signing, so the computed sign covers them, and a
		// caller-supplied sign is kept.
		HttpClient.addCommonParams(context.getApplicationContext(),mRequestParams);

		if (!mRequestParams.containsKey("sign")) {
			mRequestParams.put("sign", CommonUtils.signParams(mRequestParams));
		}

		// Separator example: "h/a" becomes "h/a?", "h/a?x=1" becomes "h/a?x=1&", and "h/a?" or
		// "h/a?x=1&" stay unchanged.
		if (!url.contains("?")) {
			url += "?";
		} else if (!url.endsWith("?") && (url.lastIndexOf("&") != url.length() - 1)) {
			url += "&";
		}

		url += (buildQueryString(mRequestParams));

		// The codes match Volley's Request.Method values, and an unknown code throws before
		// anything is queued.
		int volleyMethod = -1;
		// only GET requests honour the cache flag
		boolean useCache = false;
		switch (method) {
		case 0:
			volleyMethod = 0;
			useCache = cache;
			Logger.logDebug("API GET request_url：" + url);
			break;
		case 3:
			volleyMethod = 3;
			Logger.logDebug("API DEL request_url：" + url);
			break;
		case 1:
			volleyMethod = 1;
			Logger.logDebug("API POST request_url：" + url);
			break;
		case 2:
			volleyMethod = 2;

			Logger.logDebug("API PUT request_url：" + url);
			break;
		default:
			throw new RuntimeException("Http Method Error! ");
		}

		Map<String, String> headers = new HashMap<String, String>();

		if (!useCache) {
			// POST, PUT and DELETE always get this header, and GET gets it unless cache is true.
			headers.put("Cache-Control", "no-cache");
		}

		BeanRequest<T> request = new BeanRequest<T>(volleyMethod, headers, url, beanClass,params,
				new BeanResponseForwarder(callback), new ErrorResponseForwarder(callback),new AsyncBeanForwarder(callback));

		if (!TextUtils.isEmpty(tag)) {
			request.setTag(tag);
		}

		// Unlike the GET and POST helpers, this request retries on server errors.
		request.setShouldRetryServerErrors(true);
		request.setShouldCache(useCache);
		request.setRetryPolicy(defaultRetryPolicy());
		VolleyManager manager = VolleyManager.getInstance(appContext);
		com.android.volley.RequestQueue mRequestQueue = manager.getRequestQueue();
		mRequestQueue.add(request);
		return request;
	}
	
	/**
	 * GET with caching enabled; see sendGetRequestWithCache.
	 */
	public static <T extends RespStatusResultBean> com.android.volley.Request<T> sendGetRequest(String tag, Context context,
			String url, HashMap<String, String> params, Class<T> beanClass, BeanCallback<T> callback) {
		return sendGetRequestWithCache(tag, context, url, params, true, beanClass,	callback);
	}
	
	/**
	 * A non-null params map belonging to the caller gains the common params and the sign, because
	 * buildSignedUrl writes into it.
	 */
	public static <T extends RespStatusResultBean> com.android.volley.Request<T> sendGetRequestWithCache(String tag,
			final Context context, String url, final HashMap<String, String> params, boolean cache,
			Class<T> beanClass, BeanCallback<T> callback) {

		Context appContext = context.getApplicationContext();
		if (!HttpClient.isNetworkConnected(appContext)) {

			if (callback != null) {

				// Posted asynchronously, so the callback sees the error after this method has
				// returned null.
				new Handler(Looper.getMainLooper()).post(new NoNetworkErrorDispatcher(callback));
			}

			return null;
		}

		Map<String, String> headers = new HashMap<String, String>();

		if (!cache) {
			headers.put("Cache-Control", "no-cache");
		}

        url = buildSignedUrl(appContext, url, params);
        
		// This overload takes no params map; everything travels in the signed URL.
		BeanRequest<T> request = new BeanRequest<T>(0, headers, url, beanClass,
				new BeanResponseRelay(callback), new ErrorResponseRelay(callback) ,new AsyncBeanRelay(callback));

		if (!TextUtils.isEmpty(tag)) {
			request.setTag(tag);
		}

		request.setShouldCache(cache);
		request.setShouldRetryServerErrors(false);
		request.setRetryPolicy(defaultRetryPolicy());

		VolleyManager manager = VolleyManager.getInstance(appContext);
		com.android.volley.RequestQueue mRequestQueue = manager.getRequestQueue();
		mRequestQueue.add(request);
		return request;
	}

	
    /**
     * A new instance is made per request because DefaultRetryPolicy keeps a per-request retry
     * count.
     */
    public static com.android.volley.RetryPolicy defaultRetryPolicy() {

    	return new TimeoutRetryPolicy();

    }
    
    /**
     * Mutates params and returns the URL with the query appended; for example, "h/a" with {k=v}
     * becomes "h/a?k=v&...sign=...&", with pair order set by HashMap iteration.
     */
    public static String buildSignedUrl(Context context, String baseUrl, HashMap<String, String>params)
    {
        if (params == null)
        {
            params = new HashMap<String, String>();
        }

        HttpClient.addCommonParams(context,params);

        if (!params.containsKey("sign"))
        {
            params.put("sign", CommonUtils.signParams(params));
        }

        if (!baseUrl.contains("?"))
        {
            baseUrl += "?";
        }
        else
        {
            if (!baseUrl.endsWith("?") && (baseUrl.lastIndexOf("&") != baseUrl.length() - 1))
            {
                baseUrl += "&";
            }
        }
        baseUrl += buildQueryString(params);
        
        Logger.logInfo(baseUrl);
        return baseUrl;
    }

	/**
	 * Keys go in raw and values are UTF-8 URL-encoded, with "&" after every pair; an empty map
	 * gives "", and a null value makes URLEncoder throw NullPointerException.
	 */
	public static String buildQueryString(HashMap<String, String> parms) {

		Iterator<String> it = parms.keySet().iterator();

		StringBuffer content = new StringBuffer();

		try {
			while (it.hasNext()) {
				String key = it.next();
				content.append(key);
				content.append("=");
				content.append(URLEncoder.encode(parms.get(key),"UTF-8"));
				content.append("&");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return content.toString();
	}

	/**
	 * Backend setting: when the system property alvetia.server.url is set (e.g.
	 * http://127.0.0.1:43210), a URL on any *.example host is moved to that base URL, keeping path
	 * and query. Unset, the URL is returned as is. Volley, OkHttp and WebView loads go through it.
	 */
	public static String mapServerUrl(String url) {
		String base = System.getProperty("alvetia.server.url");
		if (TextUtils.isEmpty(base) || url == null) {
			return url;
		}
		int hostStart = url.indexOf("://");
		if (hostStart < 0) {
			return url;
		}
		hostStart += 3;
		int hostEnd = hostStart;
		// The host ends at the first '/', '?' or '#', or at the end of the string.
		while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) {
			hostEnd++;
		}
		// host without user info and port
		String host = url.substring(hostStart, hostEnd);
		// When there is no '@', lastIndexOf gives -1 and the whole host is kept.
		host = host.substring(host.lastIndexOf('@') + 1);
		if (host.indexOf(':') >= 0) {
			host = host.substring(0, host.indexOf(':'));
		}
		if (!host.toLowerCase().endsWith(".example")) {
			return url;
		}
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		String rest = url.substring(hostEnd);
		return base + (rest.startsWith("/") ? rest : "/" + rest);
	}

    
    /**
     * Always a GET that sets no cache flag, so Volley's default caching applies, and it returns
     * nothing, so the tag is the only handle for cancelling.
     */
    public static void sendStringRequest(String tag, Context context, String url,  HashMap<String, String> params,
			StringCallback callback) {

		Context appContext = context.getApplicationContext();
		if (!HttpClient.isNetworkConnected(appContext)) {

			if (callback != null) {

				new Handler(Looper.getMainLooper()).post(new NoNetworkStringPoster(callback));
			}

			return;
		}

		Map<String, String> headers = new HashMap<String, String>();
        
        url = buildSignedUrl(appContext, url, params);
		
		// Null params make StringRequest send no body and report the JSON content type.
		StringRequest request = new StringRequest(0, headers, url, null ,
				new StringResponseForwarder(callback),new StringErrorForwarder(callback),new StringAsyncForwarder(callback));

		if (!TextUtils.isEmpty(tag)) {
			request.setTag(tag);
		}

		request.setRetryPolicy(defaultRetryPolicy());

		VolleyManager manager = VolleyManager.getInstance(appContext);
		com.android.volley.RequestQueue mRequestQueue = manager.getRequestQueue();
		mRequestQueue.add(request);
	}
	/**
	 * When params is non-null the caller's own map is used and gains the common params and sign,
	 * and Cache-Control is no-cache whatever cache says.
	 */
	@Deprecated
	public static <T extends RespStatusResultBean> com.android.volley.Request<T> sendPostRequestWithCache(String tag, Context context,
			String url, final HashMap<String, String> params, boolean cache, Class<T> beanClass,
			BeanCallback<T> callback) {

		Context appContext = context.getApplicationContext();

		if (!HttpClient.isNetworkConnected(appContext)) {

			if (callback != null) {

				new Handler(Looper.getMainLooper()).post(new NoNetworkErrorNotifier(callback));
			}

			return null;
		}

		HashMap<String, String> mRequestParams;
		mRequestParams = new HashMap<String, String>();

		if (params != null) {
			// This aliases the caller's map rather than copying it.
			mRequestParams = params;
		}

		HttpClient.addCommonParams(context.getApplicationContext(),mRequestParams);

		if (!mRequestParams.containsKey("sign")) {
			mRequestParams.put("sign", CommonUtils.signParams(mRequestParams));
		}

		if (!url.contains("?")) {
			url += "?";
		} else {
			if (!url.endsWith("?") && (url.lastIndexOf("&") != url.length() - 1)) {
				url += "&";
			}
		}

		// the parameters are sent in the body; the full query string is only logged
		Logger.logInfo(url + buildQueryString(mRequestParams));
		
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Cache-Control", "no-cache");

		// Method 1 is POST, and mRequestParams is handed over as the parameters.
		BeanRequest<T> request = new BeanRequest<T>(1, headers, url, beanClass,mRequestParams,
				new BeanResponseListener(callback), new ErrorResponseListener(callback),new AsyncBeanListener(callback));

		if (!TextUtils.isEmpty(tag)) {
			request.setTag(tag);
		}

		request.setShouldRetryServerErrors(false);
		request.setShouldCache(cache);
		request.setRetryPolicy(defaultRetryPolicy());

		VolleyManager manager = VolleyManager.getInstance(appContext);
		com.android.volley.RequestQueue mRequestQueue = manager.getRequestQueue();
		mRequestQueue.add(request);

		return request;
	}


    
}
