/*
 * Volley request that decodes the response body into a Gson bean of beanClass on Volley's worker
 * thread and hands it to asyncListener there. It then passes the bean to responseListener through
 * deliverResponse on Volley's delivery thread. Decoding or parsing failures become ParseError
 * responses, which Volley routes to the error listener. Headers and form params are fixed at
 * construction.
 */
package com.alvetia.common.net;

import com.alvetia.common.Logger;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Parses the envelope JSON into beanClass with Gson. AsyncListener gets the bean on the network
 * thread, the response listener on the main thread. Unparsable text, or text that gives no bean,
 * becomes a ParseError; a header code other than 200 is still delivered as a bean.
 */
public class BeanRequest<T> extends com.android.volley.Request<T>
{
    private final Class<T> beanClass;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final com.android.volley.Response.Listener<T> responseListener;
    private final AsyncListener asyncListener;

    public BeanRequest(int method, Map<String, String> headers, String url, Class<T> beanClass,
            com.android.volley.Response.Listener<T> responseListener,
            com.android.volley.Response.ErrorListener errorListener, AsyncListener asyncListener) {
        // This shorter constructor sends no form params.
        this(method, headers, url, beanClass, null, responseListener, errorListener, asyncListener);
    }

    public BeanRequest(int method, Map<String, String> headers, String url, Class<T> beanClass,
            Map<String, String> params, com.android.volley.Response.Listener<T> responseListener,
            com.android.volley.Response.ErrorListener errorListener, AsyncListener asyncListener) {
        super(method, url, errorListener);
        this.beanClass = beanClass;
        this.headers = headers;
        this.params = params;
        this.responseListener = responseListener;
        this.asyncListener = asyncListener;
    }

    @Override
    protected com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse networkResponse)
    {
        try
        {
            // The body is always decoded as UTF-8, whatever charset the response headers name.
            String body = new String(networkResponse.data, "UTF-8");
            Logger.logInfo(body);
            T bean = new Gson().fromJson(body, beanClass);
            // Gson returns null for an empty body, so an empty response becomes a ParseError
            // instead of a null bean reaching the listeners.
            if (bean == null)
            {
                return com.android.volley.Response.error(new com.android.volley.ParseError(networkResponse));
            }
            if (asyncListener != null)
            {
                // This runs before the result is queued for delivery, still on the worker thread.
                // An exception thrown here is caught below and turns the whole response into a
                // ParseError.
                asyncListener.onResponse(bean);
            }
            // parseCacheHeaders builds Volley's cache entry from the response's HTTP caching
            // headers.
            return com.android.volley.Response.success(bean, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(networkResponse));
        }
        catch (Exception exception)
        {
            return com.android.volley.Response.error(new com.android.volley.ParseError(exception));
        }
    }

    @Override
    protected void deliverResponse(T bean)
    {
        if (responseListener != null)
        {
            responseListener.onResponse(bean);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError
    {
        // Headers given here replace Volley's defaults entirely rather than being merged with
        // them.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams()
    {
        // With null params Volley's getBody returns no form body.
        return params;
    }

    public interface AsyncListener
    {
        void onResponse(Object bean);
    }
}
