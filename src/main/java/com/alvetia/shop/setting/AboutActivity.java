/*
 * Screen that shows the app version and sends taps on to the agreement, privacy and help pages in
 * a web view, to the store rating page, or to closing. onCreate sets the layout before initView
 * looks up and wires the views. A single onClick serves every wired view by comparing it against
 * the stored fields. Repeated logo taps open a dialog listing the package, channel, version, OS,
 * device model, hashed device id and user id.
 */
package com.alvetia.shop.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.base.activity.BaseActivity;
import com.alvetia.common.CommonDialog;
import com.alvetia.common.crypto.Md5Util;
import com.alvetia.common.storage.DeviceInfoStore;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.util.AppInfo;
import com.alvetia.common.util.ChannelUtil;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.WebViewActivity;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private View userAgreementView;
    private View privacyView;
    private View rateView;
    private ImageView logoView;
    private ImageView closeButton;

    /**
     * lastClickTime marks the first tap of the current logo burst, not the latest one, and
     * clickCount counts the taps after it; starting at 0 makes the first logo tap always begin a
     * new burst.
     */
    private long lastClickTime = 0;
    private int clickCount = 0;

    private View helpView;

    private void initView() {
        setTheme((ViewGroup) findViewById(R.id.root_layout));

        userAgreementView = findViewById(R.id.agreement_view);
        userAgreementView.setOnClickListener(this);
        rateView = findViewById(R.id.rating_view);
        rateView.setOnClickListener(this);
        privacyView = findViewById(R.id.about_privacy_view);
        privacyView.setOnClickListener(this);
        TextView versionView = findViewById(R.id.app_version);
        versionView.setText(new AppInfo(getApplicationContext()).getVersionName());
        logoView = findViewById(R.id.app_log);
        logoView.setOnClickListener(this);
        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
        TextView titleView = findViewById(R.id.title_view);
        titleView.setText(getString(R.string.my_about));
        TextView helpButton = findViewById(R.id.help_button);
        helpButton.setText("帮助&反馈");
        helpView = findViewById(R.id.about_help_view);
        helpView.setOnClickListener(this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public void onClick(View view) {
        if (view == this.logoView) {
            // tapping the logo repeatedly within a second opens a debug info dialog
            long currentTime = System.currentTimeMillis();
            // The window is measured from the first tap of the burst. Taps at 0, 200, 400, 600 and
            // 800 ms raise clickCount to exactly 4 and show the dialog on the fifth tap, while a
            // fifth tap at 1100 ms starts a new burst instead. Further taps inside the window push
            // the count past 4, so the dialog opens once per burst.
            if (currentTime - lastClickTime > 1000) {
                lastClickTime = currentTime;
                clickCount = 0;
            } else {
                clickCount += 1;
            }
            if (clickCount == 4) {
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setCanceledOnTouchOutside(false);
                commonDialog.setOkButton("", null);
                commonDialog.setTitle("信息");

                AppInfo appInfo = new AppInfo(getApplicationContext());
                // DeviceId is shown as the MD5 of getImei() followed by getMacAddress(), not as
                // the raw values.
                String msg = "pkg：" + getPackageName() + "\nchannel：" + ChannelUtil.getChannel(getApplicationContext())
                        + "\nversionName:" + appInfo.getVersionName()
                        + "\nversionCode:" + appInfo.getVersionCode()
                        + "\nOS_version:" + appInfo.getOsVersion()
                        + "\nPhoneModel:" + AppInfo.getDeviceModel()
                        + "\nDeviceId:" + Md5Util.md5((DeviceInfoStore.getInstance(this).getImei()
                        + DeviceInfoStore.getInstance(this).getMacAddress()).getBytes())
                        + "\nUID:" + UserAccountStore.getInstance(this).getUid();
                commonDialog.setDesc(msg);
                commonDialog.show();
            }
        } else if (view == this.closeButton) {
            close();
        } else if (view == this.rateView) {
            try {
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // market scheme; the catch prints the trace and the tap has no other effect.
                Uri uri = Uri.parse(("market://details?id=" + getPackageName()));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Each remaining view maps to a page address; a view that matches none leaves url
            // null, and the tap does nothing.
            String url = null;
            if (view == this.userAgreementView) {
                url = "https://static.shopapp.example/client/agreement.htm";
            } else if (view == this.privacyView) {
                url = "https://static.shopapp.example/client/privacy.htm";
            } else if (view == this.helpView) {
                url = "https://support.qq.com/product/YOUR_PRODUCT_ID";
            }
            if (url != null) {
                WebViewActivity.startActivity(this, url);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, which finds every view in it by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_about);
        initView();
    }
}
