package com.alvetia.shop.data.bean.product;

import com.alvetia.common.bean.BaseBean;

/**
 * <pre>
 *     desc   : 商品列表实体
 * </pre>
 */
public class ProductBean extends BaseBean {

    /**
     * 点击后的跳转链接
     */
    public String click_url;

    /**
     * 商品的评价数量
     */
    public int volume;

    /**
     * 商品的原价
     */
    public String original_price;

    /**
     * 券后价
     */
    public String final_price;

    /**
     * 优惠券金额
     */
    public String coupon_amount;

    /**
     * This is an int flag, unlike the string price fields. ProductDetail documents the same name
     * as 0 for none and 1 for present. If it is unset, it reads 0.
     */
    public int has_redpacket;

    /**
     * 商品的标题
     */
    public String title = "";

    /**
     * 商品的图片地址
     */
    public String pic_url = "";

    /**
     *  商品价格，单位：元
     */
    public String model;

    /**
     * 店铺名称
     */
    public String shop_title;

    /**
     * 用户类型 1 普通用户 2 vip
     */
    public int user_type;

    /**
     * 商品的id号
     */
    public String item_id;

    /**
     * 拼接的佣金
     */
    public String commission;

    /**
     * 短视频
     */
    public DetailVideo video;

    /**
     * 优惠券开始时间
     */
    public String coupon_start;

    /**
     * 优惠券结束时间
     * 如果这两个都有值的话，显示优惠券，无值则不显示优惠券
     */
    public String coupon_end;

    /**
     * 从哪个位置（从0开始）
     */
    public String listPosition;

}
