/*
 * Tracks the "someone @'d you" mark on team recent contacts as an "ait" key in the contact's
 * extension map. hasAitExtension reads the mark, clearRecentContactAited removes it and saves the
 * contact through the NIM message service, and getAitAlertString prefixes preview text.
 */
package com.alvetia.shop.message.chat.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;
import java.util.Map;

/**
 * 群会话中“有人@你”的标记，存在最近会话的扩展字段里
 */
public class TeamMemberAitHelper {
    private static final String KEY_AIT = "ait";

    public static String getAitAlertString(String content) {
        return "[有人@你] " + content;
    }

    public static boolean hasAitExtension(RecentContact recentContact) {
        // P2P and other session types always report false, even if the key is present.
        if (recentContact == null || recentContact.getSessionType() != SessionTypeEnum.Team) {
            return false;
        }
        Map<String, Object> extension = recentContact.getExtension();
        // Only the key's presence counts; its value is never read.
        return extension != null && extension.containsKey(KEY_AIT);
    }

    public static void clearRecentContactAited(RecentContact recentContact) {
        if (recentContact == null || recentContact.getExtension() == null) {
            return;
        }
        // The map is copied before the key is removed, so the map the contact returned is not
        // changed. setExtension then replaces it, and updateRecent hands the change to the message
        // service.
        Map<String, Object> extension = new HashMap<>(recentContact.getExtension());
        extension.remove(KEY_AIT);
        recentContact.setExtension(extension);
        NIMClient.getService(MsgService.class).updateRecent(recentContact);
    }
}
