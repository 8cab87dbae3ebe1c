// Stand-in for the NIM SDK's MsgService: sending (kept in process: stored, status marked, recent
// contact updated, observers told), the recent-contact list, incoming-message filters and the
// custom attachment parser, a session's history and its unread count.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageFilter;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** Fetches the messages the backend posted since the last fetch, then gives the list, newest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    void registerIMMessageFilter(IMMessageFilter filter);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /** Up to limit messages of the anchor's session before the anchor (an empty message marks a time), oldest first if asc. */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /** Marks the session read; recent-contact observers are told. */
    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /** Stores the recent contact's changed fields (extension, status); recent-contact observers are told. */
    void updateRecent(RecentContact recent);
}
