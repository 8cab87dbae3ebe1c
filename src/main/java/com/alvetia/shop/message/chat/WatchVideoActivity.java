/*
 * Plays a video message: start() passes the IMMessage as an extra, and onCreate builds a black
 * FrameLayout holding a centred VideoView and starts playing the attachment's local path at once,
 * with a MediaController. When playback ends the screen closes, and leaving the screen pauses the
 * video.
 */
package com.alvetia.shop.message.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alvetia.base.activity.BaseActivity;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 播放视频消息
 */
public class WatchVideoActivity extends BaseActivity {
    private static final String EXTRA_MESSAGE = "message";

    private VideoView videoView;

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchVideoActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        // Without FLAG_ACTIVITY_NEW_TASK, starting from a non-Activity context throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        // Full width, height from the video, and Gravity.CENTER keep the picture vertically
        // centred on black.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
        root.addView(videoView, lp);
        setContentView(root);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        // If the message, file attachment or path is missing, no source or controller is set and
        // the screen just stays black.
        if (message != null && message.getAttachment() instanceof FileAttachment) {
            String path = ((FileAttachment) message.getAttachment()).getPath();
            if (path != null) {
                videoView.setMediaController(new MediaController(this));
                videoView.setVideoPath(path);
                // Closing on completion means the screen is gone as soon as the video has played
                // once.
                videoView.setOnCompletionListener(mp -> close());
                videoView.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoView is assigned unconditionally in onCreate, so it exists here even when no video
        // was loaded.
        videoView.pause();
    }
}
