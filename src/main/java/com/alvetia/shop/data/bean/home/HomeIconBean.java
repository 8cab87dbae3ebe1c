/*
 * Home entry item with id, picture, name, url and order that can travel through an Android Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.alvetia.shop.data.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvetia.common.bean.BaseBean;

public class HomeIconBean extends BaseBean implements Parcelable{
    public String id;
    public String pic;
    public String name;
    public String url;
    public int order;

    public HomeIconBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: four strings, then the int
     * order. Reordering either side would put values in the wrong fields.
     */
    protected HomeIconBean(Parcel in) {
        id = in.readString();
        pic = in.readString();
        name = in.readString();
        url = in.readString();
        order = in.readInt();
    }

    /**
     * Parcelable requires this field; Android uses it to rebuild single instances and typed arrays
     * from a Parcel.
     */
    public static final Creator<HomeIconBean> CREATOR = new Creator<HomeIconBean>() {
        @Override
        public HomeIconBean createFromParcel(Parcel in) {
            return new HomeIconBean(in);
        }

        @Override
        public HomeIconBean[] newArray(int size) {
            return new HomeIconBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pic);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(order);
    }
}
