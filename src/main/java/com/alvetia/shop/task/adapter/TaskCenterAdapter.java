/*
 * Binds one row per task group: a coloured title and icon, a nested non-scrolling list of the
 * group's tasks, and a divider between rows. onCreateViewHolder gives each row its layout manager
 * once. onBindViewHolder builds a fresh TaskCenterItemAdapter for the nested list on every bind.
 */
package com.alvetia.shop.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.task.TaskCenterBody;

public class TaskCenterAdapter extends BaseSubAdapter<TaskCenterBody> {

    private int viewType;

    public TaskCenterAdapter(Context context, LayoutHelper layoutHelper, int viewType) {
        super(context, layoutHelper);
        this.viewType = viewType;
    }

    /**
     * A non-negative viewType, such as the 1 the activity passes, gives every row the same type;
     * -1 or lower falls back to the base class.
     */
    @Override
    public int getItemViewType(int position) {
        if (viewType > -1) {
            return viewType;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskCenterHolder) {
            TaskCenterHolder taskCenterHolder = (TaskCenterHolder) holder;
            TaskCenterBody centerBody = mValues.get(position);

            int color = mContext.getResources().getColor(R.color.colorAccent);
            int imageId = R.drawable.ic_task_new;
            // Group id 1 gets the quick colour and icon; every other id keeps the accent colour
            // and the new-task icon.
            if (centerBody.id == 1) {
                color = mContext.getResources().getColor(R.color.task_quick);
                imageId = R.drawable.ic_task_quick;
            }

            taskCenterHolder.title.setText(centerBody.title);
            taskCenterHolder.icon.setImageResource(imageId);

            TaskCenterItemAdapter simpleAdapter = new TaskCenterItemAdapter(mContext, new LinearLayoutHelper(), 1);
            taskCenterHolder.title.setTextColor(color);
            // The colour is set before the adapter is attached, so the nested buttons are drawn in
            // the group's colour from their first bind.
            simpleAdapter.setColor(color);
            simpleAdapter.setDatas(centerBody.tasks);
            taskCenterHolder.recyclerView.setAdapter(simpleAdapter);

            // With three groups, rows 0 and 1 show the divider and row 2, the last, hides it.
            if (position != getItemCount() - 1) {
                taskCenterHolder.divider.setVisibility(View.VISIBLE);
            } else {
                taskCenterHolder.divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_task_center, parent, false);
        TaskCenterHolder tasksHolder = new TaskCenterHolder(itemView);

        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(this, mContext, LinearLayoutManager.VERTICAL, false);
        tasksHolder.recyclerView.setLayoutManager(linearLayoutManager);

        return tasksHolder;
    }
}
