/*
 * Base for every custom message attachment: it stores the numeric type and lets subclasses read
 * and write their own data object. Its JSON is built by CustomAttachmentParser.buildJson from the
 * type plus the subclass's data.
 */
package com.alvetia.shop.message.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息子类的基类
 */
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;//自定义消息类型

    CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * With a null extension readFields is not called, so the subclass fields keep their defaults.
     */
    public void load(JSONObject extension) {
        if (extension != null) {
            readFields(extension);
        }
    }

    protected abstract void readFields(JSONObject extension);

    protected abstract JSONObject toJsonObject();

    public abstract String getTitle();

    /**
     * The send flag is ignored, so sending and storing produce the same JSON.
     */
    @Override
    public String toJson(boolean send) {
        return CustomAttachmentParser.buildJson(type, toJsonObject());
    }

    public int getType() {
        return type;
    }
}
