// Part of the NIM SDK stand-in: the future a service call returns; its callback runs on the main thread.
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

final class Call<T> implements AbortableFuture<T> {
    private RequestCallback<T> callback;
    private boolean done;
    private boolean aborted;
    private int code;
    private T result;
    private Throwable error;

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (done) {
            onMain(this::deliver);
        }
    }

    @Override
    public synchronized boolean abort() {
        aborted = true;
        return !done;
    }

    /** The following three are called on the main thread. */
    void succeed(T result) {
        finish(200, result, null);
    }

    void fail(int code) {
        finish(code, null, null);
    }

    void error(Throwable error) {
        finish(1000, null, error);
    }

    private void finish(int code, T result, Throwable error) {
        synchronized (this) {
            this.code = code;
            this.result = result;
            this.error = error;
            done = true;
        }
        deliver();
    }

    private void deliver() {
        RequestCallback<T> cb;
        synchronized (this) {
            cb = aborted ? null : callback;
            callback = null;
        }
        if (cb == null) {
            return;
        }
        if (error != null) {
            cb.onException(error);
        } else if (code == 200) {
            cb.onSuccess(result);
        } else {
            cb.onFailed(code);
        }
    }
}
