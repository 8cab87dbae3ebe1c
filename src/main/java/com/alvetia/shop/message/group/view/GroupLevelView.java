/*
 * Shows a group's level icon and the level's redpacket count, with a detail button that opens a
 * tip dialog for the bound level. setData fills the views and replaces the button's click handler
 * on every non-null call, so the dialog reflects the most recent data.
 */
package com.alvetia.shop.message.group.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.group.GroupExtroBean;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.message.group.GroupDialogs;

public class GroupLevelView extends BaseSubAdapterView implements View.OnClickListener {

    private ImageView levelIcon;
    private TextView redpacketCount;
    private TextView detailButton;

    public GroupLevelView(Context context) {
        super(context);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_group_level;
    }

    private void initView(){
        levelIcon=this.mRootView.findViewById(R.id.level_icon);
        redpacketCount=this.mRootView.findViewById(R.id.redpacket_count);
        // The two rectangles get different fills, with 6 dp radii on the first two corner
        // arguments of one and on the last two of the other.
        CommonUtils.setStateCornerBackground(this.mRootView.findViewById(R.id.rectangle_start),0,0,0, Color.parseColor("#59432D"), Color.parseColor("#59432D"),DensityUtils.dpToPx(6.0F),DensityUtils.dpToPx(6.0F),0.0F,0.0F);
        CommonUtils.setStateCornerBackground(this.mRootView.findViewById(R.id.rectangle_end),0,0,0, Color.parseColor("#FFF2E6"), Color.parseColor("#FFF2E6"),0.0F,0.0F,DensityUtils.dpToPx(6.0F),DensityUtils.dpToPx(6.0F));
        detailButton=this.mRootView.findViewById(2131231415);
    }

    @Override
    public void onClick(View v) {

    }

    public void setData(GroupExtroBean.GroupLevel data){
        if (data==null){
            // A null bean leaves the previous icon, count and click handler in place.
            return;
        }
        this.redpacketCount.setText(String.format("%d个",data.redpacket));
        this.levelIcon.setImageResource(GroupDialogs.getLevelIcon(data.level));

        // A new listener captures this bean, so taps show its title and desc until the next
        // setData call replaces the listener.
        detailButton.setOnClickListener(new LevelDetailClickListener(this,data));
    }
}
