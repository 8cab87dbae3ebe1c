/*
 * Holds a coupon message, custom attachment type 2, with title, picture, coupon url and three
 * price strings: original, final and discount amount. The setters let a caller fill an outgoing
 * coupon. toJsonObject writes the same snake_case keys that readFields reads, so built and
 * received coupons share one format.
 */
package com.alvetia.shop.message.attachment;

import com.alibaba.fastjson.JSONObject;

public class CouponAttachment extends CustomAttachment {

    private String title;
    private String pic;
    private String url;//优惠券连接
    private String originalPrice;//原价
    private String finalPrice;//优惠价
    private String couponAmount;//优惠金额

    public CouponAttachment() {
        // Type 2 is the value the parser maps back to CouponAttachment.
        super(2);
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * The prices stay strings exactly as received, with no numeric parsing or formatting, and
     * missing keys give null fields.
     */
    @Override
    protected void readFields(JSONObject data) {
        pic = data.getString("pic");
        title = data.getString("title");
        url = data.getString("url");
        originalPrice = data.getString("original_price");
        finalPrice = data.getString("final_price");
        couponAmount = data.getString("coupon_amount");
    }

    @Override
    protected JSONObject toJsonObject() {
        // original_price, final_price and coupon_amount must match the keys in readFields for a
        // coupon to survive a round trip.
        JSONObject json = new JSONObject();
        json.put("title", title);
        json.put("pic", pic);
        json.put("url", url);
        json.put("original_price", originalPrice);
        json.put("final_price", finalPrice);
        json.put("coupon_amount", couponAmount);
        return json;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitleText() {
        return title;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public String getPic() {
        return pic;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
