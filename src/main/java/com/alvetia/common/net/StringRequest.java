/*
 * Volley request whose parse step decodes the body as UTF-8 and passes it to stringListener on the
 * dispatcher thread, before Volley delivers the same string to responseListener. Any exception
 * during decoding or in that listener becomes a ParseError for the error listener. Headers and
 * params come from the caller, with Volley's defaults used for null headers.
 */
package com.alvetia.common.net;

import com.alvetia.common.Logger;

import java.util.Map;

public class StringRequest extends com.android.volley.Request<String>
{

    /**
     * Evaluates to "application/json; charset=UTF-8".
     */
    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", new Object[] {
        "UTF-8"
    });
    private final com.android.volley.Response.Listener<String> responseListener;
    private final Map<String, String> headers;
    private Map<String, String> params;
    private final StringListener stringListener;

	public StringRequest(int method, Map headers, String url, Map params, com.android.volley.Response.Listener<String> responseListener,
			com.android.volley.Response.ErrorListener errorListener, StringListener listener) {
    	super(method, url, errorListener);

    	this.responseListener = responseListener;
        this.headers = headers;
        this.params = params;
        this.stringListener = listener;
	}

	
    @Override
    protected com.android.volley.Response<String> parseNetworkResponse(com.android.volley.NetworkResponse networkResponse)
    {
        try
        {
            String body = new String(networkResponse.data, "UTF-8");
            
			// An exception thrown by this listener is caught below and turns the response into a
			// ParseError.
			if (stringListener != null)
			{
				stringListener.onResult(body);
			}
            Logger.logInfo(body);
            // The cache entry is built from the response headers, so caching follows what the
            // server sends.
            return com.android.volley.Response.success(body, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(networkResponse));
        }
        catch (Exception exception)
        {
            return com.android.volley.Response.error(new com.android.volley.ParseError(exception));
        }
    }

    @Override
    public String getBodyContentType()
    {
        // Non-null params use Volley's form content type, and null params use the JSON type.
        return params != null ? super.getBodyContentType() : CONTENT_TYPE;
    }

    @Override
    protected void deliverResponse(String s)
    {
        // responseListener is dereferenced without a check, so it must be non-null.
        responseListener.onResponse(s);
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError
    {
        // Null headers fall back to Volley's default, an empty map.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams()
    {
        // Null here makes Volley's getBody return null, so no body is sent.
        return params;
    }
    
	
	 /**
	  * Called from parseNetworkResponse, not from delivery.
	  */
	 public interface StringListener
	    {
	        public abstract void onResult(String bean);
	    }

	

	

}
