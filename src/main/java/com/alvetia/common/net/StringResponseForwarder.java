package com.alvetia.common.net;

/**
 * The delivered string goes to onCacheHit, not onSuccess.
 */
final class StringResponseForwarder implements b.b.a.s.b_2<String>
{
	final RequestFactory.StringCallback stringCallback;

	StringResponseForwarder(RequestFactory.StringCallback stringcallback)
	{
		stringCallback = stringcallback;
	}

	@Override
	public void a(String response) {
		// A null callback drops it.
		if (stringCallback != null)
        {
            stringCallback.onCacheHit(response);
        }
	}
}
