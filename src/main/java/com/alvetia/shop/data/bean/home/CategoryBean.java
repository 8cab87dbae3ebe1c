/*
 * Holds a category id and name and carries them between components as a Parcelable.
 */
package com.alvetia.shop.data.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvetia.common.bean.BaseBean;

/**
 * A home category tab. ShopMainFragment hands it to HomeTabFragment as the "main_category_tab"
 * argument.
 */
public class CategoryBean extends BaseBean implements Parcelable {
    public String id;
    public String name;

    public CategoryBean() {
    }

    protected CategoryBean(Parcel in) {
        // Fields are read in the order writeToParcel writes them, id then name; changing one side
        // without the other swaps the values.
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel in) {
            return new CategoryBean(in);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
