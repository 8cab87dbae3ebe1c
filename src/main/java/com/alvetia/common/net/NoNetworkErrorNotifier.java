/*
 * Runnable posted on the main looper by sendPostRequestWithCache when offline; run assumes a
 * non-null callback, which the caller checks.
 */
package com.alvetia.common.net;

import com.android.volley.VolleyError;

final class NoNetworkErrorNotifier implements Runnable
{
    final RequestFactory.BeanCallback beanCallback;

    NoNetworkErrorNotifier(RequestFactory.BeanCallback beancallback)
    {
        beanCallback = beancallback;
    }

    public void run()
    {
        beanCallback.onErrorResponse(new VolleyError("No NetWork"));
    }
}
