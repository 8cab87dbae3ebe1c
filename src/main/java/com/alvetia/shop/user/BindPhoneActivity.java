/*
 * Screen for binding a phone number to the signed-in account. The user types a number and requests
 * an SMS code through UserApi, then submits number and code. These are packed into a JSON payload
 * and handed to UserHelper.bindThirdParty. One PhoneTextWatcher observes both inputs, and the
 * clear button's visibility is switched through SafeHandler messages delivered to handlerMessage.
 * Callback objects built with this activity (BindPhoneCodeCallback, BindVerifyListener) receive
 * the asynchronous results.
 */
package com.alvetia.shop.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.base.activity.BaseActivity;
import com.alvetia.common.CommonUtils;
import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.crypto.JsonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.util.MessageCallback;
import com.alvetia.common.util.SafeHandler;
import com.alvetia.common.view.LoadingDialog;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.user.QuestPhoneData;
import com.alvetia.shop.data.bean.user.UserBindBean;

/**
 * 绑定手机界面
 */

public class BindPhoneActivity extends BaseActivity implements MessageCallback, View.OnClickListener{

    /**
     * Message what codes that handlerMessage uses to show or hide the clear button.
     */
    static final int MSG_HIDE_CLEAR = 4001;
    static final int MSG_SHOW_CLEAR = 4002;

    private ImageView backButton;
    private ImageView clearButton;
    EditText phoneEdit;
    EditText codeEdit;
    TextView getCodeButton;
    TextView submitButton;

    private UserApi userApi;

    /**
     * A single watcher instance is attached to both the phone and the code inputs.
     */
    private TextWatcher phoneTextWatcher = new PhoneTextWatcher(this);

    LoadingDialog loadingDialog;
    /**
     * Built with this activity, which as a MessageCallback receives the handler's messages in
     * handlerMessage.
     */
    SafeHandler handler = new SafeHandler(this);

    /**
     * Expects the phone already JSON-encoded by onClick. The result arrives in
     * BindPhoneCodeCallback.
     */
    private void requestSmsCode(String phone){
        userApi.sendSmsCode(phone, new BindPhoneCodeCallback(this));
    }

    /**
     * Hides the keyboard, then builds two payloads. One is the encoded phone and code for the
     * server. The other is a UserBindBean with platform "phone" and the masked number as its nick.
     * Both go to UserHelper.bindThirdParty with type "phone", and BindVerifyListener receives the
     * outcome.
     */
    private void bindPhone(String phone, String code){
        CommonUtils.hideKeyboard(mActivity, phoneEdit);
        BaseBean questData = new QuestPhoneData(phone, code);
        UserBindBean bindBean = new UserBindBean();
        bindBean.platform = "phone";
        bindBean.nick = UserHelper.maskPhone(phone);
        String encode = JsonUtils.encode(questData.beanToGson());
        UserHelper.bindThirdParty(mActivity, encode, bindBean.beanToGson(), "phone",
                new BindVerifyListener(this));
    }

    /**
     * Runs after initView in onCreate. userApi is only needed once a click triggers a request.
     */
    private void initParams(){
        userApi = new UserApi(mActivity);
    }

    private void initView(){
        setTheme((RelativeLayout) findViewById(R.id.layout_bind_phone));

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        submitButton = findViewById(R.id.submitButton);
        phoneEdit = findViewById(R.id.phoneEdit);
        phoneEdit.addTextChangedListener(phoneTextWatcher);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        // 打开软键盘
        CommonUtils.focusAndShowKeyboard(mActivity, phoneEdit);

        codeEdit = findViewById(R.id.codeEdit);
        codeEdit.addTextChangedListener(phoneTextWatcher);
        codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);

        clearButton = findViewById(R.id.clearButton);
        clearButton.setOnClickListener(this);
        // Starts hidden, and MSG_SHOW_CLEAR makes it visible. INVISIBLE keeps its layout space, so
        // the row does not shift when it appears.
        clearButton.setVisibility(View.INVISIBLE);

