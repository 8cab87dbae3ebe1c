package com.alvetia.shop;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * README's start (mvn -B test -Pstart): the backend stand-in in-process, the app from its manifest and the
 * launcher intent, the privacy dialog agreed as a first-time user would, MainActivity and each of its tabs;
 * a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        try {
            System.out.println("backend stand-in at " + AppHost.server.url());
            LoadingActivity loading = AppHost.launch();
            save(loading, "loading", "LoadingActivity");
            Dialog privacy = ShadowDialog.getLatestDialog();
            print(AppHost.shot(privacy.getWindow().getDecorView(), "privacy"), "LoadingActivity: PrivacyDialog");
            AppHost.answerPrivacy(true);
            AppHost.settle(800);
            MainActivity main = AppHost.follow(MainActivity.class);
            AppHost.settle(2500);
            save(main, "home", "MainActivity: 首页");
            main.findViewById(R.id.layout_tab_message).performClick();
            AppHost.settle(1500);
            save(main, "messages", "MainActivity: 消息");
            main.findViewById(R.id.layout_tab_mine).performClick();
            AppHost.settle(1500);
            save(main, "mine", "MainActivity: 我的");
        } finally {
            AppHost.stopServer();
        }
    }

    private static void save(Activity activity, String name, String title) throws Exception {
        print(AppHost.shot(activity.getWindow().getDecorView(), name), title);
    }

    private static void print(File file, String title) {
        System.out.println("screen " + file.getAbsolutePath() + "  (" + title + ")");
    }
}
