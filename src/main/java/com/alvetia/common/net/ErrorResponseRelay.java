/*
 * Passes Volley errors of sendGetRequestWithCache requests to BeanCallback.onErrorResponse, and
 * with a null callback the error is dropped without any report.
 */
package com.alvetia.common.net;

import com.android.volley.VolleyError;

final class ErrorResponseRelay implements com.android.volley.Response.ErrorListener
    {
        final RequestFactory.BeanCallback beanCallback;

        ErrorResponseRelay(RequestFactory.BeanCallback beancallback)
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
