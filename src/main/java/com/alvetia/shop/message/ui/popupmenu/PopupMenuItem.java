/*
 * Describes one entry of the long-press message menu: an integer tag, an icon resource and a
 * title. Items tied to a conversation also carry a context, a session id and a session type. The
 * three-argument constructor does the base assignment, and the other two delegate to it with 0 as
 * the icon. Every field can be changed later through its setter.
 */
package com.alvetia.shop.message.ui.popupmenu;

import android.content.Context;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 长按消息的菜单的item
 *
 *
 */
public class PopupMenuItem {

    // item标识
    private int tag;

    // item资源
    private int icon;

    // 标题内容
    private String title;
    /**
     * Context, sessionId and sessionTypeEnum are set only by the five-argument constructor or
     * their setters, and stay null otherwise.
     */
    private Context context;
    private String sessionId;
    private SessionTypeEnum sessionTypeEnum;


    /**
     * Base constructor that the other two call through this(...), so tag, icon and title are
     * always assigned in one place.
     */
    public PopupMenuItem(int tag, int icon, String title) {
        this.tag = tag;
        this.icon = icon;
        this.title = title;
    }

    public PopupMenuItem(int tag, String title) {
        this(tag, 0, title);
    }

    /**
     * Conversation-bound item: the menu entry also knows which session and session type it acts
     * on, with icon fixed at 0.
     */
    public PopupMenuItem(Context context, int tag, String sessionId, SessionTypeEnum sessionTypeEnum, String title) {
        this(tag, 0, title);
        this.context = context;
        this.sessionId = sessionId;
        this.sessionTypeEnum = sessionTypeEnum;
    }

    public Context getContext() {
        return context;
    }

    public int getIcon() {
        return icon;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionTypeEnum() {
        return sessionTypeEnum;
    }

    public int getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionTypeEnum(SessionTypeEnum sessionTypeEnum) {
        this.sessionTypeEnum = sessionTypeEnum;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
