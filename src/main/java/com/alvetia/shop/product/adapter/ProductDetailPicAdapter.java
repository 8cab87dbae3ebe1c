/*
 * Adapter for the product detail page's long-picture list. It inflates one picture holder per row
 * and sizes each image to the screen width. The height follows the picture's own aspect ratio,
 * taken from the bean's w and h or from cached dimensions. Rows with no known size fall back to
 * wrap-content loading.
 */
package com.alvetia.shop.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.common.bean.config.PicWH;
import com.alvetia.common.cache.PicScaleCache;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.product.DetailPicBean;

public class ProductDetailPicAdapter extends BaseSubAdapter<DetailPicBean> {

    public ProductDetailPicAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    /**
     * Every position reports the same fixed view type, so all rows share one holder pool.
     */
    @Override
    public int getItemViewType(int position) {
        return 16;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(mContext ).inflate(R.layout.ft_product_detail_pic_item, parent, false);
        ProductDetailPicHolder detailPicHolder = new ProductDetailPicHolder(rootView);
        return detailPicHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ProductDetailPicHolder){
            ProductDetailPicHolder detailPicHolder = (ProductDetailPicHolder) holder;
            DetailPicBean pictureInfo = mValues.get(position);
            //校正取值位置
            if(pictureInfo.mWH == null){
                // The cache lookup happens once per bean: the result is stored on mWH, or a new
                // PicWH when the cache returns null, so later binds reuse it.
                PicWH tempWH = PicScaleCache.getPicWH(pictureInfo.url);
                pictureInfo.mWH = tempWH != null ? tempWH : new PicWH();
            }
            int realW = pictureInfo.w;
            int realH = pictureInfo.h;

            ViewGroup.LayoutParams picLayoutParams = detailPicHolder.picImage.getLayoutParams();
            // Wrap-content is used only when neither the bean nor the cache gives a complete size.
            // Otherwise any zero bean side is replaced from the cache, so the divisor in the
            // height formula is never zero.
            if(((realW == 0 || realH == 0) && ((pictureInfo.mWH.width == 0 || pictureInfo.mWH.height == 0)))){
                picLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                picLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                detailPicHolder.picImage.loadImageWithSize(pictureInfo.url, R.drawable.ft_default_image_920_480, R.drawable.ft_error_image_920_480, pictureInfo.mWH);
            }else{
                realW = realW == 0 ? pictureInfo.mWH.width : realW;
                realH = realH == 0 ? pictureInfo.mWH.height : realH;
                picLayoutParams.width = DensityUtils.screenWidth;
                // Height keeps the aspect ratio at full width: a 1080 px screen with a 750×1000
                // picture gives 1080 × 1000 / 750 = 1440.
                picLayoutParams.height = picLayoutParams.width * realH / realW;
                detailPicHolder.picImage.loadImage(pictureInfo.url, realW, realH, R.drawable.ft_default_image_920_480, R.drawable.ft_error_image_920_480);            }
        }
    }
}
