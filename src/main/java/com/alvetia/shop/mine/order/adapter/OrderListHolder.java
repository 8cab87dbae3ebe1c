/*
 * Fills one order row from an OrderBody. The constructor looks up the six text views once, and
 * bind runs on every rebind. bind writes the shop, title, pay time and formatted paid amount, then
 * shows or hides the cashback and status labels. Because holders are recycled, every branch of
 * bind sets the label's visibility, so a row never keeps a label left over from the order it
 * showed before.
 */
package com.alvetia.shop.mine.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.mine.order.OrderBody;
import com.alvetia.shop.price.PriceFormatter;

public class OrderListHolder extends BaseSubViewHolder {

    public final TextView shopTitleText;
    public final TextView titleText;
    public final TextView payTimeText;
    public final TextView statusText;
    public final TextView paymentText;
    public final TextView cashbackText;

    public OrderListHolder(View itemView) {
        super(itemView);

        titleText = itemView.findViewById(R.id.title);

        shopTitleText = itemView.findViewById(R.id.shopTitle);
        payTimeText = itemView.findViewById(R.id.payTime);
        statusText = itemView.findViewById(R.id.status);
        paymentText = itemView.findViewById(R.id.price);
        cashbackText = itemView.findViewById(R.id.cashback);
    }

    public void bind(Context ctx, final OrderBody order) {
        shopTitleText.setText(order.shop_title);
        titleText.setText(order.title);
        payTimeText.setText(order.pay_time);
        paymentText.setText(String.format("实付款%s", PriceFormatter.withYuanSign(order.total_alipay)));

        // An empty or null fee hides the cashback line with GONE, so it takes no space. Any other
        // value is formatted through PriceFormatter.withYuanSign.
        if (TextUtils.isEmpty(order.fee)) {
            cashbackText.setVisibility(View.GONE);
        } else {
            cashbackText.setVisibility(View.VISIBLE);
            cashbackText.setText(String.format("返现 %s", PriceFormatter.withYuanSign(order.fee)));
        }

        // Only the three status codes labelled below get a visible tag. Each sets its own text,
        // text colour and rounded background through CommonUtils.setRoundCornerBackground.
        if (order.order_status == 12) { // 未到账
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("未到账");
            statusText.setTextColor(ctx.getResources().getColor(R.color.orange_FEECA6));
            CommonUtils.setRoundCornerBackground(statusText, DensityUtils.dpToPx(1F), ctx.getResources().getColor(R.color.orange_FEECA6), ctx.getResources().getColor(R.color.white), DensityUtils.dpToPx(3F));

        } else if (order.order_status == 3) { // 已到账
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("已到账");
            statusText.setTextColor(ctx.getResources().getColor(R.color.gray_aaaaaa));
            CommonUtils.setRoundCornerBackground(statusText, DensityUtils.dpToPx(1F), ctx.getResources().getColor(R.color.gray_BBBBBB), ctx.getResources().getColor(R.color.white), DensityUtils.dpToPx(3F));

        } else if (order.order_status == 13) { // 失效
            statusText.setText("失效");
            statusText.setTextColor(ctx.getResources().getColor(R.color.gray_aaaaaa));
            CommonUtils.setRoundCornerBackground(statusText, 0, ctx.getResources().getColor(R.color.tag_yellow_FEBB14), ctx.getResources().getColor(R.color.tag_yellow_FEBB14), DensityUtils.dpToPx(3F));
            statusText.setVisibility(View.VISIBLE);

        } else {
            // Any other status uses INVISIBLE rather than GONE, so the tag keeps its space and the
            // row layout stays the same whatever the status.
            statusText.setVisibility(View.INVISIBLE);
        }
    }
}
