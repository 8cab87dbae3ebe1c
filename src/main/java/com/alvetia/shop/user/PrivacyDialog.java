/*
 * Modal consent dialog for the privacy policy. It shows a fixed policy summary with a link to the
 * full text, and it blocks both outside taps and the back key, so only the two buttons close it.
 * Agreeing records the choice in AppPreferences before dismissing. Both buttons then report the
 * result to an optional ResultListener.
 */
package com.alvetia.shop.user;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvetia.common.view.BaseDialog;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.cache.AppPreferences;

/**
 * 隐私政策弹窗
 */
public class PrivacyDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Optional. If it is never set, the dialog still dismisses and, on agreement, still saves the
     * preference.
     */
    private PrivacyDialog.ResultListener listener;

    private TextView privacyLink;
    private TextView agreeButton;
    private TextView disagreeButton;

    public PrivacyDialog(Context context) {
        super(context, R.style.BaseDialogTheme);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initViews(view);

        setContentView(view);
        // Together with onKeyDown, this forces the user to pick one of the buttons.
        setCanceledOnTouchOutside(false);
    }

    private void initViews(View view){
        restoreInsets((ViewGroup) view.findViewById(R.id.layout_dialog_root));

        // The summary text is set in code rather than taken from string resources.
        TextView privacy = view.findViewById(R.id.privacy_text);
        privacy.setText("欢迎使用示例商城，感谢您对示例商城的信任！\n" +
                "我们依据最新的监管要求更新了《示例商城隐私政策》，特向您说明如下：\n" +
                "1、基于您的权限，我们可能会获取您的位置和设备等信息，您有权拒绝或者取消授权\n" +
                "2、我们会采取业界先进的安全措施保护您的信息安全\n" +
                "3、未经您的通用，我们不会从第三方处获取、共享货向其提供您的信息\n" +
                "4、您可以查询、更正、删除您的个人信息，我们也会提供账户注销的渠道");

        privacyLink = view.findViewById(R.id.read_privacy);
        privacyLink.setOnClickListener(this);
        agreeButton = view.findViewById(R.id.agree_button);
        agreeButton.setOnClickListener(this);

        disagreeButton = view.findViewById(R.id.disagree_button);
        disagreeButton.setOnClickListener(this);
    }

    /**
     * The listener fires only from the agree and disagree buttons, after the dialog is dismissed.
     */
    public void setDismissListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean shouldUseWindowAnimation() {
        return false;
    }

    @Override
    protected boolean shouldTranslucentStatusBar() {
        return false;
    }

    /**
     * The policy link opens the full text in a WebView and leaves the dialog showing, so the user
     * still has to choose.
     */
    @Override
    public void onClick(View view) {
        // Disagreeing stores nothing, so no preference is written for a refusal.
        if (view == disagreeButton) {
            dismiss();
            if (listener != null) {
                listener.onResult(false);
            }
        } else if (view == agreeButton) {
            // Written before dismiss and before the listener runs, so a listener that reads the
            // preference already sees the agreement.
            AppPreferences.getInstance(context).setShowPrivacy(true);
            dismiss();
            if (listener != null) {
                listener.onResult(true);
            }
        } else if(view == privacyLink){
            // 启动WebView查看
            WebViewActivity.startActivity(context, "https://static.shop.example/client/privacy.htm");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back key cannot dismiss the dialog
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        // Only the back key's down action is consumed; all other key events get the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives true after agreement and false after refusal.
     */
    public interface ResultListener{
        void onResult(boolean agree);
    }
}
