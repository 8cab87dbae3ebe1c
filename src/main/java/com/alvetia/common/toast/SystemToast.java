/*
 * Wraps a platform Toast given the same white-on-dark text, size and padding as CustomToast, used
 * when the system can show toasts. The Toast is built once in the constructor and every setter
 * forwards to it, so create returns a configured toast ready for show.
 */
package com.alvetia.common.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.common.R;
import com.alvetia.common.util.DensityUtils;

public class SystemToast implements Toaster {

    private Toast toast;

    static Toaster create(Context context, String message, long duration) {
        Toaster toaster = new SystemToast(context);
        toaster = toaster.setText(message);
        toaster = toaster.setDuration(duration);
        toaster = toaster.setGravity(Gravity.CENTER, 0, 0);
        return toaster;
    }

    @SuppressLint("ShowToast")
    public SystemToast(Context context) {
        // Created with empty text, which setText replaces; setDuration replaces LENGTH_SHORT.
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        // Styling failures are printed and ignored, leaving an unstyled toast that still shows.
        try {
            View decorView = toast.getView();
            if (decorView != null) {
                TextView textView = decorView.findViewById(android.R.id.message);
                if (textView != null) {
                    textView.setTextSize(15);
                    int paddingW = DensityUtils.dpToPx(10.0F);
                    int paddingH = DensityUtils.dpToPx(6.0F);
                    textView.setPadding(paddingW, paddingH, paddingW, paddingH);
                    textView.setTextColor(Color.WHITE);
                    textView.setBackgroundColor(Color.argb(205, 0, 0, 0));
                }
                // Applied whenever a view exists, even if the message TextView was not found.
                decorView.setBackgroundColor(context.getResources().getColor(R.color.module_common_trans));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Toaster setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public Toaster setText(String message) {
        toast.setText(message);
        return this;
    }

    @Override
    public Toaster setDuration(long duration) {
        // Narrowed to int and passed as a Toast length, so 0 from ToastUtil means the short length
        // here rather than 0 ms.
        toast.setDuration((int) duration);
        return this;
    }

    @Override
    public void show() {
        if (toast != null) {
            toast.show();
        }
    }
}
