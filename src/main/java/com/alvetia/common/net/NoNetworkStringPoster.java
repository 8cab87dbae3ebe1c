package com.alvetia.common.net;

import b.b.a.x;

final class NoNetworkStringPoster implements Runnable
{
	final RequestFactory.StringCallback stringCallback;

	NoNetworkStringPoster(RequestFactory.StringCallback stringcallback)
	{
		stringCallback = stringcallback;
	}

	public void run()
	{
		// Callers post this only for a non-null callback, so there is no check.
		stringCallback.onError(new x("No NetWork"));
	}
}
