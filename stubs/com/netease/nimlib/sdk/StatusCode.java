// Stand-in for the NIM SDK's StatusCode: the login state NIMClient.getStatus() reports.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED
}
