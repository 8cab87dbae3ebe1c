/*
 * Article card with a small picture, title and description, filled from an ArticleAttachment. A
 * tap routes the article URL through SchemeRouter, opening it in the app or a web view. Sent cards
 * use the received-message bubble background.
 */
package com.alvetia.shop.message.module.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.alvetia.common.image.FTNetImageView;
import com.alvetia.shop.R;
import com.alvetia.shop.message.attachment.ArticleAttachment;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemFetchLoadAdapter;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.scheme.SchemeRouter;

/**
 * 文章小图
 */

 public class MsgViewHolderSmallPic extends MsgViewHolderBase {
    private TextView mTextTitle;
    private FTNetImageView mImagePic;
    private TextView mTextDesc;


    public MsgViewHolderSmallPic(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        mTextTitle = findViewById(R.id.text_title);
        mImagePic = findViewById(R.id.image_pic);
        mTextDesc = findViewById(R.id.text_desc);
    }

    @Override
    protected int getContentResId() {
        return R.layout.be_msgview_viewholder_smallpic;
    }

    @Override
    protected int rightBackground() {
        // Sent messages get the left (received) bubble background, so article cards look the same
        // on both sides.
        return NimUIKit.getOptions().messageLeftBackground;
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() instanceof ArticleAttachment) {
            ArticleAttachment route = (ArticleAttachment) message.getAttachment();

            mTextTitle.setText(route.getTitleText());
            // The default goods icon is the placeholder when the picture is missing or still
            // loading.
            mImagePic.setImageUrl(route.getPic(), R.drawable.default_goods_icon);
            mTextDesc.setText(route.getDesc());
        }
    }

    @Override
    protected void onItemClick() {
        if (message.getAttachment() instanceof ArticleAttachment) {
            ArticleAttachment route = (ArticleAttachment) message.getAttachment();
            // Cards without a URL are not clickable in effect; the tap is ignored.
            if(!TextUtils.isEmpty(route.getUrl())){
                SchemeRouter.openOrWebView(context, route.getUrl(), true);
            }
        }
    }
}
