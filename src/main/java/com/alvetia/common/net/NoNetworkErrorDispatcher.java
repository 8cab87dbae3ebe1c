/*
 * Runnable that sendGetRequestWithCache posts to the main looper when offline, reporting a "No
 * NetWork" VolleyError.
 */
package com.alvetia.common.net;

import com.android.volley.VolleyError;

final class NoNetworkErrorDispatcher implements Runnable
    {
        final RequestFactory.BeanCallback beanCallback;

        NoNetworkErrorDispatcher(RequestFactory.BeanCallback beancallback)
        {
            beanCallback = beancallback;
        }

        public void run()
        {
            // There is no null check, because the caller posts this only for a non-null callback.
            beanCallback.onErrorResponse(new VolleyError("No NetWork"));
        }
    }
