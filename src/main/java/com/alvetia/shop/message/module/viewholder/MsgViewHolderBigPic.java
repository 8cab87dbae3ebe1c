/*
 * Renders a chat message that carries a CouponAttachment as a card with a title, a large picture
 * and an optional price row, and opens the attachment's link when tapped. The base class calls
 * getContentResId to pick the layout. It then calls inflateContentView once to look up the views
 * and fix the picture height from the content width, and bindContentView to fill them from the
 * current message. onItemClick reads the same message field. Messages with any other attachment
 * type are left unbound and ignore taps.
 */
package com.alvetia.shop.message.module.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alvetia.common.image.FTNetImageView;
import com.alvetia.common.view.StrikeTextView;
import com.alvetia.shop.R;
import com.alvetia.shop.message.attachment.CouponAttachment;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemFetchLoadAdapter;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.price.PriceFormatter;
import com.alvetia.shop.scheme.SchemeRouter;

public class MsgViewHolderBigPic extends MsgViewHolderBase {

    private TextView mTextTitle;
    private FTNetImageView mImagePic;

    private View layout_price;
    private TextView text_final_price;
    private StrikeTextView text_ori_price;

    public MsgViewHolderBigPic(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        mTextTitle = findViewById(R.id.text_title);
        mImagePic = findViewById(R.id.pic_img);
        // The multiply runs before the integer division, so the height keeps the 245:165 ratio,
        // rounded down to a whole pixel. For example, a width of 500 gives a height of 336.
        mImagePic.getLayoutParams().height = (getContentWidth() * 165 ) / 245;

        layout_price = findViewById(R.id.layout_price);
        text_final_price = findViewById(R.id.text_final_price);
        text_ori_price = findViewById(R.id.text_ori_price);

    }

    @Override
    protected void bindContentView() {
        // The holder may be handed a message with another attachment type; the cast below would
        // then fail, so binding stops here and the views are left unchanged.
        if (!(message.getAttachment() instanceof CouponAttachment)) {
            return;
        }

        CouponAttachment attachment = (CouponAttachment) message.getAttachment();
        mTextTitle.setText(attachment.getTitleText());
        mImagePic.setImageUrl(attachment.getPic(), 2131165570);

        // The price row appears only when a final price is set. The struck-through original price
        // is decided inside that case, so an original price without a final price stays hidden.
        // Visibility is set in every branch, so nothing depends on what a previous bind left.
        if(!TextUtils.isEmpty(attachment.getFinalPrice())) {
            layout_price.setVisibility(View.VISIBLE);
            text_final_price.setText(PriceFormatter.withYuanSign(attachment.getFinalPrice()));

            if(!TextUtils.isEmpty(attachment.getOriginalPrice())) {
                text_ori_price.setVisibility(View.VISIBLE);
                text_ori_price.setText(PriceFormatter.withYuanSign(attachment.getOriginalPrice()));
            }else {
                text_ori_price.setVisibility(View.GONE);
            }
        }else{
            layout_price.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_tao_coupon_big_pic;
    }

    @Override
    protected void onItemClick() {
        if (!(message.getAttachment() instanceof CouponAttachment)) {
            return;
        }
        CouponAttachment attachment = (CouponAttachment) message.getAttachment();
        // TextUtils.isEmpty covers both null and empty, so a coupon without a link ignores the
        // tap.
        if(!TextUtils.isEmpty(attachment.getUrl())) {
            SchemeRouter.openOrWebView(context, attachment.getUrl(), true);
        }
    }

    @Override
    protected int rightBackground() {
        return NimUIKit.getOptions().messageLeftBackground;
    }
}
