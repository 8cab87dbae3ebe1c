// Stand-in for the NIM SDK's AbortableFuture: an InvocationFuture whose callback can be cancelled.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
