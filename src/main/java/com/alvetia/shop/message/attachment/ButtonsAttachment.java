/*
 * Holds a button message, custom attachment type 6, with a title, a description and a list of
 * CustomBtnBean buttons. The button list travels as a JSON string under the "action" key, decoded
 * with BaseBean.gsonToList when read and encoded with BaseBean.listToGson when written.
 */
package com.alvetia.shop.message.attachment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alvetia.common.bean.BaseBean;
import com.alvetia.shop.data.bean.message.CustomBtnBean;

import java.util.ArrayList;

//自定义按钮消息
public class ButtonsAttachment extends CustomAttachment {
    private ArrayList<CustomBtnBean> buttons;//按钮列表
    private String desc;
    private String title;//消息标题

    public ButtonsAttachment() {
        super(6);
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void readFields(JSONObject data) {
        desc = data.getString("desc");
        title = data.getString("title");
        // Resetting first means that data without an "action" value leaves no button list from an
        // earlier load.
        buttons = null;
        String gson = data.getString("action");
        if (!TextUtils.isEmpty(gson)) {
            // The cast assumes gsonToList hands back an ArrayList.
            buttons = (ArrayList<CustomBtnBean>) BaseBean.gsonToList(gson, CustomBtnBean.class);
        }
    }

    @Override
    protected JSONObject toJsonObject() {
        JSONObject ss = new JSONObject();
        ss.put("title", title);
        ss.put("desc", desc);
        // The button list is written back as a single string rather than a nested JSON array,
        // matching how readFields expects it.
        ss.put("action", BaseBean.listToGson(buttons));
        return ss;
    }

    public ArrayList<CustomBtnBean> getButtons() {
        return buttons;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitleText() {
        return title;
    }
}