        submitButton.setOnClickListener(this);
        // Submit starts non-clickable and faded to 30% opacity. No method in this class turns it
        // back on.
        submitButton.setClickable(false);
        submitButton.setAlpha(0.3f);
        CommonUtils.setRoundCornerBackground(submitButton,
                DensityUtils.dpToPx(1.0f), getResources().getColor(R.color.colorPrimary_F54343FF),
                getResources().getColor(R.color.colorPrimary_F54343FF),
                DensityUtils.dpToPx(4.0f));

        getCodeButton = findViewById(R.id.codeButton);
        getCodeButton.setOnClickListener(this);


        loadingDialog = new LoadingDialog(mActivity, true);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, such as the application
     * context, because Android requires that flag for startActivity outside an activity.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, BindPhoneActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * SafeHandler消息
     */
    @Override
    public void handlerMessage(Message msg) {
        // Any other what code is ignored.
        switch (msg.what) {
            case MSG_SHOW_CLEAR:
                clearButton.setVisibility(View.VISIBLE);
                break;
            case MSG_HIDE_CLEAR:
                clearButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Dispatches by comparing the clicked view with the stored view references.
     */
    @Override
    public void onClick(View view) {
        if (view == backButton) {
            close();
        } else if (view == clearButton) {
            // Clearing only affects the phone field; the code field keeps its text.
            phoneEdit.setText("");
            clearButton.setVisibility(View.INVISIBLE);
        } else if (view == getCodeButton) {
            String origPhone = phoneEdit.getText().toString().trim();
            // The number is normalized before validation: spaces and every "+86" are stripped, so
            // "+86 123 4567" becomes "1234567".
            String phone = origPhone.replaceAll(" ", "").replaceAll("\\+86", "");
            boolean isPhoneNumber = CommonUtils.isPhoneNumber(phone);
            // For an invalid number, the error is shown on the field and no request is sent, so
            // the code button stays clickable.
            if (!isPhoneNumber) {
                phoneEdit.setError(CommonUtils.toColoredHtml(mActivity,
                        getResources().getString(R.string.text_hint_phone_format_error)));
                phoneEdit.requestFocus();
                return;
            }
            // The button is disabled before the request so that repeated taps cannot ask for a
            // second code while one is pending.
            getCodeButton.setClickable(false);
            getCodeButton.setText(R.string.user_login_get_code_loading);
            // 隐藏软键盘
            CommonUtils.hideKeyboard(mActivity, phoneEdit);
            // 发送网络请求
            String query = JsonUtils.encode(phone);
            // UserApi.sendSmsCode sends this encoded string as the "phone" parameter of a GET
            // request.
            requestSmsCode(query);
        } else if (view == submitButton) {
            String origPhone = phoneEdit.getText().toString().trim();
            String code = codeEdit.getText().toString().trim();
            String phone = origPhone.replaceAll(" ", "").replaceAll("\\+86", "");
            // Records which field failed, so focus moves there once after all checks.
            EditText editText = null;
            // Checks run in order: empty phone, then empty code, then phone format. Only the first
            // failure is reported.
            if(TextUtils.isEmpty(phone)) {
                phoneEdit.setError(CommonUtils.toColoredHtml(mActivity, "手机号不能为空"));
                editText = phoneEdit;
            } else if (TextUtils.isEmpty(code)) {
                codeEdit.setError(CommonUtils.toColoredHtml(mActivity, "验证码不能为空"));
                editText = codeEdit;
            } else {
                // 验证手机号格式
                boolean isPhoneNumber = CommonUtils.isPhoneNumber(phone);
                if (!isPhoneNumber) {
                    editText = phoneEdit;
                    phoneEdit.setError(CommonUtils.toColoredHtml(mActivity,
                            getResources().getString(R.string.text_hint_phone_format_error)));
                } else {
                    // Only reached with a non-empty code and a phone that passed isPhoneNumber.
                    bindPhone(phone, code);
                }
            }
            if (editText != null) {
                editText.requestFocus();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        initView();
        initParams();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the keyboard opened in initView before the base class tears down. The null check
     * covers a teardown before initView assigned phoneEdit.
     */
    @Override
    protected void prepareDestroy() {
        if (phoneEdit != null) {
            CommonUtils.hideKeyboard(mActivity, phoneEdit);
        }
        super.prepareDestroy();
    }
}
