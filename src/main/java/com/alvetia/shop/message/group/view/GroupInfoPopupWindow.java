/*
 * Shows a full-width popup holding three GroupDividendView panels separated by thin dividers, plus
 * a detail button that opens a tip dialog. The constructor builds the window once. bindBody must
 * run before the detail button is useful, since it rebuilds the panels and stores the title and
 * description that the button shows.
 */
package com.alvetia.shop.message.group.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.group.GroupExtroBean;
import com.alvetia.shop.message.group.GroupDialogs;

public class GroupInfoPopupWindow extends PopupWindow implements View.OnClickListener{

    private Context context;
    private String title;
    private String desc;
    private LinearLayout container;
    private TextView detailButton;

    @SuppressLint("ClickableViewAccessibility")
    public GroupInfoPopupWindow(Context context) {
        super(context);
        this.context=context;

        // Inflated with no parent, so the layout is attached only through setContentView below.
        View view=View.inflate(context, R.layout.view_popup_dividend,null);
        container=view.findViewById(R.id.view_container);
        container.setBackgroundColor(this.context.getResources().getColor(R.color.white));

        detailButton=view.findViewById(2131231415);
        // Both states get the same fill colour, and only one corner argument gets a 4 dp radius.
        CommonUtils.setStateCornerBackground(detailButton,0,0,0, Color.parseColor("#E6F2FF"), Color.parseColor("#E6F2FF"),0.0F,DensityUtils.dpToPx(4.0F),0.0F,0.0F);
        detailButton.setOnClickListener(this);

        setContentView(view);
        //宽 高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with a background drawable set, lets a tap outside the
        // popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);// 设置允许在外点击消失
        setBackgroundDrawable(new BitmapDrawable());
        // Zero turns off the show and hide animations.
        setAnimationStyle(0);
    }

    public void bindBody(GroupExtroBean.GroupExtroBody data){
        if (data==null){
            return;
        }
        // Weight 1 on each panel splits the container's spare space equally among the three. The
        // divider params give a 1-pixel-wide line inset 10 dp at top and bottom.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
        LinearLayout.LayoutParams vParams=new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        vParams.topMargin=DensityUtils.dpToPx(10.0F);
        vParams.bottomMargin=DensityUtils.dpToPx(10.0F);
        // Clearing first keeps repeated binds from stacking extra panels; afterwards the container
        // holds five children: view panel, divider, dividend panel, divider, level panel.
        container.removeAllViews();

        GroupDividendView view=new GroupDividendView(context);
        view.setViewData(data.group_view);
        container.addView(view,params);

        View v=new View(context);
        v.setBackgroundColor(context.getResources().getColor(R.color.line_gray));
        container.addView(v,vParams);

        GroupDividendView view1=new GroupDividendView(context);
        view1.setDividendData(data.group_dividend);
        container.addView(view1,params);

        View v1=new View(context);
        v1.setBackgroundColor(context.getResources().getColor(R.color.line_gray));
        container.addView(v1,vParams);

        GroupDividendView view2=new GroupDividendView(context);
        view2.setLevelData(data.group_level);
        container.addView(view2,params);

        // Kept for onClick; they stay null until a non-null body has been bound.
        this.title=data.title;
        this.desc=data.desc;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (detailButton == v) {
            GroupDialogs.showTipDialog(context, title, desc);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
