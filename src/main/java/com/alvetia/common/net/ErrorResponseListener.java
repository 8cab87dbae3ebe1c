package com.alvetia.common.net;

import b.b.a.x;

/**
 * Forwards errors to onErrorResponse; a null callback drops them silently.
 */
final class ErrorResponseListener implements b.b.a.s.a_2
{
    final RequestFactory.BeanCallback beanCallback;

    ErrorResponseListener(RequestFactory.BeanCallback beancallback)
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
