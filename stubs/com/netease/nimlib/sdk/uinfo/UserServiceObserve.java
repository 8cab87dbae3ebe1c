// Stand-in for the NIM SDK's UserServiceObserve: (un)registers observers of user profiles that
// changed when fetched from the backend stand-in; events arrive on the main thread.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserServiceObserve {
    void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register);
}
