package com.alvetia.shop;

import com.alvetia.base.activity.BaseActivity;
import com.alvetia.ft_video.PlayerManager;

public abstract class BaseVideoActivity extends BaseActivity {
    @Override
    protected void onPause() {
        super.onPause();
        PlayerManager.getInstance().togglePlayPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlayerManager.getInstance().release(this);
    }

    @Override
    public void onBackPressed() {
        if (PlayerManager.getInstance().exitFullScreen()) {
            return;
        }
        super.onBackPressed();
    }
}
