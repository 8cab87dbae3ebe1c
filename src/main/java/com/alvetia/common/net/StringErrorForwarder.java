package com.alvetia.common.net;

import b.b.a.x;

/**
 * Forwards errors to onError; a null callback drops them.
 */
final class StringErrorForwarder implements b.b.a.s.a_2
{
	 final RequestFactory.StringCallback stringCallback;

	StringErrorForwarder(RequestFactory.StringCallback stringcallback)
	{
		stringCallback = stringcallback;
	}

	@Override
	public void a(x error) {
	
		if (stringCallback != null)
        {
            stringCallback.onError(error);
        }
	}
}
