package com.alvetia.common.view;

import android.view.View;
import android.widget.AdapterView;

import com.alvetia.common.CommonUtils;

/**
 * Long-press menu on a web image: the first item, "保存图片", downloads it to the gallery.
 */
class ImageClickListener implements AdapterView.OnItemClickListener {

    final FTWebView webView;
    final String url;

    ImageClickListener(FTWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            CommonUtils.downloadImageToGallery(webView.context, url);
        }
    }
}
