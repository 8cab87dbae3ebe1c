// Part of the NIM SDK stand-in: an IMMessage, built by MessageBuilder or read from the backend's /im/messages.
package com.netease.nimlib;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class MessageImpl implements IMMessage {
    private final String uuid;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private String fromAccount;
    private long time;
    private MsgStatusEnum status;
    private CustomMessageConfig config;

    private MessageImpl(String uuid, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                        String content, MsgAttachment attachment) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
    }

    public static MessageImpl outgoing(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                                       String content, MsgAttachment attachment) {
        MessageImpl message = new MessageImpl(UUID.randomUUID().toString(), sessionId, sessionType, msgType,
                content, attachment);
        message.status = MsgStatusEnum.sending;
        message.time = System.currentTimeMillis();
        message.fromAccount = NimCore.get().account();
        return message;
    }

    /** A message that is never sent: it marks a point in a session's history. */
    public static MessageImpl empty(String sessionId, SessionTypeEnum sessionType, long time) {
        MessageImpl message = new MessageImpl(UUID.randomUUID().toString(), sessionId, sessionType, MsgTypeEnum.text,
                null, null);
        message.time = time;
        return message;
    }

    /** One entry of /im/messages as seen by account me; a P2P message to me belongs to the sender's session. */
    static MessageImpl fromServer(JSONObject o, String me, MsgAttachmentParser parser) {
        SessionTypeEnum sessionType = "Team".equals(o.optString("session_type")) ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
        String from = o.optString("from");
        String sessionId = o.optString("session_id");
        if (sessionType == SessionTypeEnum.P2P && sessionId.equals(me)) {
            sessionId = from;
        }
        String type = o.optString("msg_type");
        MsgTypeEnum msgType = MsgTypeEnum.text;
        for (MsgTypeEnum known : MsgTypeEnum.values()) {
            if (known.name().equals(type)) {
                msgType = known;
            }
        }
        Object attach = o.opt("attach");
        MsgAttachment attachment = null;
        if (msgType == MsgTypeEnum.image || msgType == MsgTypeEnum.video) {
            // the local copy NimCore fetched before the entry was applied
            String path = o.isNull("path") ? null : o.optString("path");
            attachment = msgType == MsgTypeEnum.image ? new ImageAttachment(path) : new VideoAttachment(path);
        } else if (msgType == MsgTypeEnum.location) {
            JSONObject at = attach(o);
            attachment = at == null ? null : new LocationAttachment(at.optDouble("lat"), at.optDouble("lng"), at.optString("title"));
        } else if (parser != null && attach != null && attach != JSONObject.NULL) {
            try {
                attachment = parser.parse(attach.toString());
            } catch (RuntimeException e) {
                attachment = null;
            }
        }
        // the service's uuid, which its own messages (e.g. a red packet card's msgUUID) refer to
        MessageImpl message = new MessageImpl(o.optString("uuid", String.valueOf(o.optLong("id"))), sessionId, sessionType, msgType,
                o.isNull("content") ? null : o.optString("content"), attachment);
        message.fromAccount = from;
        message.time = o.optLong("time");
        message.status = from.equals(me) ? MsgStatusEnum.success : MsgStatusEnum.unread;
        return message;
    }

    /** The entry's attach (sent as a JSON string) as an object, or null. */
    static JSONObject attach(JSONObject o) {
        try {
            return new JSONObject(o.getString("attach"));
        } catch (JSONException e) {
            return null;
        }
    }

    void sent(String fromAccount, long time) {
        this.fromAccount = fromAccount;
        this.time = time;
        this.status = MsgStatusEnum.success;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    /**
     * The config is kept but nothing in this stub reads it, unlike the NIM SDK, where a
     * CustomMessageConfig's switches (such as enableUnreadCount or enablePush) change how the
     * message is counted and pushed; here a message counts as unread only by whether its sender is
     * the logged-in account.
     */
    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }
}
