/*
 * Adapts BeanRequest's async listener to a BeanCallback for sendRequestWithCache, handing each
 * result to onAsyncResponse and dropping it when the callback is null.
 */
package com.alvetia.common.net;

import com.alvetia.common.bean.RespStatusResultBean;

final class AsyncBeanForwarder implements BeanRequest.AsyncListener
    {
        final RequestFactory.BeanCallback beanCallback;

        AsyncBeanForwarder(RequestFactory.BeanCallback beancallback)
        {
            beanCallback = beancallback;
        }

        public void handleAsyncResponse(RespStatusResultBean respstatusresultbean)
        {
            if (beanCallback != null)
            {
                beanCallback.onAsyncResponse(respstatusresultbean);
            }
        }

		@Override
		public void onResponse(Object response) {
			// A response that is not a RespStatusResultBean throws ClassCastException here, while
			// null passes the cast and reaches the callback.
			handleAsyncResponse((RespStatusResultBean)response);
		}
    }
