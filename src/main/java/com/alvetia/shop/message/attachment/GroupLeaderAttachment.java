/*
 * Holds the notice that a user became group leader, custom attachment type 5, carrying that user's
 * uid and nick. The display title is built from the nick.
 */
package com.alvetia.shop.message.attachment;

import com.alibaba.fastjson.JSONObject;

//恭喜XXX晋升为组长
public class GroupLeaderAttachment extends CustomAttachment {
    private String nick;
    private String uid;

    public GroupLeaderAttachment() {
        super(5);
    }

    @Override
    public String getTitle() {
        // String concatenation turns a null nick into the text "null" inside the title.
        return "恭喜" + getNick() +"晋升为组长";
    }

    @Override
    protected void readFields(JSONObject data) {
        uid = data.getString("uid");
        nick = data.getString("nick");
    }

    @Override
    protected JSONObject toJsonObject() {
        JSONObject ss = new JSONObject();
        ss.put("uid", uid);
        ss.put("nick", nick);
        return ss;
    }

    public String getNick() {
        return nick;
    }
}
