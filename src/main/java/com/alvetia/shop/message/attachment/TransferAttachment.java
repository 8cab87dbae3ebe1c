/*
 * Holds a transfer message, custom attachment type 7, with title, description, amount, transfer
 * type, status, direction and a list of CustomBtnBean buttons. As in ButtonsAttachment, the
 * buttons travel as a JSON string under "action". All the other values are kept as strings exactly
 * as received.
 */
package com.alvetia.shop.message.attachment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alvetia.common.bean.BaseBean;
import com.alvetia.shop.data.bean.message.CustomBtnBean;

import java.util.ArrayList;

//转账
public class TransferAttachment extends CustomAttachment {
    private ArrayList<CustomBtnBean> buttons;//按钮列表
    private String desc;
    private String transferType;
    private String title;//消息标题
    private String status;
    private String amount;
    private String direction;

    public TransferAttachment() {
        // Type 7 is the value CustomAttachmentParser maps back to TransferAttachment.
        super(7);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    protected void readFields(JSONObject data) {
        desc = data.getString("desc");
        title = data.getString("title");
        amount = data.getString("amount");
        // This "type" key sits inside the data object and is separate from the envelope's "type",
        // which holds the number 7.
        transferType = data.getString("type");
        status = data.getString("status");
        direction = data.getString("direction");
        // Resetting first means that data without "action" leaves no button list from an earlier
        // load.
        buttons = null;
        String gson = data.getString("action");
        if (!TextUtils.isEmpty(gson)) {
            buttons = (ArrayList<CustomBtnBean>) BaseBean.gsonToList(gson, CustomBtnBean.class);
        }

    }

    @Override
    protected JSONObject toJsonObject() {
        JSONObject ss = new JSONObject();
        ss.put("title", title);
        ss.put("desc", desc);
        ss.put("amount", amount);
        ss.put("type", transferType);
        ss.put("status", status);
        ss.put("direction", direction);
        // The buttons are written back as one string through listToGson, the form readFields
        // decodes.
        ss.put("action", BaseBean.listToGson(buttons));
        return ss;
    }

    public ArrayList<CustomBtnBean> getButtons() {
        return buttons;
    }


    public String getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    public String getDirection() {
        return direction;
    }

    public String getTransferType() {
        return transferType;
    }

    public String getStatus() {
        return status;
    }

    public String getTitleText() {
        return title;
    }
}
