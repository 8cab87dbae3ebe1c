/*
 * Converts between custom attachments and a JSON envelope of the form {"type": n, "data": {...}}.
 * buildJson writes the envelope. parse reads the "type" number, creates the matching attachment
 * subclass and passes it the "data" object through load. Any exception during parsing is
 * swallowed, and whatever attachment was created so far is returned.
 */
package com.alvetia.shop.message.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachmentParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * When data is null the "data" key is left out; parse then gets null data, and load skips
     * readFields.
     */
    public static String buildJson(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // The type is unboxed from an Integer, so an envelope without "type" throws here and
            // parse returns null.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            // The type numbers 1 to 7 and 100 must match each subclass's super(...) value for
            // toJson output to parse back to the same class.
            switch (type) {
                case 1:
                    attachment = new CardAttachment();
                    break;
                case 2:
                    attachment = new CouponAttachment();
                    break;
                case 3:
                    attachment = new ArticleAttachment();
                    break;
                case 4:
                    attachment = new RedPacketAttachment();
                    break;
                case 5:
                    attachment = new GroupLeaderAttachment();
                    break;
                case 6:
                    attachment = new ButtonsAttachment();
                    break;
                case 7:
                    attachment = new TransferAttachment();
                    break;
                case 100:
                    attachment = new ChartletAttachment();
                    break;
                // Unknown types keep their data as a RawAttachment instead of failing.
                default:
                    attachment = new RawAttachment();
                    break;
            }
            // The attachment is assigned before load runs, so if a subclass's readFields throws,
            // the partly filled attachment is still returned.
            attachment.load(data);
        } catch (Exception e) {

        }
        return attachment;
    }
}
