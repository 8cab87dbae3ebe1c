/*
 * Event object that carries a string id, an IM message and an int status, all set once by the
 * constructor.
 */
package com.alvetia.shop.message.chat.redpacket.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class OpenRPEvent {

    public String uuid;
    public IMMessage open;
    public int status;

    public OpenRPEvent(String uuid, IMMessage open, int status) {
        this.uuid = uuid;
        this.open = open;
        this.status = status;
    }
}
