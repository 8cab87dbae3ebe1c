package com.alvetia.common.net;

/**
 * Base of the API classes. TAG tags their requests in the Volley queue.
 */
public class BaseNetRequest
{
    protected String TAG = getClass().getSimpleName();

    /**
     * Single result: onStart before the request, then onSuccess or onFail (a bean or a VolleyError).
     */
    public interface TaskCallback
    {
        void onStart(Object data);

        void onSuccess(Object data);

        void onFail(Object data);
    }

    /**
     * Single result that tells apart a failed pull refresh and an empty result (code 404).
     */
    public interface SingleResultCallback
    {
        void onStart(Object data);

        void onSuccess(Object data);

        void onFail(Object data);

        void onPullFail(Object data);

        void onReturnNull(Object data);
    }

    /**
     * Paged list: page 1 reports onFirstPage*, later pages onLoadMore*; a failed pull refresh
     * reports onPullFail.
     */
    public interface DataCallback
    {
        void onStart(Object data);

        void onFirstPageSuccess(Object data);

        void onFirstPageEmpty(Object data);

        void onFirstPageFailed(Object data);

        void onLoadMoreSuccess(Object data);

        void onLoadMoreEmpty(Object data);

        void onLoadMoreFailed(Object data);

        void onPullFail(Object data);
    }
}
