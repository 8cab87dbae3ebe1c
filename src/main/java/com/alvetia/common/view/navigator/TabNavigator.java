/*
 * Displays a row of titles for a ViewPager. setData copies the titles into the navigator's own
 * list; the first call creates and installs TitleAdapter, and later calls only notify it. The
 * adapter builds one TitleView per title, whose click switches the ViewPager if one has been set,
 * and adds an underline indicator only when Config asks for it. TitleView takes its sizes and
 * colours from Config and switches size and weight on selection. setViewPager may come before or
 * after setData, because the pager is only read at click time.
 */
package com.alvetia.common.view.navigator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;

/**
 * 文字标签导航栏(MagicIndicator的导航): 标题由setData给出, 点击标题切换setViewPager给出的ViewPager。
 * ViewPager的翻页由所在界面转给MagicIndicator, 再由它通知本导航栏。
 */
public class TabNavigator extends CommonNavigator {

    /**
     * 标题样式: 字号(sp)、选中字号、颜色、选中颜色、是否显示下划线、选中是否加粗
     */
    public static class Config {
        /**
         * Sizes are in sp, applied with COMPLEX_UNIT_SP.
         */
        final int textSize;
        final int selTextSize;
        /**
         * Colours are packed ARGB ints, as in the default 0xFF666666.
         */
        final int color;
        final int selColor;
        final boolean showIndicator;
        final boolean selBold;

        public Config(int textSize, int selTextSize, int color, int selColor, boolean showIndicator, boolean selBold) {
            this.textSize = textSize;
            this.selTextSize = selTextSize;
            this.color = color;
            this.selColor = selColor;
            this.showIndicator = showIndicator;
            this.selBold = selBold;
        }
    }

    private final Config config;
    /**
     * A copy, so later changes to the list passed to setData do not show until setData is called
     * again.
     */
    private final ArrayList<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    private TitleAdapter adapter;

    public TabNavigator(Context context) {
        // 默认样式: 灰色15sp, 选中红色17sp加粗, 带下划线
        this(context, new Config(15, 17, 0xFF666666, 0xFFFF4040, true, true));
    }

    public TabNavigator(Context context, Config config) {
        super(context);
        this.config = config;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setData(ArrayList<String> data) {
        // A null argument leaves the navigator with no titles.
        titles.clear();
        if (data != null) {
            titles.addAll(data);
        }
        // setAdapter runs only on the first call; later calls rebuild the titles through
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new TitleAdapter();
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private class TitleAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            TitleView titleView = new TitleView(context);
            titleView.setText(titles.get(index));
            // The lambda captures index and reads viewPager when clicked, so a pager set after the
            // titles were built is still used.
            titleView.setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            if (!config.showIndicator) {
                // Returning null means no indicator is drawn.
                return null;
            }
            float density = context.getResources().getDisplayMetrics().density;
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // In WRAP_CONTENT mode, the line is as wide as the title text rather than the whole
            // tab.
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            // A 2 dp line, which is 6 px at density 3.
            indicator.setLineHeight(2 * density);
            indicator.setColors(config.selColor);
            return indicator;
        }
    }

    private class TitleView extends ColorTransitionPagerTitleView {

        TitleView(Context context) {
            super(context);
            setNormalColor(config.color);
            setSelectedColor(config.selColor);
            // Each title starts at the unselected size and colour until onSelected runs.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            super.onSelected(index, totalCount);
            // With the default Config this switches from 15 sp to 17 sp.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, config.selTextSize);
            if (config.selBold) {
                setTypeface(Typeface.DEFAULT_BOLD);
            }
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            super.onDeselected(index, totalCount);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
            // The typeface is reset to regular even when selBold is false, which has no visible
            // effect in that case.
            setTypeface(Typeface.DEFAULT);
        }
    }
}
