package com.alvetia.common.net;

import com.alvetia.common.Logger;

import java.util.Map;

public class StringRequest extends b.b.a.q<String>
{

    /**
     * Evaluates to "application/json; charset=UTF-8".
     */
    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", new Object[] {
        "UTF-8"
    });
    private final b.b.a.s.b_2<String> responseListener;
    private final Map<String, String> headers;
    private Map<String, String> params;
    private final StringListener stringListener;

	public StringRequest(int method, Map headers, String url, Map params, b.b.a.s.b_2<String> responseListener,
			b.b.a.s.a_2 errorListener, StringListener listener) {
    	super(method, url, errorListener);

    	this.responseListener = responseListener;
        this.headers = headers;
        this.params = params;
        this.stringListener = listener;
	}

	
    @Override
    protected b.b.a.s<String> a(b.b.a.m networkResponse)
    {
        try
        {
            // The body is always decoded as UTF-8, whatever charset the response declares.
            String body = new String(networkResponse.b, "UTF-8");
            
			// The listener runs before logging; an exception it throws, like a decoding failure,
			// becomes the error result below.
			if (stringListener != null)
			{
				stringListener.onResult(body);
			}
            Logger.logInfo(body);
            return b.b.a.s.a(body, com.android.volley.toolbox.f_2.a(networkResponse));
        }
        catch (Exception exception)
        {
            return b.b.a.s.a(new b.b.a.o(exception));
        }
    }

    @Override
    public String b()
    {
        return CONTENT_TYPE;
    }

    @Override
    protected void a(String s)
    {
        responseListener.a(s);
    }

    @Override
    public Map<String, String> e()
    {
        // A null header map falls back to the superclass headers.
        return headers != null ? headers : super.e();
    }

    @Override
    protected Map<String, String> g()
    {
        // May be null, because sendStringRequest passes null.
        return params;
    }
    
	
	 public interface StringListener
	    {
	        public abstract void onResult(String bean);
	    }

	

	

}
