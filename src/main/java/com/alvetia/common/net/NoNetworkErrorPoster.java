/*
 * Runnable posted on the main looper by sendRequestWithCache when offline; run assumes a non-null
 * callback, which the caller checks.
 */
package com.alvetia.common.net;

import com.android.volley.VolleyError;

final class NoNetworkErrorPoster implements Runnable
{
    final RequestFactory.BeanCallback beanCallback;

    NoNetworkErrorPoster(RequestFactory.BeanCallback beancallback)
    {
        beanCallback = beancallback;
    }

    public void run()
    {
        beanCallback.onErrorResponse(new VolleyError("No NetWork"));
    }
}
