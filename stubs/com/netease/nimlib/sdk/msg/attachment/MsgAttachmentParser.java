// Stand-in for the NIM SDK's MsgAttachmentParser: turns a custom message's attach JSON into its
// MsgAttachment (registered with MsgService.registerCustomAttachmentParser).
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
