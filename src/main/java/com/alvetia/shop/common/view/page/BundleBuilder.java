/*
 * Wraps an Android Bundle in a fluent builder: each put method writes into the one Bundle the
 * builder owns and returns the builder itself, so calls can be chained before getBundle hands the
 * Bundle out. The public constructor passes null to the private one, which then starts from an
 * empty Bundle; a non-null argument would be copied into a new Bundle rather than shared.
 */
package com.alvetia.shop.common.view.page;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class BundleBuilder {

    private final Bundle bundle;


    public BundleBuilder() {
        this(null);
    }

    private BundleBuilder(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : new Bundle(bundle);
    }

    /**
     * Returns the live Bundle, not a copy, so puts made on the builder after this call still show
     * up in the returned object.
     */
    public Bundle getBundle() {
        return bundle;
    }

    public BundleBuilder putAll(Bundle bundle) {
        this.bundle.putAll(bundle);
        return this;
    }

    public BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public BundleBuilder putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }
    public BundleBuilder putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        bundle.putParcelableArrayList(key, value);
        return this;
    }

    public BundleBuilder putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }
}
