/*
 * Holds a sticker reference, custom attachment type 100, made of a catalog name and a sticker
 * name. The two JSON keys are kept in fields so that reading and writing cannot drift apart.
 */
package com.alvetia.shop.message.attachment;

import com.alibaba.fastjson.JSONObject;
import com.alvetia.shop.message.chat.util.FileUtil;

public class ChartletAttachment extends CustomAttachment {

    private final String catalogKey = "catalog";
    private final String chartletKey = "chartlet";

    private String chartlet;
    private String catalog;

    public ChartletAttachment() {
        super(100);
    }

    /**
     * this() sets type 100 before the fields are filled.
     */
    public ChartletAttachment(String catalog, String chartlet) {
        this();
        this.catalog = catalog;
        // Stripping the extension means a name with a file suffix is stored and sent without it.
        this.chartlet = FileUtil.getFileNameNoEx(chartlet);//去掉拓展名
    }

    @Override
    public String getTitle() {
        // No title text is produced for stickers.
        return null;
    }

    @Override
    protected void readFields(JSONObject jsonObject) {
        catalog = jsonObject.getString(catalogKey);
        chartlet = jsonObject.getString(chartletKey);
    }

    @Override
    protected JSONObject toJsonObject() {
        JSONObject ss = new JSONObject();
        ss.put(catalogKey, catalog);
        ss.put(chartletKey, chartlet);
        return ss;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }
}
