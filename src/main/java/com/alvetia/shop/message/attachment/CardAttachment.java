/*
 * Holds a clickable card message, custom attachment type 1, whose fields are title, picture,
 * target url, description, background colour, an opened flag and a status number. readFields and
 * toJsonObject use one key set, so a card that is loaded and then serialized keeps its values.
 * setOpen and setStatus change the last two fields, and the next toJsonObject call picks up the
 * change.
 */
package com.alvetia.shop.message.attachment;

import com.alibaba.fastjson.JSONObject;

//卡片形式消息可点击跳转到相应的联接
public class CardAttachment extends CustomAttachment {

    private String title;//消息标题
    private String pic;//图片连接
    private String url;//页面连接
    private String desc;//描述
    /**
     * Stored under the lowercase key "bgcolor".
     */
    private String bgColor;
    //红包是否拆开
    private boolean isOpen;
    //红包的状态
    private int status;


    public CardAttachment() {
        super(1);
    }

    public String getTitle() {
        return title;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    @Override
    protected void readFields(JSONObject data) {
        desc = data.getString("desc");
        pic = data.getString("pic");
        title = data.getString("title");
        url = data.getString("url");
        bgColor = data.getString("bgcolor");
        // getBoolean and getInteger return boxed values, so a missing "isOpen" or "status" throws
        // on unboxing. The fields read before that point stay set.
        isOpen = data.getBoolean("isOpen");
        status = data.getInteger("status");
    }

    @Override
    protected JSONObject toJsonObject() {
        JSONObject ss = new JSONObject();
        ss.put("title", title);
        ss.put("desc", desc);
        ss.put("pic", pic);
        ss.put("url", url);
        ss.put("bgcolor", bgColor);
        ss.put("isOpen", isOpen);
        ss.put("status", status);
        return ss;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    public String getTitleText() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
