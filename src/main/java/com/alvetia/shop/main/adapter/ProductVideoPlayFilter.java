/*
 * Tells the video player whether a video view shows the item now playing. It compares the list
 * position of the player's current data source with the view's data, and both must be product
 * beans.
 */
package com.alvetia.shop.main.adapter;

import android.text.TextUtils;

import com.alvetia.ft_video.DataSourceMatcher;
import com.alvetia.ft_video.PlayerManager;
import com.alvetia.ft_video.VideoView;
import com.alvetia.shop.data.bean.product.ProductBean;

class ProductVideoPlayFilter implements DataSourceMatcher {

    final ProductVideoAdapter adapter;

    ProductVideoPlayFilter(ProductVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isCurrentPlaying(VideoView view) {
        try {
            Object playDataSource = PlayerManager.getInstance().getDataSource();
            if (playDataSource == null || view == null) {
                return false;
            }
            Object dataSource = view.getData();
            // TextUtils.equals treats two null positions as equal, so two beans with no list
            // position also match.
            return playDataSource instanceof ProductBean && dataSource instanceof ProductBean && TextUtils.equals(((ProductBean) playDataSource).listPosition, ((ProductBean) dataSource).listPosition);
        } catch (Exception e) {
            // Any exception is logged and the view is reported as not playing.
            e.printStackTrace();
        }
        return false;
    }
}
