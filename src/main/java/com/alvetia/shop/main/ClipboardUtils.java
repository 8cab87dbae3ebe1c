/*
 * Static clipboard helpers used by ClipboardMonitor: reading the first item of the primary clip as
 * text, extracting a share code wrapped in FT markers, copying plain text with an optional toast,
 * and deciding whether text can serve as a search term. No method keeps state; each gets the
 * ClipboardManager from the given context when it needs one.
 */
package com.alvetia.shop.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alvetia.common.toast.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 剪切和复制板的工具函数，包括：
 * 1.复制文本到剪贴板
 * 2.从剪切板获取文本
 * 3.从文本提提出分享码
 */
public class ClipboardUtils {

    /**
     * @return 获取剪切板的内容
     */
    public static String getPrimaryClipText(@NonNull Context context) {
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns an empty string, never null, when there is no clip, no item, or no text in the
        // first item. Only item 0 is read, and styled text is flattened by toString.
        if (!cm.hasPrimaryClip()) {
            return "";
        } else {
            ClipData cd = cm.getPrimaryClip();
            if (cd != null && cd.getItemCount() > 0) {
                ClipData.Item item = cd.getItemAt(0);
                if (item != null && item.getText() != null) {
                    return item.getText().toString();
                }
            }
        }
        return "";
    }

    /**
     * @param text 文本
     * @return 从内容里扫描分享码
     */
    public static String extractCode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        try {
            // The first match is taken, and greedy matching can span inner markers: FTxFTyFT
            // matches as a whole and becomes xy once every FT is removed.
            String pattern = "(FT)[a-zA-Z0-9]+(FT)";
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(text);
            if (m.find()) {
                String result = m.group();
                if (!TextUtils.isEmpty(result)) {
                    return result.replaceAll("FT", "");
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 复制文本到剪切板，没有提示语
     *
     * @param context 上下文
     * @param text    要复制文本
     */
    public static void copyToClipboard(@NonNull Context context, @NonNull String text) {
        copyToClipboard(context, text, "");
    }

    /**
     * 复制文本到剪切板，toast不为空时显示提示
     *
     * @param context 上下文
     * @param text    要复制文本
     * @param toast   要提示的Toast文案
     */
    public static void copyToClipboard(@NonNull Context context, @NonNull String text, String toast) {
        // Empty text leaves the clipboard unchanged and shows no toast.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed; getPrimaryClipText reads only the text of item 0.
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
        
        if (!TextUtils.isEmpty(toast)) {
            ToastUtil.showToast(context, toast);
        }
    }

    /**
     * 判断文本是否可作为搜索词：去空格后长度大于6，不含链接，
     * 且不是全由字母、数字和常见符号组成。
     *
     * @param text 字符串
     * @return text是否满足要求
     */
    public static boolean hasNonCodeCharacters(String text) {
        if (!TextUtils.isEmpty(text) && text.trim().length() > 6
                && TextUtils.indexOf(text, "http://") < 0
                && TextUtils.indexOf(text, "https://") < 0) {
            boolean allMatched;
            try {
                // Only the first run of allowed characters is compared with the whole text. For
                // Hello, world the run is Hello, which differs, so the result is true; abc12345
                // matches whole and returns false.
                Matcher matcher = Pattern.compile("[a-zA-Z0-9&*.#@()% :/?_]+").matcher(text);
                String matched = "";
                if (matcher.find()) {
                    matched = matcher.group();
                }

                allMatched = TextUtils.equals(matched, text);
            } catch (Exception e) {
                e.printStackTrace();
                // A regex failure counts as not eligible.
                return false;
            }

            return !allMatched;
        } else {
            return false;
        }
    }
}
