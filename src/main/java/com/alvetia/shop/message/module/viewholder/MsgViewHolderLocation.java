/*
 * Shows a received location message as a map image with its address and, on tap, passes the
 * address and coordinates to an external navigation app through that app's URI scheme. The base
 * class inflates the content layout and looks up the two views once, then binds each message. Both
 * bind and click cast the attachment to LocationAttachment, so this holder must only receive
 * location messages.
 */
package com.alvetia.shop.message.module.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;

import java.net.URISyntaxException;

public class MsgViewHolderLocation extends MsgViewHolderBase {

    private ImageView mapView;
    private TextView addressText;

    public MsgViewHolderLocation(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * The map width is the screen width minus 140 dp. For example, a 1080 px wide screen at
     * density 3.0 gives 1080 - 420 = 660 px.
     */
    private static int getLocationDefEdge() {
        return DensityUtils.screenWidth - DensityUtils.dpToPx(140.0F);
    }

    @Override
    protected boolean isSetPadding() {
        return false;
    }

    @Override
    protected void inflateContentView() {
        mapView = view.findViewById(R.id.message_item_location_image);
        addressText = view.findViewById(R.id.message_item_location_text);
    }

    @Override
    protected void bindContentView() {
        LocationAttachment attachment = (LocationAttachment) message.getAttachment();

        addressText.setText(attachment.getAddress());
        mapView.getLayoutParams().width = getLocationDefEdge();
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_nim_location;
    }

    @Override
    protected void onItemClick() {
        LocationAttachment attachment = (LocationAttachment) message.getAttachment();
        // A tap does nothing unless this package is installed. Latitude and longitude are appended
        // as plain numbers, and a malformed URI is only printed, with no activity started.
        if (CommonUtils.isPackageInstalled(context, "com.autonavi.minimap")) {
            Intent intent = null;
            try {
                // the address comes from a received message, so it is encoded to keep it inside the query
                intent = Intent.getIntent("androidamap://navi?sourceApplication=示例应用&poiname=" +
                        Uri.encode(attachment.getAddress()) + "&lat=" + attachment.getLatitude() + "&lon=" +
                        attachment.getLongitude() + "&dev=0");
                context.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }
}
