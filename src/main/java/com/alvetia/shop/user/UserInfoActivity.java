/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex and two bindings read from
 * UserAccountStore. onCreate registers with EventBus, builds the views, renders them from the
 * stores and calls UserHelper.fetchUserInfo; each RefreshEvent re-renders on the main thread.
 * Avatar changes run as a chain of activity results: a gallery pick (101) or a camera shot (102)
 * goes to the system crop (103), and the cropped file is uploaded on a background executor. Nick,
 * avatar and sex edits are staged in the pending fields. submitChanges sends only the values that
 * differ from the stored ones. A SafeHandler drives the loading dialog and toasts.
 */
package com.alvetia.shop.user;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.base.activity.BaseActivity;
import com.alvetia.common.CommonDialog;
import com.alvetia.common.CommonUtils;
import com.alvetia.common.ListDialog;
import com.alvetia.common.PathConfig;
import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.storage.DeviceInfoStore;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.image.FTCustomImageView;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.util.MessageCallback;
import com.alvetia.common.util.SafeHandler;
import com.alvetia.common.view.InputDialog;
import com.alvetia.common.view.LoadingDialog;
import com.alvetia.shop.ApplicationManager;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.user.UserBindBean;
import com.alvetia.shop.user.event.RefreshEvent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, MessageCallback {
    FTCustomImageView avatarView;
    TextView nickNameView;
    TextView sexView;
    private TextView phoneView;
    private TextView phoneBindView;
    private TextView wechatBindView;

    UserAccountStore userManager;
    private DeviceInfoStore settingsManager;
    private UserApi presenter;
    private Uri cameraUri;
    private Uri cropOutputUri;
    /**
     * The pending values start empty and are compared against the stored values in submitChanges.
     */
    String pendingNick = "";
    /**
     * 0 means no sex has been chosen; submitChanges never sends it.
     */
    int pendingSex = 0;
    private String photoPath = "";
    String pendingAvatar = "";
    LoadingDialog loadingDialog;

    SafeHandler handler = new SafeHandler(this);

    /**
     * Sends the image to the system crop action for a 1:1, 200x200 JPEG. Because return-data is
     * false, the result is written to cropOutputUri instead of being returned in the result. This
     * relies on prepareImageFiles having set cropOutputUri; the result comes back as request 103.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 103);
    }

    /**
     * The upload runs through ApplicationManager.execute, off the main thread.
     */
    private void uploadAvatar(String photoPath) {
        ApplicationManager.execute(new PicUploadRunnable(this,photoPath));
    }

    /**
     * A confirmation dialog in which only the OK button acts, through LogoutClickListener.
     */
    private void showExitDialog() {
        CommonDialog dialog = new CommonDialog(mActivity);
        dialog.setDesc("确定要退出吗？");
        dialog.applyTranslucentStatusBar();
        dialog.setCancelButton("",null);
        dialog.setOkButton("", new LogoutClickListener(this));
        dialog.show();
    }

    /**
     * Renders every field from the stores; it runs on create and again on each RefreshEvent.
     */
    private void refreshViews() {
        nickNameView.setText(userManager.getUserNick());
        avatarView.setImageUrl(userManager.getAvatar(), R.drawable.ic_def_avatar);

        phoneView.setText(settingsManager.getAddressCity());

        // Sex code 2 shows 女 and 1 shows 男; any other value, including 0, shows nothing.
        if (userManager.getSex() == 2) {
            sexView.setText("女");
        } else if (userManager.getSex() == 1) {
            sexView.setText("男");
        } else {
            sexView.setText("");
        }

        String tbBind = userManager.getBindTb();
        // While unbound, the row stays clickable to start binding. Once bound, its listener is
        // removed and the row shows the nick parsed from the stored JSON, or an empty nick if
        // parsing returns null.
        if (TextUtils.isEmpty(tbBind)) {
            findViewById(R.id.rl_bind_tb).setOnClickListener(this);
            phoneBindView.setText("去绑定");
        } else {
            findViewById(R.id.rl_bind_tb).setOnClickListener(null);
            UserBindBean bindBean = BaseBean.gsonToBean(tbBind, UserBindBean.class);
            String nick = "";
            if (bindBean != null) {
                nick = bindBean.nick;
            }
            phoneBindView.setText(String.format("已绑定%s", nick));
        }

        // The phone binding row follows the same pattern, except that its text is the nick alone.
        String wechatBind = userManager.getBindPhone();
        if (TextUtils.isEmpty(wechatBind)) {
            findViewById(R.id.rl_bind_phone).setOnClickListener(this);
            wechatBindView.setText("去绑定");
        } else {
            findViewById(R.id.rl_bind_phone).setOnClickListener(null);
            UserBindBean bindBean = BaseBean.gsonToBean(wechatBind, UserBindBean.class);
            String nick = "";
            if (bindBean != null) {
                nick = bindBean.nick;
            }
            wechatBindView.setText(nick);
        }
    }

    private void showNickDialog() {
        InputDialog dialog = new InputDialog(this);
        dialog.setTexts("输入昵称", nickNameView.getText().toString(), "请输入昵称");
        // The dialog is prefilled with the current nick and capped at 20 characters; its result
        // goes to InputCallback.
        dialog.setMaxLength(20);
        dialog.setConfirmListener(new InputCallback(this));
        dialog.show();
    }

    private void showAvatarPicker() {
        String[] items = new String[]{"拍照", "图册"};
        new ListDialog(mActivity, items, new UserInfoItemClickListener(this)).show();
    }

    private void showSexPicker() {
        String[] items = new String[]{"男", "女"};
        new ListDialog(mActivity,items,new GenderItemClickListener(this)).show();
    }

    /**
     * 提交信息
     */
     final void submitChanges() {
        // Example: stored nick "a" and pendingNick "b", with pendingAvatar equal to the stored
        // avatar and pendingSex 0, give {nick=b, token=...}. With no differences, params stays
        // empty and no request is made.
        final HashMap<String, String> params = new HashMap<>();
        if (!userManager.getUserNick().equals(pendingNick)) {
            params.put("nick", pendingNick);
        }
        if (!userManager.getAvatar().equals(pendingAvatar)) {
            params.put("avatar", pendingAvatar);
        }
        // pendingSex 0 counts as unset, so it is skipped even though it differs from any stored
        // sex.
        if (pendingSex != 0 && userManager.getSex() != pendingSex) {
            params.put("sex", "" + pendingSex);
        }
        if (params.size() > 0) {
            // The token is added only after the size check passes, so it never makes an empty
            // update look non-empty.
            params.put("token", userManager.getToken());
            presenter.updateUserInfo(params, new UserInfoUploadCallback(this));
        }
    }

    private void initParams() {
        // Registered here and unregistered in onDestroy; this registration is what routes
        // RefreshEvent to onEventMainThread.
        de.greenrobot.event.EventBus.getDefault().register(this);
        userManager = UserAccountStore.getInstance(mActivity);
        settingsManager = DeviceInfoStore.getInstance(mActivity);
        loadingDialog = new LoadingDialog(mActivity,true);
        presenter = new UserApi(mActivity);
    }

    private void initView() {
        RelativeLayout titleLayout = findViewById(R.id.rl_title);
        setTheme(titleLayout);
        TextView textView = findViewById(R.id.tv_title);
        textView.setText(getResources().getString(R.string.user_info_text));

        avatarView = findViewById(R.id.iv_avatar);
        nickNameView = findViewById(R.id.tv_nick);
        sexView = findViewById(R.id.tv_sex);
        phoneView = findViewById(R.id.tv_addr);
        phoneBindView = findViewById(R.id.tv_tb_bind);
        wechatBindView = findViewById(R.id.tv_wx_bind);

        findViewById(R.id.rl_avatar).setOnClickListener(this);
        findViewById(R.id.rl_nick).setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);

        View tvExitApp = findViewById(R.id.tv_exit);
        CommonUtils.setRoundCornerBackground(tvExitApp,0,0, getResources().getColor(
                R.color.field_border_bg), DensityUtils.dpToPx(4f));
        tvExitApp.setOnClickListener(this);
    }

    public static void start(Context context) {
        final Intent i = new Intent(context, UserInfoActivity.class);
        context.startActivity(i);
    }

    /**
     * The gallery pick returns as request 101, with the chosen image's URI in data.
     */
    protected void pickImage() {
        try {
            // 直接打开到图库
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void prepareImageFiles(boolean takePhoto) {
        // Example: if currentTimeMillis returns 12345, photoPath is avatarDir + "12345.jpg", the
        // crop target. For the camera, a second file named avatarDir + millis + "temp.jpg"
        // receives the raw photo; the two currentTimeMillis calls may differ. Parent directories
        // and empty files are created ahead of time. An IOException is printed, and cropOutputUri
        // is still set.
        photoPath = PathConfig.avatarDir + System.currentTimeMillis() + ".jpg";
        File photoFile = new File(photoPath);
        File parentFile = new File(photoPath).getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        try {
            if (!photoFile.exists()) {
                photoFile.createNewFile();
            }
            if(takePhoto){
                String tempPath = PathConfig.avatarDir + System.currentTimeMillis() + "temp.jpg";
                File temp = new File(tempPath);
                if (!temp.exists()) {
                    temp.createNewFile();
                }
                cameraUri = Uri.fromFile(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        cropOutputUri = Uri.fromFile(photoFile);


    }

    /**
     * The camera writes to cameraUri, so onActivityResult reads the image from that field rather
     * than from data. A missing camera app is caught and ignored.
     */
    protected void openCamera() {
        try {
            // 打开系统相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 102);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        // Message 1 shows the loading dialog once and blocks cancelling by an outside touch.
        // Message 3 dismisses the dialog. Message 4 toasts msg.obj as text, so obj must not be
        // null.
        switch (msg.what) {
            case 1:
                loadingDialog.setCanceledOnTouchOutside(false);
                if (!loadingDialog.isShowing()){
                    loadingDialog.showLoading();
                }
                break;
            case 3:
                if (loadingDialog !=null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                break;
            case 4:
                String tips = msg.obj.toString();
                ToastUtil.showToast(mActivity,tips);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result ends the chain, so no crop or upload follows.
        if (resultCode != RESULT_OK) {
            return;
        }
        final Uri uri;
        switch (requestCode) {
            case 101:
                uri = data.getData();
                startCrop(uri);
                break;
            case 102:
                uri = cameraUri;
                startCrop(uri);
                break;
            case 103:
                // The crop wrote into photoPath's file through cropOutputUri, so that path is what
                // gets uploaded.
                uploadAvatar(photoPath);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                close();
                break;
            case R.id.rl_avatar:
                showAvatarPicker();
                break;
            case R.id.rl_nick:
                showNickDialog();
                break;
            case R.id.rl_sex:
                showSexPicker();
                break;
            // The two binding rows reach this switch only while unbound, because refreshViews
            // removes their listeners once bound.
            case R.id.rl_bind_tb:
                UserHelper.showTaobaoLogin(mActivity, 2, new UserInfoOperationCallback(this));
                break;
            case R.id.rl_bind_phone:
                BindPhoneActivity.start(mActivity);
                break;
            case R.id.tv_exit:
                showExitDialog();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initParams();
        initView();

        // Renders the stored values right away, before UserHelper.fetchUserInfo is called.
        refreshViews();
        UserHelper.fetchUserInfo(mActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RefreshEvent e) {
        if (e != null) {
            refreshViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
