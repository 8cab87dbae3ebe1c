/*
 * Shows one or more image paths from the launching intent in a swipeable pager, opened through the
 * static open helpers. onCreate reads the paths and start position, finds the views and posts
 * message 2. The handler for message 2 attaches or refreshes the adapter, jumps to the start page
 * and posts message 3, which redraws the one-based "n/total" label. Page changes update
 * currentPosition and post message 3 again. The save button looks up the page view tagged with
 * currentPosition and asks it to save its image. The back key closes the activity.
 */
package com.alvetia.shop.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvetia.base.activity.BaseActivity;
import com.alvetia.common.util.MessageCallback;
import com.alvetia.common.util.SafeHandler;
import com.alvetia.common.view.imageviewer.HackyViewPager;
import com.alvetia.common.view.imageviewer.ImageItem;
import com.alvetia.common.view.imageviewer.ViewerItemView;
import com.alvetia.shop.R;

import java.util.ArrayList;

public class ImageViewerActivity extends BaseActivity implements View.OnClickListener, MessageCallback {


    private TextView indexText;
    private HackyViewPager viewPager;
    private ImageView saveButton;
    private ImagePagerAdapter pagerAdapter;
    private int currentPosition = 0;
    /**
     * One item per path, each keeping its path and its index in the array.
     */
    private ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();

    /**
     * Created with this activity as its MessageCallback, so messages 2 and 3 reach handlerMessage.
     */
    private SafeHandler handler = new SafeHandler(this);

    private void initParams() {
        Intent intent = getIntent();
        String[] picPaths = intent.getStringArrayExtra("pic_paths");
        // A missing or empty path array closes the activity and leaves imageItems empty; onCreate
        // still calls initView afterwards.
        if (picPaths == null || picPaths.length < 1) {
            close();
            return;
        }
        // Defaults to the first image when the extra is absent.
        currentPosition = intent.getIntExtra("position", 0);
        for (int i = 0; i < picPaths.length; i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = picPaths[i];
            imageItem.position = i;
            imageItems.add(imageItem);
        }
    }

    private void initView() {
        indexText = this.findViewById(2131231344);
        saveButton = this.findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);
        viewPager = this.findViewById(R.id.view_pager);
        // Keeps currentPosition in step with the page the user swipes to.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Adapter setup runs through message 2 instead of inline, so it happens on a later pass of
        // the main loop after onCreate returns.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            // The lookup works because instantiateItem tags each page with its Integer position,
            // and findViewWithTag compares tags with equals, so the boxed currentPosition matches.
            // When no attached page carries that tag, the result is null and nothing is saved.
            ViewerItemView viewerItemView = viewPager
                    .findViewWithTag(currentPosition);
            if (viewerItemView != null) {
                viewerItemView.saveImage();
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pos) {
            currentPosition = pos;
            // Message 3 redraws the index label for the new page.
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public boolean isUseGestureView() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageviewer);
        initParams();
        initView();
    }

    public static void open(Context context, String path) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("pic_paths", new String[]{path});
        context.startActivity(intent);
    }

    public static void open(Context context, String[] images, int position) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("pic_paths", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed here and closes the activity instead of taking the default
        // path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class ImagePagerAdapter extends PagerAdapter {
        final ImageViewerActivity activity = ImageViewerActivity.this;

        private ImagePagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageItems.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the notifyDataSetChanged call in message 2 rebuild
            // every page instead of keeping existing views.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            ViewerItemView viewerItemView = new ViewerItemView(mActivity);
            viewerItemView.setImageUrl(imageItems.get(position).path);
            viewerItemView.setOnClickListener(new CloseClickListener(this));
            // The position tag is what onClick later searches for.
            viewerItemView.setTag(Integer.valueOf(position));
            // The page view is itself the key object: isViewFromObject compares it by identity and
            // destroyItem removes it.
            container.addView(viewerItemView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return viewerItemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        // Messages that arrive while the activity is finishing are ignored.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 2:
                if (pagerAdapter == null) {
                    pagerAdapter = new ImagePagerAdapter();
                    viewPager.setAdapter(pagerAdapter);
                } else {
                    pagerAdapter.notifyDataSetChanged();
                }
                // Position 0 is already the pager's default, so the jump is skipped. E.g. opening
                // at position 2 with 5 paths shows the third image without animation, and message
                // 3 labels it "3/5".
                if (currentPosition > 0) {
                    viewPager.setCurrentItem(currentPosition, false);
                }
                handler.sendEmptyMessage(3);
                break;
            case 3:
                // The label is one-based: currentPosition 0 of 4 images shows "1/4".
                indexText.setText(String.format("%s/%s", String.valueOf(currentPosition + 1), String.valueOf(imageItems.size())));
                break;
        }
    }

    @Override
    protected void prepareDestroy() {
        super.prepareDestroy();
    }
}
