/*
 * Serializable target for a share that opens a mini program: id, page path, two flags and a cover
 * image.
 */
package com.alvetia.shop.data.bean.share;

import java.io.Serializable;

public class MiniProgramInfo implements Serializable {

    public String miniprogramId; // 跳转小程序原始ID
    public String miniprogramPath; // 跳转小程序带参数页面path
    public boolean miniprogram;
    public boolean withShareTicket;

    /**
     * Empty by default, so it is never null unless a null is assigned.
     */
    public String miniProgramImageUrl = ""; // 跳转小程序封面图URL
}
