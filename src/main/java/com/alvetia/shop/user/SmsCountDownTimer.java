/*
 * A countdown that locks a TextView while it runs and restores it at the end.
 */
package com.alvetia.shop.user;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.alvetia.shop.R;

public class SmsCountDownTimer extends CountDownTimer {

    private Context context;

    private TextView textView;

    public SmsCountDownTimer(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
    }

    /**
     * Re-enables the view and puts back the get-code label once time runs out.
     */
    public void onFinish() {
        textView.setText(context.getResources().getString(R.string.get_code_text));
        textView.setClickable(true);
        textView.setEnabled(true);
    }

    /**
     * Each tick disables the view and shows the whole seconds left before the resend text; for
     * example, 42,700 ms shows 42 followed by that text.
     */
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setEnabled(false);
        textView.setText(String.format("%s%s", millisUntilFinished / 1000L, context.getResources().getString(R.string.resend_tips)));
    }
}
