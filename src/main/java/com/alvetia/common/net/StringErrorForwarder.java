package com.alvetia.common.net;

import com.android.volley.VolleyError;

/**
 * Forwards errors to onError; a null callback drops them.
 */
final class StringErrorForwarder implements com.android.volley.Response.ErrorListener
{
	 final RequestFactory.StringCallback stringCallback;

	StringErrorForwarder(RequestFactory.StringCallback stringcallback)
	{
		stringCallback = stringcallback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	
		if (stringCallback != null)
        {
            stringCallback.onError(error);
        }
	}
}
