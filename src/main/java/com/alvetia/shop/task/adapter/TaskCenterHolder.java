/*
 * Holds the views of one task-group row, looked up once when the holder is created: the title, the
 * icon, the nested task list and the divider below the row.
 */
package com.alvetia.shop.task.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.common.image.FTNetImageView;
import com.alvetia.shop.R;

public class TaskCenterHolder extends BaseSubViewHolder {

    public final TextView title;
    public final FTNetImageView icon;
    public final RecyclerView recyclerView;
    public final View divider;

    public TaskCenterHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        icon = itemView.findViewById(R.id.icon);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        divider = itemView.findViewById(R.id.divider);
    }
}
