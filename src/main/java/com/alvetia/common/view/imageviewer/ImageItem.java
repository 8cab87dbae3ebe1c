/*
 * A mutable data holder with public fields and no behavior.
 */
package com.alvetia.common.view.imageviewer;

/**
 * 图片浏览的一项: 图片地址和它在列表中的位置
 */
public class ImageItem {
    public String path;
    public int position;
}
