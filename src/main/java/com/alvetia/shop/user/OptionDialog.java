/*
 * Full-screen dialog with a close icon and two rounded buttons. Every control dismisses the dialog
 * first. The first button then calls the listener's showLoading and the second its hideLoading,
 * while close calls neither. The listener is optional and may be set at any time after
 * construction.
 */
package com.alvetia.shop.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.BaseDialog;
import com.alvetia.shop.R;

public class OptionDialog extends BaseDialog implements View.OnClickListener{

    private ImageView closeView;
    private View secondButton;
    private View firstButton;

    private LoadingListener listener;


    public OptionDialog(Context context) {
        super(context, R.style.BaseDialogTheme);

        // Inflating with a null parent drops the layout params of the XML root, so they are set
        // explicitly to fill both dimensions.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_option, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initViews(view);

        setContentView(view);
    }

    private void initViews(View view){
        restoreInsets((ViewGroup) view.findViewById(R.id.layout_dialog_root));

        closeView = view.findViewById(R.id.close_button);
        closeView.setOnClickListener(this);

        secondButton = view.findViewById(R.id.second_button);
        secondButton.setOnClickListener(this);
        // Both buttons get the same 4 dp radius, with different colors taken from resources.
        CommonUtils.setRoundCornerBackground(secondButton, 0, 0,
                context.getResources().getColor(R.color.colorPrimary_F54343FF),
                DensityUtils.dpToPx(4.0f));
        firstButton = view.findViewById(R.id.first_button);
        firstButton.setOnClickListener(this);
        CommonUtils.setRoundCornerBackground(firstButton, 0, 0,
                context.getResources().getColor(R.color.colorPrimary_FCE4B8FF),
                DensityUtils.dpToPx(4.0f));

    }

    /**
     * May be null; onClick checks for null before each call.
     */
    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    /**
     * This override and the next one turn off BaseDialog's window animation and translucent status
     * bar for this dialog.
     */
    @Override
    protected boolean shouldUseWindowAnimation() {
        return false;
    }

    @Override
    protected boolean shouldTranslucentStatusBar() {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view == closeView) {
            dismiss();
        } else if (view == firstButton) {
            dismiss();
            if (listener != null) {
                listener.showLoading();
            }
        } else if (view == secondButton) {
            dismiss();
            if (listener != null) {
                listener.hideLoading();
            }
        }
    }
}
