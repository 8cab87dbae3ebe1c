// Stand-in for the NIM SDK's MsgService: sending (kept in process: stored, status marked, recent
// contact updated, observers told), the recent-contact list, incoming-message filters and the
// custom attachment parser.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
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
}
