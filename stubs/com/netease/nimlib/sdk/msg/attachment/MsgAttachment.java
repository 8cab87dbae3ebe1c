// Stand-in for the NIM SDK's MsgAttachment: the payload of a custom (or other non-text) message.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
