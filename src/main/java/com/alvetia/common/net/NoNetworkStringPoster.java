/*
 * Runnable posted by sendStringRequest when offline; it calls StringCallback.onError and assumes
 * the callback is non-null.
 */
package com.alvetia.common.net;

import com.android.volley.VolleyError;

final class NoNetworkStringPoster implements Runnable
{
	final RequestFactory.StringCallback stringCallback;

	NoNetworkStringPoster(RequestFactory.StringCallback stringcallback)
	{
		stringCallback = stringcallback;
	}

	public void run()
	{
		stringCallback.onError(new VolleyError("No NetWork"));
	}
}
