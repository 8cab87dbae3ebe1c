/*
 * Passes Volley errors of sendRequestWithCache requests to BeanCallback.onErrorResponse, and with
 * a null callback the error is dropped.
 */
package com.alvetia.common.net;

import com.android.volley.VolleyError;

final class ErrorResponseForwarder implements com.android.volley.Response.ErrorListener
{
    final RequestFactory.BeanCallback beanCallback;

    ErrorResponseForwarder(RequestFactory.BeanCallback beancallback)
    {
        beanCallback = beancallback;
    }

	@Override
	public void onErrorResponse(VolleyError error) {
		if (beanCallback != null)
        {
            beanCallback.onErrorResponse(error);
        }
	}
}
