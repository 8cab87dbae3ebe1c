/*
 * Static helpers for an Android app: low-RAM detection cached in two static flags, showing and
 * hiding the soft keyboard, saving images to external storage and the media store, phone, email
 * and ID-number checks, request-parameter signing, and state-dependent rounded backgrounds. A
 * Base64 image is decoded and passed to saveBitmapToGallery. A remote image goes through
 * downloadImage to an ImageDownloadTask on a thread pool, which reports back through SaveCallback.
 * The background helpers chain: the round-corner and uniform variants both end in
 * setStateCornerBackground.
 */
package com.alvetia.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.alvetia.common.crypto.Md5Util;
import com.alvetia.common.network.AsyncTaskUtil;
import com.alvetia.common.toast.ToastUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本类是一个辅助类，辅助主要功能的实现
 */
public class CommonUtils {

    /**
     * Starts as true and stays true when the API level is below KitKat or no ActivityManager is
     * returned.
     */
    private static boolean lowRamDevice = true;
    private static boolean lowRamChecked = false;

    /**
     * 判断是否为低内存设备
     */
    public static boolean isLowRamDevice(Context context) {
        if (lowRamChecked) {
            return lowRamDevice;
        }
        // The flag is set before the query, so the first call's answer, including the default, is
        // returned for the rest of the process.
        lowRamChecked = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final ActivityManager activityManager = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                lowRamDevice = activityManager.isLowRamDevice();
            }
        }
        return lowRamDevice;
    }

    /**
     * 显示并获取焦点，呼出键盘
     */
    public static void focusAndShowKeyboard(final Context context, final EditText editText) {
        editText.requestFocus();

        // The task is scheduled on a new Timer's background thread 200 milliseconds after the
        // focus request.
        final ShowKeyboardTask showSoftInputTask = new ShowKeyboardTask(editText, context);
        new Timer().schedule(showSoftInputTask,200);
    }

    /**
     * 保存bitmap到相册中
     */
    public static void saveBitmapToGallery(Context context, Bitmap bmp) {
        try {
            // 首先保存图片
            String fileName = System.currentTimeMillis() + ".jpg";
            // The name is the current time in milliseconds. The Download directory is not created
            // here, so if it is missing the stream constructor throws, the catch below prints the
            // trace and no toast appears.
            String fullPath = PathConfig.storageRoot + "/Download/" + fileName;
            FileOutputStream fos = new FileOutputStream(fullPath);
            try {
                // JPEG at quality 90; the finally block closes the stream even when compress
                // throws.
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } finally {
                fos.close();
            }
            // The toast shows the file path before the media store step, whatever that step's
            // outcome.
            ToastUtil.showToast(context, "图片已保存至：" + fullPath);

            String inserted = null;
            try {
                // If the MediaStore insert fails, the error is logged and the media scan runs
                // instead.
                inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), fullPath, fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // insertImage returns null when the insert fails, so a null here (or the caught
            // exception) triggers a plain media scan of the file.
            if (inserted == null) {
                MediaScannerConnection.scanFile(context, new String[] { fullPath }, null,
                        new EmptyScanListener());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 保存base64的圖片
     */
    public static void saveBase64Image(Context context, String imgBase64) {
        // A data URL's header ("data:image/png;base64,") ends at its first comma and is skipped.
        String image_data = imgBase64.substring(imgBase64.indexOf(',') + 1);
        byte[] decode;
        try {
            // Base64.decode throws IllegalArgumentException on bad padding; the method then
            // returns without saving or notifying.
            decode = Base64.decode(image_data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return;
        }

        // decodeByteArray returns null for bytes that are not a decodable image, in which case
        // nothing is saved.
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        if (bitmap != null) {
            saveBitmapToGallery(context, bitmap);
        }
    }

    /**
     * 下载图片到相册
     */
    public static void downloadImageToGallery(Context context, String stringUrl) {
        // With a null callback the outcome is reported only by the task's toast.
        downloadImage(context, stringUrl, null);
    }

    /**
     * 下载图片
     */
    public static void downloadImage(Context context, String stringUrl, @Nullable SaveCallback callback) {
        // Downloading and writing run on the pool thread; the toast and callback follow in the
        // task's onPostExecute.
        AsyncTaskUtil.executeOnThreadPool(new ImageDownloadTask(stringUrl, context, callback));
    }

    /**
     * 下载图片监听
     */
    public interface SaveCallback {

        void onSuccess(String file);

        void onFailure();
    }

    /**
     * 信息转html
     */
    public static Spanned toColoredHtml(Context context, String text) {
        // The text is inserted without escaping, so any HTML tags inside it are parsed as markup.
        return Html.fromHtml("<font color=\"#ffffff\">" + text + "</font>");
    }

    /**
     * 获取文字的宽度
     */
    public static int getTextWidth(String value) {
        int length = 0;
        for (char c : value.toCharArray()) {
            // Every character in the first two ranges is also at least 128, so the result is 1 per
            // ASCII character and 2 per other character: "ab中" gives 1 + 1 + 2 = 4.
            if ((c >= 0x2e80 && c <= 0xfe4f) || (c >= 0xa13f && c <= 0xaa40) || c >= 128) {
                length += 2;
            } else {
                length++;
            }
        }
        return length;
    }

    /**
     * 校验邮箱
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "^([a-z0-9_A-Z]+[-|\\.]?)+[a-z0-9_A-Z]@([a-z0-9_A-Z]+(-[a-z0-9_A-Z]+)?\\.)+[a-zA-Z_]{2,}$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * 校验手机号
     */
    public static boolean isPhoneNumber(String number){
        // An optional "+86", then "1" and ten more digits: "13800138000" and "+8613800138000"
        // match, while "8613800138000" does not, because without the plus it must start with 1.
        String regex = "^((\\+86){0,1}((1)(\\d{10})))$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(number);
        return m.matches();
    }

    /**
     * 判断是否是全数字
     */
    private static boolean isDigitsOnly(String str) {

        // "*" also matches the empty string, so "" returns true; only ASCII 0 to 9 count as
        // digits.
        final Pattern p = Pattern.compile("[0-9]*");
        final Matcher m = p.matcher(str);
        if (m.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 校验身份证
     */
    public static String validateIdCard( final String number) {
        // Returns "" when the number passes and an error message otherwise. Surrounding spaces are
        // ignored, and a blank input gets the length message.
        final String newCardID = number.trim();

        if (TextUtils.isEmpty(newCardID)) {
            return "身份证号码长度应该为15位或18位";
        }
        final int len = newCardID.length();
        switch (len) {
            case 15:
                if (isDigitsOnly(newCardID)) {
                    return "";
                }
                return "15位身份证号码都应为数字";

            // Only the first 17 characters are checked, so the final character may be "X" or
            // anything else.
            case 18:
                //前面17位
                final String idCard17 = newCardID.substring(0, 17);
                if (isDigitsOnly(idCard17)) {
                    return "";
                }
                return "18位身份证号码除最后一位外，都应为数字";

            default:
                return "身份证号码长度应该为15位或18位";
        }
    }

    /**
     * 判断应用是否已经安装
     */
    public static boolean isPackageInstalled(Context context, String packageName){
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for an absent package; the trace is
            // printed and false is returned.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return packageInfo!=null;
    }

    /**
     * 签名参数
     * @return 签名
     */
    public static String signParams(HashMap<String, String> map){
        // TreeMap orders keys by natural String order, so the signature does not depend on the
        // HashMap's iteration order. A null map gives an empty parameter list.
        TreeMap<String, String> params = new TreeMap<>();
        if (map!=null){
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        StringBuilder sb = new StringBuilder();
        Set<String> keys = params.keySet();
        int ii = 0;
        // The counter puts "&" between pairs only: {b=2, a=1} becomes "a=1&b=2", and a null value
        // is appended as "null".
        for (String key : keys){
            if (ii>0){
                sb.append("&");
            }
            sb.append(key).append("=").append(params.get(key));
            ii++;
        }

        // The key pair always comes last, outside the sort. Md5Util.md5's result is upper-cased
        // before it is returned.
        sb.append("&key=").append("YOUR_SIGN_KEY");
        return Md5Util.md5(sb.toString().getBytes()).toUpperCase();
    }

    /**
     * 设置圆角背景
     */
    public static void setRoundCornerBackground(View targetView, int strokeWidth, int strokeColor, int fillColor, int radius) {
        // Normal and selected stroke and fill are the same, so state changes do not alter the
        // look.
        setUniformCornerBackground(targetView, strokeWidth, strokeColor, strokeColor, fillColor, fillColor, radius);
    }

    /**
     * 设置圆角背景(四角不等)圆角值[左上 右上 右下 左下]
     */
    public static void setStateCornerBackground(View targetView, int strokeWidth, int normalStrokeColor, int selectedStrokeColor, int normalFillColor, int selectedFillColor, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        // setCornerRadii takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left. Each value appears twice to give circular corners.
        float[] radius = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        GradientDrawable drawNormal = new GradientDrawable();
        drawNormal.setColor(normalFillColor);
        drawNormal.setCornerRadii(radius);
        // A stroke width of zero or less draws no border.
        if (strokeWidth>0) {
            drawNormal.setStroke(strokeWidth, normalStrokeColor);
        }

        GradientDrawable drawSelect = new GradientDrawable();
        drawSelect.setColor(selectedFillColor);
        drawSelect.setCornerRadii(radius);
        if (strokeWidth > 0) {
            drawSelect.setStroke(strokeWidth, selectedStrokeColor);
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches. The plain look appears only when
        // the view is neither focused, selected nor pressed; every other combination of the three
        // states shows drawSelect.
        stateListDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed}, drawNormal);
        stateListDrawable.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed}, drawSelect);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_pressed}, drawSelect);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawSelect);
        // Above API 16 setBackground is used; otherwise the older setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            targetView.setBackground(stateListDrawable);
        } else {
            targetView.setBackgroundDrawable(stateListDrawable);

        }
    }

    /**
     * 设置圆角背景(四角相等)
     */
    public static void setUniformCornerBackground(View targetView, int strokeWidth, int normalStrokeColor, int selectedStrokeColor, int normalFillColor, int selectedFillColor, int allRadus) {
       // The int radius widens to float and is used for all four corners.
       setStateCornerBackground(targetView,strokeWidth,normalStrokeColor,selectedStrokeColor,normalFillColor,selectedFillColor,allRadus,allRadus,allRadus,allRadus);
    }
}
