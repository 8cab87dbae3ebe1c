/*
 * Renders one stat panel of the group info popup: a titled icon, a circular GroupProgressView, a
 * count, a description and an optional coin line. The same inflated children are filled by one of
 * three setters, each taking a different bean type. Each setter rewrites every text, the icon and
 * the ring, so a panel can be switched between kinds without leftover content.
 * GroupInfoPopupWindow creates three of these panels and calls a different setter on each.
 */
package com.alvetia.shop.message.group.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.group.GroupExtroBean;
import com.alvetia.shop.price.PriceFormatter;

public class GroupDividendView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private TextView titleText;
    private TextView descText;
    private TextView countText;
    private GroupProgressView progressView;
    private TextView coinText;

    public GroupDividendView(Context context) {
        super(context);
        initView(context);
    }

    public GroupDividendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupDividendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as the root attaches the layout directly inside the FrameLayout, so the
     * returned view is this and the lookups search the new children. The context is kept for
     * colour lookups in the setters.
     */
    private void initView(Context context) {
        this.context=context;
        View view=View.inflate(context, R.layout.view_dividend_view,this);
        descText=view.findViewById(R.id.desc);
        progressView=view.findViewById(R.id.progress);
        countText=view.findViewById(R.id.count);
        titleText=view.findViewById(R.id.title);
        coinText=view.findViewById(R.id.coin);
    }

    @Override
    public void onClick(View v) {

    }

    public void setDividendData(GroupExtroBean.GroupDividend data){
        if (data==null){
            return;
        }
        // The accent colour is shared by the title, the ring's progress arc, the highlighted count
        // and the coin line.
        int trueColor=Color.parseColor("#FF5959");
        titleText.setTextColor(trueColor);
        titleText.setText("小组红利");
        titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_icon_hongli,0,0,0);
        progressView.setColors(context.getResources().getColor(R.color.common_background),trueColor);
        progressView.setProgress(data.now,data.total);
        countText.setTextColor(context.getResources().getColor(R.color.text_gray));
        // Only the current count is wrapped in the accent font tag; the slash and total keep the
        // gray text colour, so now 3 and total 10 show a red 3 followed by a gray /10.
        countText.setText(Html.fromHtml("<font color='#FF5959'>"+data.now+"</font>/"+data.total));
        descText.setText(String.format("小组红包满%s个\n可得额外红利", String.valueOf(data.total)));
        String coin=PriceFormatter.formatCount(data.coin);
        coinText.setText(String.format("累计%s金币",coin));
        coinText.setTextColor(trueColor);
    }

    public void setLevelData(GroupExtroBean.GroupLevel data){
        int trueColor=Color.parseColor("#BF9060");

        titleText.setTextColor(trueColor);
        titleText.setText("等级奖励");
        titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_icon_dengji,0,0,0);
        progressView.setColors(context.getResources().getColor(R.color.common_background),trueColor);
        // The ring's total is fixed at 9, so level 3 sweeps 3/9 of the circle, 120 degrees; a
        // level above 9 fails the ring's range check and draws a full circle.
        progressView.setProgress(data.level,9);
        countText.setTextColor(trueColor);
        countText.setText(String.format("%s级",String.valueOf(data.level)));
        descText.setText(String.format("按当前小组活跃\n明日奖励%s个红包",String.valueOf(data.redpacket)));
        // Cleared so coin text left by setDividendData does not remain when a panel is reused.
        coinText.setText("");
        coinText.setTextColor(trueColor);
    }

    public void setViewData(GroupExtroBean.GroupView data){
        int trueColor=Color.parseColor("#FFD500");

        titleText.setTextColor(trueColor);
        titleText.setText("一起逛红包");
        titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_icon_hongbao,0,0,0);
        progressView.setColors(context.getResources().getColor(R.color.common_background),trueColor);
        progressView.setProgress(data.now,data.total);
        countText.setTextColor(context.getResources().getColor(R.color.text_gray));
        countText.setText(Html.fromHtml("<font color='#FFD500'>"+data.now+"</font>/"+data.total));
        descText.setText(String.format("小组每满%s个桃子\n可得一个红包", String.valueOf(data.total)));
        coinText.setText("");
        coinText.setTextColor(trueColor);
    }

}
