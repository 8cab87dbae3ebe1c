/*
 * Starts an AsyncTask on AsyncTask.THREAD_POOL_EXECUTOR with the given parameters and returns
 * without waiting for it.
 */
package com.alvetia.common.network;

import android.os.AsyncTask;

public class AsyncTaskUtil {
    // 在公共线程池中并行执行 AsyncTask
    public static <Params, Progress, Result> void executeOnThreadPool(AsyncTask<Params, Progress, Result> asyncTask, Params... params) {
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
