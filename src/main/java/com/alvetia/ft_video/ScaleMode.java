package com.alvetia.ft_video;

/**
 * Ways to fit the video into its view; each name gives the fit.
 */
public enum ScaleMode {
    DEFAULT,//默认
    SCALE_ORIGINAL,//原始大小
    SCALE_16_9,//16:9
    SCALE_4_3,//4:3
    SCALE_MATCH_PARENT,//填充父容器
    SCALE_CENTER_CROP//居中裁剪
}
