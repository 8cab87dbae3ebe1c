// Stand-in for the NIM SDK's AuthService: login accepted when the backend stand-in issued the
// account+token pair (GET /im/login), otherwise onFailed with its code (415 when no server is set).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
