// Stand-in for the NIM SDK's MsgTypeEnum: the message kinds the chat service carries.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    tip,
    custom,
    image,
    video,
    location
}
