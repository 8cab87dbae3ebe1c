package com.alvetia.common.net;

import b.b.a.x;

/**
 * Forwards errors to onErrorResponse; with a null callback the error is silently dropped.
 */
final class ErrorResponseRelay implements b.b.a.s.a_2
    {
        final RequestFactory.BeanCallback beanCallback;

        ErrorResponseRelay(RequestFactory.BeanCallback beancallback)
        {
            beanCallback = beancallback;
        }

		@Override
		public void a(x error) {
			
		    if (beanCallback != null)
            {
                beanCallback.onErrorResponse(error);
            }
		}
    }
