// Stand-in for the NIM SDK's IMMessageFilter: an incoming message for which it returns true is dropped.
package com.netease.nimlib.sdk.msg.model;

public interface IMMessageFilter {
    boolean shouldIgnore(IMMessage message);
}
