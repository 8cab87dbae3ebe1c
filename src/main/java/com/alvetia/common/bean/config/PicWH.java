/*
 * Holds a picture width and height, both zero until set.
 */
package com.alvetia.common.bean.config;

public class PicWH {
    public int width = 0;
    public int height = 0;
}
