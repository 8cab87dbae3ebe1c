package com.alvetia.shop.data.bean.product;

import com.alvetia.common.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc  : 商品列表的item对应实体
 * </pre>
 */
public class ProductDetail extends BaseBean {

    /**
     * item id
     */
    public String item_id;
    /**
     * 优惠券金额
     */
    public String coupon_amount = "";
    /**
     * 注册用户类型
     * 1、一般用户
     * 2、vip普通
     * 3、vip黄金
     * 4、vip钻石
     * 5、vip至尊
     */
    public int user_type;

    /**
     * 联盟点击的跳转地址
     */
    public String click_url = "";

    /**
     * 拼接的佣金
     */
    public String commission;

    /**
     * 券后价
     */
    public String final_price = "";
    /**
     * 原价
     */
    public String original_price = "";

    /**
     * 宝贝展示导购的卖点推荐图
     */
    public String pic_url = "";

    /**
     * 商家展示导购的型号
     * 商品价格., 单位：元 如：199.00
     */
    public String model = "";

    /**
     * 是否有红包，0没有，1有
     */
    public int has_redpacket;

    /**
     * 商品自带图片
     */
    public List<String> images;

    /**
     * 商品详图(区别于商品作为主图的特征图片)
     */
    public ArrayList<DetailPicBean> pics;

    /**
     * 视频
     */
    public DetailVideo video;

    /**
     * Like the other text fields in this class, title defaults to an empty string, so a new
     * instance never holds null here.
     */
    public String title = "";

    /**
     * 卖家信息
     */
    public SellerBean seller;

    /**
     * Category is a long, while item_id is a String. A category number beyond int range still
     * fits, but the two are not interchangeable.
     */
    public long category;

    /**
     * //30天销量
     */
    public int volume;

    /**
     * 优惠券开始时间（无效不显示）
     */
    public String coupon_start;
    /**
     * 优惠券结束时间（无效不显示）
     */
    public String coupon_end;
}
