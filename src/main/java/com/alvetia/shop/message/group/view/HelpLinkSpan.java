/*
 * Clickable span on GroupIntroView's help link: a tap opens the help page in WebViewActivity,
 * using the intro view's context for both launching and colour lookup.
 */
package com.alvetia.shop.message.group.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alvetia.shop.common.view.WebViewActivity;

class HelpLinkSpan extends ClickableSpan {

    final GroupIntroView view;

    HelpLinkSpan(GroupIntroView view) {
        this.view=view;
    }

    @Override
    public void onClick(View widget) {
        String url = "https://static.shop.example/client/help_hb.htm";
        WebViewActivity.startActivity(this.view.mContext, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(this.view.mContext.getResources().getColor(2131034174));        //设置文字颜色
        ds.setUnderlineText(false);    // 去掉下划线
    }
}
