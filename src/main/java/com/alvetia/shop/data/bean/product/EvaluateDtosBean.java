/*
 * Parcelable score entry used in a seller's evaluation list, holding a category title, a numeric
 * score and a level text. writeToParcel and the Parcel constructor must agree on field order:
 * title, score, then levelText.
 */
package com.alvetia.shop.data.bean.product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc   : 评论
 */
public class EvaluateDtosBean implements Parcelable {

    /**
     * 类型名称
     */
    public String title;

    /**
     * 分数
     */
    public double score;

    /**
     * 0相当差 1差 2一般 3好 4十分好
     */
    public String levelText;

    public EvaluateDtosBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later read and corrupts the values.
     */
    protected EvaluateDtosBean(Parcel in) {
        title = in.readString();
        score = in.readDouble();
        levelText = in.readString();
    }

    /**
     * Lets Android rebuild single entries and arrays from a parcel, as SellerBean's readList does.
     */
    public static final Creator<EvaluateDtosBean> CREATOR = new Creator<EvaluateDtosBean>() {
        @Override
        public EvaluateDtosBean createFromParcel(Parcel in) {
            return new EvaluateDtosBean(in);
        }

        @Override
        public EvaluateDtosBean[] newArray(int size) {
            return new EvaluateDtosBean[size];
        }
    };


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeDouble(score);
        dest.writeString(levelText);
    }
}
