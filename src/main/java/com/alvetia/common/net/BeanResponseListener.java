/*
 * Volley response listener for sendPostRequestWithCache that forwards the delivered bean to
 * BeanCallback.onResponse, which does nothing unless the callback overrides it.
 */
package com.alvetia.common.net;

import com.alvetia.common.bean.RespStatusResultBean;

final class BeanResponseListener implements com.android.volley.Response.Listener
    {
        final RequestFactory.BeanCallback beanCallback;

        BeanResponseListener(RequestFactory.BeanCallback beancallback)
        {
            beanCallback = beancallback;
        }

        public void handleResponse(RespStatusResultBean respstatusresultbean)
        {
            if (beanCallback != null)
            {
                beanCallback.onResponse(respstatusresultbean);
            }
        }

		@Override
		public void onResponse(Object response) {
		
			// The listener is the raw type, so the Object is cast, and a response that is not a
			// bean throws ClassCastException.
			handleResponse((RespStatusResultBean)response);
		}
    }
