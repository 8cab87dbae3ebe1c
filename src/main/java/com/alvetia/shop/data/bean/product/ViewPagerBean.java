package com.alvetia.shop.data.bean.product;

import com.alvetia.common.bean.BaseBean;

/**
 * <pre>
 *     desc   : 用作加载商品详情及视频资源的前端bean
 * </pre>
 */
public class ViewPagerBean extends BaseBean {
    /**
     * 用来区分是照片还是视频
     * 1:视频
     * 2:宝贝展示
     * 3:宝贝详情
     */
    public int type;

    /**
     * What url holds depends on type: 1 is a video, while 2 and 3 are pictures.
     */
    public String url;

    public String cover;


}
