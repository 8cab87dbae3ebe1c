/*
 * Shows one of two intro pages, each a title and a paragraph, with a tappable help link appended
 * to the paragraph. showPage picks the page, and HelpLinkSpan handles taps on the link.
 */
package com.alvetia.shop.message.group.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.alvetia.shop.R;
import com.alvetia.shop.main.view.BaseSubAdapterView;

/**
 * 小组介绍的view
 */
public class GroupIntroView extends BaseSubAdapterView implements View.OnClickListener {

    private final String introText="小组是基于地理位置创建的，小组内任一好友下单，您均可获得红包，还有各类红包奖励等你领取。";
    private final String playLinkText="更多小组玩法>";
    private final String leaderText="相对于组员而言，小组内产生的所有红包，组长均可以获得额外奖励，红包越多，组长获得的奖励越多。";
    private final String leaderPlayLinkText="更多小组玩法>";

    private TextView titleText;
    private TextView contentText;

    public GroupIntroView(Context context) {
        super(context);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_group_intro;
    }

    /**
     * Runs after super(context) has returned, so it relies on mRootView already being available
     * from the base class.
     */
    private void initView() {
        this.titleText= this.mRootView.findViewById(R.id.txt_title);
        this.contentText= this.mRootView.findViewById(R.id.txt_intro);
    }

    /**
     * Index 0 selects the intro page; any other value, negative included, selects the leader page.
     */
    public void showPage(int index){
        String title;
        String content;
        if (index==0){
            title="什么是小组？";
            content=introText;
        }else{
            title="为什么要当组长？";
            content=leaderText;
        }

        SpannableString ss = new SpannableString(playLinkText);
        ss.setSpan(new HelpLinkSpan(this), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.titleText.setText(title);

        // setText replaces the old paragraph before the link is appended, so calling showPage
        // again does not duplicate the link.
        this.contentText.setText(content);
        this.contentText.append(ss);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan, and
        // the link stays inert.
        this.contentText.setMovementMethod(LinkMovementMethod.getInstance());  // 必须加上

    }

    @Override
    public void onClick(View v) {

    }
}
