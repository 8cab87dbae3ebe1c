/*
 * Registers the custom attachment parser with the NIM message service and fills two static
 * registries: a map from attachment class to the view holder that draws it, and an ordered list of
 * distinct view holder classes. init must run before getViewHolders or getViewHolder, since both
 * only read what init fills. getViewHolder resolves a message to a holder class, and that class's
 * index in the list serves as its row type.
 */
package com.alvetia.shop.message.chat.helper;

import com.alvetia.shop.message.attachment.ArticleAttachment;
import com.alvetia.shop.message.attachment.ButtonsAttachment;
import com.alvetia.shop.message.attachment.CardAttachment;
import com.alvetia.shop.message.attachment.ChartletAttachment;
import com.alvetia.shop.message.attachment.CouponAttachment;
import com.alvetia.shop.message.attachment.CustomAttachmentParser;
import com.alvetia.shop.message.attachment.GroupLeaderAttachment;
import com.alvetia.shop.message.attachment.RawAttachment;
import com.alvetia.shop.message.attachment.RedPacketAttachment;
import com.alvetia.shop.message.attachment.TransferAttachment;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderBase;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderBigPic;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderDefCustom;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderLocation;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderOpenRedPacket;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderPicture;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderPromoteLeader;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderRedPacket;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderServiceNotification;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderSmallPic;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderText;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderTradeNotification;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderUnknown;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderVideo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话窗口定制：自定义消息的解析器，以及每种消息由哪个 MsgViewHolder 绘制
 */
public class SessionHelper {
    /**
     * Keyed by the exact attachment class; subclasses are matched by the superclass walk in
     * getViewHolder.
     */
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    /**
     * Registration order with duplicates dropped: MsgViewHolderText is index 0,
     * MsgViewHolderRedPacket 1, MsgViewHolderBigPic 2, MsgViewHolderDefCustom 8 (once, though
     * registered twice) and MsgViewHolderUnknown 12. Reordering the register calls in init changes
     * these indices.
     */
    private static final List<Class<? extends MsgViewHolderBase>> viewHolderList = new ArrayList<>();

    /**
     * Calling init again leaves the registries as they were, because map entries are overwritten
     * with the same values and the list skips known classes. The parser registration call does run
     * again.
     */
    public static void init() {
        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachmentParser());
        // 文本与提示消息
        register(null, MsgViewHolderText.class);
        // 自定义消息
        register(CardAttachment.class, MsgViewHolderRedPacket.class);
        register(CouponAttachment.class, MsgViewHolderBigPic.class);
        register(ArticleAttachment.class, MsgViewHolderSmallPic.class);
        register(RedPacketAttachment.class, MsgViewHolderOpenRedPacket.class);
        register(GroupLeaderAttachment.class, MsgViewHolderPromoteLeader.class);
        register(ButtonsAttachment.class, MsgViewHolderServiceNotification.class);
        register(TransferAttachment.class, MsgViewHolderTradeNotification.class);
        register(ChartletAttachment.class, MsgViewHolderDefCustom.class);
        // RawAttachment shares MsgViewHolderDefCustom with ChartletAttachment. This call adds a
        // map entry but no new list index.
        register(RawAttachment.class, MsgViewHolderDefCustom.class);
        // 图片、视频、位置
        register(ImageAttachment.class, MsgViewHolderPicture.class);
        register(VideoAttachment.class, MsgViewHolderVideo.class);
        register(LocationAttachment.class, MsgViewHolderLocation.class);
        // 通知与其它
        register(NotificationAttachment.class, MsgViewHolderUnknown.class);
    }

    private static void register(Class<? extends MsgAttachment> attachment, Class<? extends MsgViewHolderBase> viewHolder) {
        // A null attachment only adds the holder to the list. MsgViewHolderText is registered this
        // way because getViewHolder picks it by message type, not by attachment.
        if (attachment != null) {
            viewHolders.put(attachment, viewHolder);
        }
        // Keeps each class at the index of its first registration.
        if (!viewHolderList.contains(viewHolder)) {
            viewHolderList.add(viewHolder);
        }
    }

    /**
     * 所有登记过的 MsgViewHolder，序号即列表的行类型
     */
    public static List<Class<? extends MsgViewHolderBase>> getViewHolders() {
        // Returns the live list itself, so any change to it shifts the row-type indices.
        return viewHolderList;
    }

    /**
     * 文本、提示消息用文本行；其余按附件类型（含父类）查找，找不到的用未知消息行
     */
    public static Class<? extends MsgViewHolderBase> getViewHolder(IMMessage message) {
        // Text and tip messages get MsgViewHolderText without the attachment being examined.
        if (message.getMsgType() == MsgTypeEnum.text || message.getMsgType() == MsgTypeEnum.tip) {
            return MsgViewHolderText.class;
        }
        // A null attachment skips the loop and ends at MsgViewHolderUnknown.
        Class<?> type = message.getAttachment() == null ? null : message.getAttachment().getClass();
        // Walks from the attachment's own class up through its superclasses until a registered
        // class is found. For example, a subclass of CouponAttachment with no entry of its own
        // resolves to MsgViewHolderBigPic. Implemented interfaces are never checked.
        while (type != null) {
            Class<? extends MsgViewHolderBase> viewHolder = viewHolders.get(type);
            if (viewHolder != null) {
                return viewHolder;
            }
            // getSuperclass returns null above Object, which ends the loop.
            type = type.getSuperclass();
        }
        // Reached for a null attachment or for a class chain with no registered entry.
        return MsgViewHolderUnknown.class;
    }
}
