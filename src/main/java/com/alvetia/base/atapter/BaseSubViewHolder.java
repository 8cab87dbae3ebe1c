/*
 * Minimal RecyclerView holder that only wraps the given item view, used by both sub-adapters.
 */
package com.alvetia.base.atapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public  class BaseSubViewHolder extends RecyclerView.ViewHolder {

    public BaseSubViewHolder(View itemView) {
        super(itemView);
    }
}
