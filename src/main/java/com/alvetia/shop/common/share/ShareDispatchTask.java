/*
 * Delayed step of ShareDialog.onCopyReady that opens the chosen channel with the prepared text and
 * then dismisses the dialog. Type 1 sends the text to WeChat with no image, and type 2 uses
 * QqShareHelper.shareTextToQq. Type 3 builds a ShareBean with the text as title, the first product
 * image if there is one, and the click URL with a relation id. It passes that bean to
 * ShareUtils.shareToWeibo with the dialog's callback. Any other type only dismisses.
 */
package com.alvetia.shop.common.share;

import com.alvetia.shop.data.bean.share.ShareBean;
import com.alvetia.shop.price.TradeNavigator;

class ShareDispatchTask implements Runnable {
    final ShareDialog dialog;
    final int shareType;
    final String shareText;

    ShareDispatchTask(ShareDialog dialog, int shareType, String shareText) {
        this.dialog = dialog;
        this.shareType = shareType;
        this.shareText = shareText;
    }

    @Override
    public void run() {
        if (shareType == 1) {
            WeChatSender.sendImageToWeChat(this.dialog.context, null, this.shareText);
        } else if (shareType == 2) {
            QqShareHelper.shareTextToQq(this.dialog.context, shareText);
        } else if (shareType == 3) {
            ShareBean shareBean = new ShareBean();
            shareBean.title = shareText;
            if (dialog.product.images != null && dialog.product.images.size() > 0) {
                shareBean.imgUrl = dialog.product.images.get(0);
            }
            shareBean.wapUrl = TradeNavigator.appendRelationId(this.dialog.context, dialog.product.click_url);
            ShareUtils.shareToWeibo(dialog.context, shareBean, dialog.shareCallback);
        }
        dialog.dismiss();
    }
}
