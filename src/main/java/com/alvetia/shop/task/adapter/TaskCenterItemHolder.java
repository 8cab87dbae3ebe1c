/*
 * Holds the views of one task row, looked up once at creation so binding only sets text,
 * visibility and progress. These are the title, the description, the action button, the shop
 * divider and label, the progress bar with its count text, and the reward label.
 */
package com.alvetia.shop.task.adapter;

import android.view.View;
import android.widget.TextView;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.shop.R;
import com.alvetia.shop.task.view.TaskProgressView;

public class TaskCenterItemHolder extends BaseSubViewHolder {

    public final TextView title;
    public final TextView desc;
    public final TextView button;
    public final View topDivider;
    public final View shopLabel;
    public final TaskProgressView progress;
    public final TextView progressText;
    public final TextView rewardText;

    public TaskCenterItemHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        desc = itemView.findViewById(R.id.desc);
        button = itemView.findViewById(R.id.button);
        topDivider = itemView.findViewById(R.id.top_divider);
        shopLabel = itemView.findViewById(R.id.shop_label);
        progress = itemView.findViewById(R.id.progress);
        progressText = itemView.findViewById(R.id.progress_text);
        rewardText = itemView.findViewById(R.id.reward_text);
    }
}
