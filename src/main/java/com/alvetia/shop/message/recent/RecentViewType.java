package com.alvetia.shop.message.recent;

/**
 * 最近会话item类型
 */
public interface RecentViewType {

    /**
     * 默认单聊item类型
     */
    int VIEW_TYPE_COMMON = 1;

    /**
     * 群聊item类型
     */
    int VIEW_TYPE_TEAM = 2;

    /**
     * 自定义item类型
     */
    int VIEW_TYPE_CUSTOM = 3;
}
