/*
 * Holds an article recommendation carried as custom attachment type 3, with title, picture, url
 * and description strings. The strings are read from and written back to the same four JSON keys.
 */
package com.alvetia.shop.message.attachment;

import com.alibaba.fastjson.JSONObject;

//资讯推荐
public class ArticleAttachment extends CustomAttachment {

    private String title;
    private String pic;
    private String url;
    private String desc;

    public ArticleAttachment() {
        // Type 3 is the value CustomAttachmentParser maps back to this class.
        super(3);
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void readFields(JSONObject data) {
        // Keys absent from the data leave the matching field null.
        pic = data.getString("pic");
        title = data.getString("title");
        url = data.getString("url");
        desc = data.getString("desc");
    }

    @Override
    protected JSONObject toJsonObject() {
        // Writes the same keys readFields reads, so a parsed article serializes back to equivalent
        // data.
        JSONObject ss = new JSONObject();
        ss.put("title", title);
        ss.put("pic", pic);
        ss.put("url", url);
        ss.put("desc", desc);
        return ss;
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
}
