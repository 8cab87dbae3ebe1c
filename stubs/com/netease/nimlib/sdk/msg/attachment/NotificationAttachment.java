// Stand-in for the NIM SDK's NotificationAttachment: base of the attachments of notification messages.
package com.netease.nimlib.sdk.msg.attachment;

public abstract class NotificationAttachment implements MsgAttachment {
    @Override
    public String toJson(boolean send) {
        return null;
    }
}
