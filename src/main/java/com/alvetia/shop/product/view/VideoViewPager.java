/*
 * Frame that inflates a layout holding a ViewPager, registers itself as that pager's page-change
 * listener and passes a VideoPicPageAdapter on to it. Callers reach the pager itself through
 * getViewPager.
 */
package com.alvetia.shop.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alvetia.shop.R;

public class VideoViewPager extends FrameLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private ViewPager viewPager;
    /**
     * Both constructors run the same initView, so the pager is ready whichever one the layout
     * inflater uses.
     */
    public VideoViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_video_viewpager,this);
        viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        // Keeps up to two pages on each side of the current one alive, instead of the default one.
        viewPager.setOffscreenPageLimit(2);
    }

    public void setAdapter(VideoPicPageAdapter adapter){
        // The null check only matters if the inflated layout lacks the pager id.
        if(viewPager != null){
            viewPager.setAdapter(adapter);
        }
    }

    public ViewPager getViewPager(){
        return viewPager;
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
