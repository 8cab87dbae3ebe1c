/*
 * Binds the tasks of one group inside a group row. Each row shows a title and description, an
 * optional reward, a shop marker and progress for repeatable tasks. Its button takes the group
 * colour that TaskCenterAdapter passes through setColor. Tapping anywhere on the row opens the
 * task's button_action through SchemeRouter.
 */
package com.alvetia.shop.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.task.TaskCenterItem;
import com.alvetia.shop.scheme.SchemeRouter;

public class TaskCenterItemAdapter extends BaseSubAdapter<TaskCenterItem> {

    /**
     * Defaults to the accent colour until setColor is called, and is read only at bind time.
     */
    private int color;
    private int viewType;

    public TaskCenterItemAdapter(Context context, LayoutHelper layoutHelper, int viewType) {
        super(context, layoutHelper);
        this.viewType = viewType;
        color = mContext.getResources().getColor(R.color.colorAccent);
    }

    public void setColor(int color) {
        this.color = color;
    }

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
        if (holder instanceof TaskCenterItemHolder) {
            TaskCenterItemHolder taskCenterHolder = (TaskCenterItemHolder) holder;
            TaskCenterItem centerBody = mValues.get(position);
            taskCenterHolder.title.setText(centerBody.title);
            taskCenterHolder.desc.setText(centerBody.desc);

            // A reward of 5 shows "+5"; zero or less hides the label.
            if (centerBody.reward_amount > 0) {
                taskCenterHolder.rewardText.setVisibility(View.VISIBLE);
                taskCenterHolder.rewardText.setText(String.format("+%d", centerBody.reward_amount));
            } else {
                taskCenterHolder.rewardText.setVisibility(View.GONE);
            }

            // TextUtils.equals accepts null, so a task without a template simply hides the shop
            // marker.
            if (TextUtils.equals(centerBody.template, "Shop")) {
                taskCenterHolder.topDivider.setVisibility(View.VISIBLE);
                taskCenterHolder.shopLabel.setVisibility(View.VISIBLE);
            } else {
                taskCenterHolder.topDivider.setVisibility(View.GONE);
                taskCenterHolder.shopLabel.setVisibility(View.GONE);
            }

            // Repeatable tasks show how many orders are already done
            if (centerBody.times > 1) {
                taskCenterHolder.progress.setVisibility(View.VISIBLE);
                taskCenterHolder.progressText.setVisibility(View.VISIBLE);
                // The completed count is the number of orders, or 0 when orders is null: with
                // times 3 and two orders the text reads "2/3".
                int completed = 0;
                if (centerBody.orders != null) {
                    completed = centerBody.orders.size();
                }
                taskCenterHolder.progress.setProgress(completed, centerBody.times);
                taskCenterHolder.progressText.setText(String.format("%d/%d", completed, centerBody.times));
            } else {
                taskCenterHolder.progress.setVisibility(View.GONE);
                taskCenterHolder.progressText.setVisibility(View.GONE);
            }

            String buttonText = null;
            // A null or empty button_title falls back to the default label.
            if (!TextUtils.isEmpty(centerBody.button_title)) {
                buttonText = centerBody.button_title;
            } else {
                buttonText = "去完成";
            }
            taskCenterHolder.button.setText(buttonText);
            // The background is rebuilt on every bind with a 3 dp corner radius, so recycled
            // buttons take this adapter's colour.
            CommonUtils.setRoundCornerBackground(taskCenterHolder.button, 0, 0, color, DensityUtils.dpToPx(3.0F));

            // Set on each bind so a recycled row opens the action of the task it now shows, not
            // the one it was first bound to.
            taskCenterHolder.itemView.setOnClickListener(v -> {
                SchemeRouter.openOrWebView(mContext, centerBody.button_action, true);
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_task_center_item, parent, false);
        TaskCenterItemHolder tasksHolder = new TaskCenterItemHolder(itemView);
        return tasksHolder;
    }
}
