/*
 * Signs a user in with a phone number and SMS code, or through Taobao login. The phone and code
 * fields share one TextWatcher, and handler messages 4001 and 4002 hide or show the clear button.
 * Sending a code passes the encoded phone to UserApi. Logging in validates the input and the
 * agreement, builds an encoded JSON body and passes it to UserHelper.bindPhone, whose progress and
 * result go to verifyListener.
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
import com.alvetia.common.crypto.JsonUtils;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.util.MessageCallback;
import com.alvetia.common.util.SafeHandler;
import com.alvetia.common.view.LoadingDialog;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.user.QuestPhoneData;
import com.alvetia.shop.user.view.UserAgreementView;

public class UserLoginActivity extends BaseActivity implements MessageCallback, View.OnClickListener {

    EditText phoneEdit;
    EditText codeEdit;
    TextView sendCodeView;
    private ImageView backButton;
    private ImageView clearButton;
    TextView loginButton;
    private TextView otherLoginButton;
    private UserApi presenter;
    LoadingDialog loadingDialog;
    private UserAgreementView agreementView;

    /**
     * One watcher instance serves both edit fields.
     */
    private TextWatcher phoneTextWatcher = new UserLoginTextWatcher(this);
    SafeHandler handler = new SafeHandler(this);

    /**
     * Shared by phone login and Taobao login, so both report through the same listener.
     */
    private UserHelper.UserOperationCallback verifyListener = new UserLoginDialogListener(this);

    private void requestCode(String phone) {
        presenter.sendSmsCode(phone,new LoginSendCodeCallback(this));
    }

    /**
     * Hides the keyboard first. The body is the QuestPhoneData JSON passed through
     * JsonUtils.encode, sent with the type "phone".
     */
    private void login(String phone, String authCode) {
        CommonUtils.hideKeyboard(mActivity,phoneEdit);
        String gsonStr = new QuestPhoneData(phone,authCode).beanToGson();
        String body = JsonUtils.encode(gsonStr);
        UserHelper.bindPhone(mActivity, body,"phone", verifyListener);
    }

    private void initParams() {
        presenter = new UserApi(mActivity);
    }

    private void initView() {
        RelativeLayout titleLayout = findViewById(R.id.rl_title);
        setTheme(titleLayout);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        loginButton = findViewById(R.id.tv_login);
        phoneEdit = findViewById(R.id.et_phone);
        phoneEdit.addTextChangedListener(phoneTextWatcher);
        //编辑框使用电话号码输入类型
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        CommonUtils.focusAndShowKeyboard(mActivity,phoneEdit);
        codeEdit = findViewById(R.id.et_code_vif);
        codeEdit.addTextChangedListener(phoneTextWatcher);
        // The code field also uses the phone input type, so it gets the same dial-style keypad.
        codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        clearButton.setVisibility(View.INVISIBLE);
        otherLoginButton = findViewById(R.id.tv_other_login);
        otherLoginButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Must follow setOnClickListener, which makes a view clickable again. The button starts
        // disabled and dimmed to 0.3 alpha.
        loginButton.setClickable(false);
        loginButton.setAlpha(0.3f);
        CommonUtils.setRoundCornerBackground(loginButton,DensityUtils.dpToPx(1f),getResources().getColor(R.color.color_e4393c),
                getResources().getColor(R.color.color_e4393c),DensityUtils.dpToPx(4f));
        sendCodeView = findViewById(R.id.tv_send_code);
        sendCodeView.setOnClickListener(this);
        loadingDialog = new LoadingDialog(mActivity,true);
        agreementView = findViewById(R.id.v_protocol_switch);
    }

    public static void start(Context context) {
        final Intent i = new Intent(context, UserLoginActivity.class);
        if (!(context instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    /**
     * 4001 hides the clear button and 4002 shows it.
     */
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 4001:
                clearButton.setVisibility(View.INVISIBLE);
                break;
            case 4002:
                clearButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            // Spaces and every "+86" are removed, so "+86 123 4567" becomes "1234567". The checks
            // run in order: empty phone, empty code, phone format, then the agreement. Login is
            // called only when all of them pass; each failure marks the field or shows a toast.
            String phone = phoneEdit.getText().toString().trim().replaceAll(" ", "").replaceAll("\\+86", "");
            String code = codeEdit.getText().toString().trim();
              if (TextUtils.isEmpty(phone)) {
                  phoneEdit.setError(CommonUtils.toColoredHtml(mActivity,"手机号不能为空"));
                  phoneEdit.requestFocus();
              } else if (TextUtils.isEmpty(code)) {
                  codeEdit.setError(CommonUtils.toColoredHtml(mActivity,"验证码不能为空"));
                  codeEdit.requestFocus();
              } else {
                  if (CommonUtils.isPhoneNumber(phone)) {
                      boolean isAgree = agreementView.isAgreed();
                      if (isAgree){
                          login(phone, code);
                      }else {
                          ToastUtil.showToast(mActivity,"请先阅读和同意《用户协议》和《隐私政策》");
                      }

                  } else {
                      phoneEdit.setError(CommonUtils.toColoredHtml(mActivity,getResources().getString(R.string.error_phone_number)));
                      phoneEdit.requestFocus();
                  }
              }
        } else if (v == backButton) {
            close();
        } else if (v == clearButton) {
            phoneEdit.setText("");
            clearButton.setVisibility(View.INVISIBLE);
        } else if (v == sendCodeView) {
            // Uses the same normalisation as login. For a valid number, the send view is made
            // unclickable and relabelled before the request, so further taps send nothing while it
            // stays unclickable. Here the phone is encoded on its own, not inside a JSON body.
            String phone = phoneEdit.getText().toString().trim().replaceAll(" ", "").replaceAll("\\+86", "");
            if (CommonUtils.isPhoneNumber(phone)){
                sendCodeView.setClickable(false);
                sendCodeView.setText(R.string.send_code_text);
                CommonUtils.hideKeyboard(mActivity,phoneEdit);
                requestCode(JsonUtils.encode(phone));
            }else {
                phoneEdit.setError(CommonUtils.toColoredHtml(this.mActivity,getResources().getString(R.string.error_phone_number)));
                phoneEdit.requestFocus();
            }

        } else  if (v == otherLoginButton){
            CommonUtils.hideKeyboard(mActivity,phoneEdit);
            // Passes 1 to showTaobaoLogin, whereas the user-info page passes 2.
            UserHelper.showTaobaoLogin(mActivity,1, verifyListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        // Views are set up before presenter exists. Clicks that need presenter can arrive only
        // after onCreate returns.
        initView();
        initParams();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void prepareDestroy() {
        // Hides the keyboard before the base teardown; the null check covers the case where the
        // views were never looked up.
        if (phoneEdit !=null){
            CommonUtils.hideKeyboard(mActivity,phoneEdit);
        }
        super.prepareDestroy();
    }
}
