/*
 * Event that pairs the SendRPIconView that fetched red-packet counts with the body the server
 * returned for it.
 */
package com.alvetia.shop.message.chat.redpacket.event;

import com.alvetia.shop.data.bean.message.redpacket.RedPacketNumBean;
import com.alvetia.shop.message.chat.redpacket.view.SendRPIconView;

public class RPNumEvent {

    public SendRPIconView rpIconView;
    public RedPacketNumBean.RedPacketNumBody body;

    public RPNumEvent(SendRPIconView rpIconView, RedPacketNumBean.RedPacketNumBody body) {
        this.rpIconView = rpIconView;
        this.body = body;
    }
}
