/*
 * Parcelable seller record attached to a product, holding the store id, title, picture, shop id, a
 * platform type code and a list of evaluation entries. Parcel order is id, title, picture, shopid,
 * evaluate, type, and the Parcel constructor must read back in that same order.
 */
package com.alvetia.shop.data.bean.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvetia.common.bean.BaseBean;

import java.util.ArrayList;

/**
 * 产品的卖家信息
 */
public class SellerBean extends BaseBean implements Parcelable {
    /**
     * 店铺id
     */
    public long id;
    /**
     * 店铺标题
     */
    public String title;
    /**
     * 店铺图片
     */
    public String picture;
    /**
     * ID
     */
    public String shopid;
    /**
     * 0-淘宝（Taobao）；1-天猫（Tmall） 2-京东 3-"拼多多" 4-微店 5-亚马逊 6-慧聪 7-苏宁 8-唯品会 9-美丽说 10-蘑菇街 11-折800
     */
    public int type;
    /**
     * 评论对象
     */
    public ArrayList<EvaluateDtosBean> evaluate;

    public SellerBean() {
    }

    protected SellerBean(Parcel in) {
        id = in.readLong();
        title = in.readString();
        picture = in.readString();
        shopid = in.readString();
        // The list is created first because readList fills an existing list; the class loader lets
        // it rebuild EvaluateDtosBean entries.
        evaluate = new ArrayList<>();
        in.readList(evaluate, EvaluateDtosBean.class.getClassLoader());
        // type is read last, after the list, even though it is declared earlier in the class.
        type = in.readInt();
    }

    public static final Creator<SellerBean> CREATOR = new Creator<SellerBean>() {
        @Override
        public SellerBean createFromParcel(Parcel in) {
            return new SellerBean(in);
        }

        @Override
        public SellerBean[] newArray(int size) {
            return new SellerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(picture);
        dest.writeString(shopid);
        // Each entry is written as a Parcelable, which is why EvaluateDtosBean implements
        // Parcelable.
        dest.writeList(evaluate);
        dest.writeInt(type);
    }
}
