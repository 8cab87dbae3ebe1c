/*
 * Keeps the data of an unrecognized custom attachment as JSON text so it can be sent back out
 * unchanged in form. Its type is 0.
 */
package com.alvetia.shop.message.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class RawAttachment extends CustomAttachment {

    private String rawJson;

    public RawAttachment() {
        super(0);
    }

    @Override
    protected void readFields(JSONObject json) {
        // The data object is stored as a string, which toJsonObject parses back into an object.
        rawJson = json.toJSONString();
    }

    @Override
    protected JSONObject toJsonObject() {
        try {
            // If parsing fails, null is returned and buildJson writes an envelope without "data".
            return JSON.parseObject(rawJson);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    public String getRawJson() {
        return rawJson;
    }
}
