package com.alvetia.common.net;

/**
 * Feeds onSuccess, unlike StringResponseForwarder, which feeds onCacheHit; a null callback is
 * ignored.
 */
final class StringAsyncForwarder implements StringRequest.StringListener
{
    final RequestFactory.StringCallback stringCallback;

    StringAsyncForwarder(RequestFactory.StringCallback stringcallback)
    {
        stringCallback = stringcallback;
    }

	@Override
	public void onResult(String result) {
		
		  if (stringCallback != null)
          {
              stringCallback.onSuccess(result);
          }
	}
}
