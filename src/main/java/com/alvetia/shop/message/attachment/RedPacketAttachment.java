/*
 * Holds the red packet notice, custom attachment type 4, naming who sent the packet, who opened
 * it, the packet id and a done flag. The create factory fills an outgoing notice through private
 * setters. getTitle reads the current uid from UserAccountStore and compares it with the sender
 * and opener uids to choose the text shown to this user. An empty title means the notice has
 * nothing to show this user.
 */
package com.alvetia.shop.message.attachment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.shop.ApplicationManager;

//红包{领取红包，打开红包}/领取进度
public class RedPacketAttachment extends CustomAttachment {
    private String sendNick;
    private String openedUid;
    private String openedNick;
    private String sendUid;
    private String redPacketId;
    /**
     * A value of 1 means all of the packet has been claimed.
     */
    private int getDone;//是否抢完

    public RedPacketAttachment() {
        super(4);
    }


    /**
     * The setters are private, so create is the only way to fill an outgoing notice apart from
     * readFields.
     */
    public static RedPacketAttachment create(String senderUid, String senderNick,
                                             String openUid, String openNick, String redPacketId, int done) {
        RedPacketAttachment att = new RedPacketAttachment();
        att.setRedPacketId(redPacketId);
        att.setSendUid(senderUid);
        att.setOpenedUid(openUid);
        att.setSendNick(senderNick);
        att.setOpenedNick(openNick);
        att.setDone(done);
        return att;
    }

    private void setOpenedNick(String openedNick) {
        this.openedNick = openedNick;
    }

    private void setOpenedUid(String openedUid) {
        this.openedUid = openedUid;
    }

    private void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    private void setSendNick(String sendNick) {
        this.sendNick = sendNick;
    }

    private void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    /**
     * The checks run in order. First both uids must be present and the current user must be the
     * sender or the opener. Then the opener case is tested before the sender case. For example, if
     * the current uid, the sender and the opener are all "u1" and done is 1, the text says you
     * took your own packet and that it is now fully claimed.
     */
    @Override
    public String getTitle() {
        // An empty sender or opener uid gives an empty title.
        if (!isValid()) {
            return "";
        }

        // A user who is neither sender nor opener gets an empty title.
        if (!isInvolved()) {
            return "";
        }

        if (isOpenedByMe()) {
            if (isSentByMe()) {
                if (getDoneStatus() == 1) {
                    return "你领取了自己的红包,你的红包已被领完";
                }
                return "你领取了自己的红包";
            }

            // Here someone else sent the packet, and the sender's nick is shown.
            return "你领取了" + getSendNick() + "的红包";
        }

        // Here someone else opened the current user's packet, and the opener's nick is shown.
        if (isSentByMe()) {
            if (getDoneStatus() == 1) {
                return getOpenedNick() + "领取了你的红包,你的红包已被领完";
            }

            return getOpenedNick() + "领取了你的红包";
        }


        return "";
    }

    public void setDone(int getDone) {
        this.getDone = getDone;
    }


    @Override
    protected void readFields(JSONObject data) {
        sendUid = data.getString("send_uid");
        sendNick = data.getString("send_nick");
        // The keys "opend_uid" and "opend_nick" are spelled this way in the data, and toJsonObject
        // writes them the same way.
        openedUid = data.getString("opend_uid");
        openedNick = data.getString("opend_nick");
        redPacketId = data.getString("redpacket_id");
        // A missing "get_done" throws when the Integer is unboxed, leaving the fields read before
        // it set.
        getDone = data.getInteger("get_done");
    }

    @Override
    protected JSONObject toJsonObject() {
        JSONObject ss = new JSONObject();
        ss.put("send_uid", sendUid);
        ss.put("send_nick", sendNick);
        ss.put("opend_uid", openedUid);
        ss.put("opend_nick", openedNick);
        ss.put("redpacket_id", redPacketId);
        ss.put("get_done", getDone);
        return ss;
    }

    public boolean isInvolved() {
        // The current uid is looked up on every call, so the result follows the signed-in account.
        String uid = UserAccountStore.getInstance(ApplicationManager.appContext).getUid();
        return TextUtils.equals(getOpenedUid(), uid) || TextUtils.equals(getSendUid(), uid);

    }

    public String getOpenedNick() {
        return openedNick;
    }

    public String getOpenedUid() {
        return openedUid;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public String getSendNick() {
        return sendNick;
    }

    public String getSendUid() {
        return sendUid;
    }

    public boolean isOpenedByMe() {
        String uid = UserAccountStore.getInstance(ApplicationManager.appContext).getUid();
        return TextUtils.equals(getOpenedUid(), uid);
    }

    public boolean isSentByMe() {
        String uid = UserAccountStore.getInstance(ApplicationManager.appContext).getUid();
        return TextUtils.equals(getSendUid(), uid);
    }

    /**
     * get red packet done status
     *
     * @return 1: done / other: not done
     */
    public int getDoneStatus() {
        return getDone;
    }

    /**
     * red packet info is valid
     *
     * @return true means valid
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(getOpenedUid()) && !TextUtils.isEmpty(getSendUid());
    }
}
