package com.alvetia.common.net;

/**
 * The delivered string goes to onCacheHit, not onSuccess.
 */
final class StringResponseForwarder implements com.android.volley.Response.Listener<String>
{
	final RequestFactory.StringCallback stringCallback;

	StringResponseForwarder(RequestFactory.StringCallback stringcallback)
	{
		stringCallback = stringcallback;
	}

	@Override
	public void onResponse(String response) {
		// A null callback drops it.
		if (stringCallback != null)
        {
            stringCallback.onCacheHit(response);
        }
	}
}
