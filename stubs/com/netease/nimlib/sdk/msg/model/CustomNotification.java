// Stand-in for the NIM SDK's CustomNotification: a transient command (e.g. "typing") sent to a session.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public class CustomNotification implements Serializable {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String content;

    /**
     * Session, type and content are fixed when the notification is built, unlike the NIM SDK's
     * CustomNotification, which is created empty and filled in through setters.
     */
    public CustomNotification(String sessionId, SessionTypeEnum sessionType, String content) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.content = content;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getContent() {
        return content;
    }
}
