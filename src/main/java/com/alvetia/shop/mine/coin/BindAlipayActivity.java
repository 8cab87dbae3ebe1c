/*
 * Collects a cash-out account, a name and an ID card number, checks them in that order, and
 * submits them through CoinApi with a BindAlipayCallback. Each input has a clear button whose
 * visibility follows the field's trimmed text. An InputClearWatcher posts message 4001 or 4002,
 * carrying the button, through the SafeHandler, and handlerMessage applies it. Tapping a clear
 * button empties its field and hides the button at once. start launches the screen from any
 * Context.
 */
package com.alvetia.shop.mine.coin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.base.activity.BaseActivity;
import com.alvetia.common.CommonUtils;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.common.util.SafeHandler;
import com.alvetia.common.util.MessageCallback;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.LoadingDialog;
import com.alvetia.shop.R;

public class BindAlipayActivity extends BaseActivity implements MessageCallback, View.OnClickListener {
    /**
     * Built with this activity as its MessageCallback, so the watchers' messages come back to
     * handlerMessage.
     */
    private SafeHandler handler = new SafeHandler(this);
    private TextView submitButton;
    private EditText accountEdit;
    private EditText nameEdit;
    private EditText idCardEdit;
    private ImageView backButton;
    
    private ImageView clearAccountButton;
    private ImageView clearNameButton;
    private ImageView clearIdCardButton;
    
    /**
     * Created on the first submit and reused by later submits.
     */
    private CoinApi repository;
    LoadingDialog loadingDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_bind_alipay);
        initView();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void prepareDestroy() {
        // Hides the keyboard that initView opened before the base teardown runs. The null check
        // covers a teardown before initView has found the field.
        if (accountEdit != null) CommonUtils.hideKeyboard(mActivity, accountEdit);
        super.prepareDestroy();
    }
    
    private void submit() {
        if (repository == null) repository = new CoinApi(mActivity);
        if (loadingDialog == null) loadingDialog = new LoadingDialog(mActivity, true);
        // Checks stop at the first failure, focusing that field and showing a toast. Trimming
        // makes a field of only spaces count as empty, and the trimmed values are the ones
        // submitted.
        String account = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            accountEdit.requestFocus();
            ToastUtil.showToast(mActivity, "账号不能为空");
            return;
        }
        
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameEdit.requestFocus();
            ToastUtil.showToast(mActivity, "名字不能为空");
            return;
        }
        String idCard = idCardEdit.getText().toString().trim();
        if (TextUtils.isEmpty(idCard)) {
            idCardEdit.requestFocus();
            ToastUtil.showToast(mActivity, "身份证号不能为空");
            return;
        }
        // A non-empty message means the number was rejected. The cursor is then placed at the end
        // of the field so the user can edit it in place.
        String idCardMsg = CommonUtils.validateIdCard(idCard);
        if (!TextUtils.isEmpty(idCardMsg)) {
            idCardEdit.requestFocus();
            idCardEdit.setSelection(idCardEdit.getText().length());
            ToastUtil.showToast(mActivity, idCardMsg);
            return;
        }
        // Reached only when the three non-empty checks and the ID card check all pass;
        // BindAlipayCallback handles the reply.
        repository.submitCashOutAccount(account, name, idCard, new BindAlipayCallback(this));
    }
    
    private void initView() {
        setTheme((RelativeLayout) findViewById(R.id.title_layout));
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        TextView title = findViewById(R.id.title);
        title.setText("设置支付宝账号");
        
        accountEdit = findViewById(R.id.account_input);
        // The account field gets focus and the keyboard as soon as the screen opens.
        CommonUtils.focusAndShowKeyboard(mActivity, accountEdit);
        clearAccountButton = findViewById(R.id.clear_edit_text);
        clearAccountButton.setOnClickListener(this);
        // Clear buttons start hidden because the fields start empty; the watcher shows each one
        // once non-blank text appears.
        clearAccountButton.setVisibility(View.INVISIBLE);
        accountEdit.addTextChangedListener(new InputClearWatcher(accountEdit, clearAccountButton));
    
        nameEdit = findViewById(R.id.name_input);
        clearNameButton = findViewById(R.id.clear_name_button);
        clearNameButton.setOnClickListener(this);
        clearNameButton.setVisibility(View.INVISIBLE);
        nameEdit.addTextChangedListener(new InputClearWatcher(nameEdit, clearNameButton));
    
        idCardEdit = findViewById(R.id.id_card_input);
        clearIdCardButton = findViewById(R.id.clear_id_card_button);
        clearIdCardButton.setOnClickListener(this);
        clearIdCardButton.setVisibility(View.INVISIBLE);
        idCardEdit.addTextChangedListener(new InputClearWatcher(idCardEdit, clearIdCardButton));
        
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        CommonUtils.setRoundCornerBackground(submitButton, DensityUtils.dpToPx(1),
                getResources().getColor(R.color.red), getResources().getColor(R.color.red),
                DensityUtils.dpToPx(4));
        loadingDialog = new LoadingDialog(mActivity, true);
    }
    
    @Override
    public void handlerMessage(Message msg) {
        // 4001: hide the clear button, 4002: show it
        if (msg.what == 4001) {
            ImageView button = (ImageView) msg.obj;
            // A message with no button in obj is ignored rather than dereferenced.
            if (button == null) return;
            button.setVisibility(View.INVISIBLE);
        } else if (msg.what == 4002) {
            ImageView button = (ImageView) msg.obj;
            if (button == null) return;
            button.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Ties one field to its clear button: after each edit it asks for the button to be shown when
     * the trimmed text is non-empty and hidden otherwise. Typing only spaces therefore keeps the
     * button hidden.
     */
    private class InputClearWatcher implements TextWatcher {
        private EditText edit;
        private ImageView clearButton;
        
        InputClearWatcher(EditText edit, ImageView clearButton) {
            this.edit = edit;
            this.clearButton = clearButton;
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            if (edit == null || clearButton == null) return;
            String content = edit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                handler.obtainMessage(4001, clearButton)
                        .sendToTarget();
            } else {
                handler.obtainMessage(4002, clearButton)
                        .sendToTarget();
            }
        }
    }
    
    /**
     * Views are matched by identity against the fields set in initView; any other view does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            submit();
        } else if (view == backButton) {
            close();
        } else if (view == clearNameButton) {
            // Setting empty text also fires the watcher, which posts the same hide. Hiding here
            // takes effect without waiting for that message.
            nameEdit.setText("");
            clearNameButton.setVisibility(View.INVISIBLE);
        } else if (view == clearAccountButton) {
            accountEdit.setText("");
            clearAccountButton.setVisibility(View.INVISIBLE);
        } else if (view == clearIdCardButton) {
            idCardEdit.setText("");
            clearIdCardButton.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * A Context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is needed
     * to start from it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BindAlipayActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
