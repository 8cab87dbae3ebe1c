/*
 * Builds styled price, coupon and icon text for item views, and formats plain numbers as yuan
 * strings or compact counts. Every span-building method clears one static SpannableStringBuilder,
 * refills it and returns it. The returned text is valid only until the next call to any of these
 * methods, so callers must use or copy it first and stay on one thread. Most span objects are
 * static too, and the icon spans are created lazily on first use. The string helpers add the ¥
 * sign or the 元 unit, and parseDoubleSafe turns unusable input into 0.
 */
package com.alvetia.shop.price;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import com.alvetia.shop.R;

import java.text.DecimalFormat;

/**
 * 价格排版格式化的工具
 *
 */
public class PriceFormatter {

    /**
     * The pattern gives at least one integer digit, exactly one decimal and no grouping: 20.44
     * becomes ¥20.4, 3 becomes ¥3.0, and 1234.5 becomes ¥1234.5.
     */
    private static DecimalFormat yuanFormat = new DecimalFormat("¥##0.0");
    /**
     * Same digits as yuanFormat with the unit after the number: 20.44 becomes 20.4元.
     */
    private static DecimalFormat yuanUnitFormat = new DecimalFormat("##0.0元");
    /**
     * Shared output buffer of every span method below; each call overwrites the previous result.
     */
    private static SpannableStringBuilder sharedBuilder = new SpannableStringBuilder();
    /**
     * The shared span instances sit in the shared builder. Setting an already attached span again
     * moves it to the new range instead of adding a second copy.
     */
    private static ForegroundColorSpan redColorSpan = new ForegroundColorSpan(Color.parseColor("#F24418"));
    private static AbsoluteSizeSpan largeSizeSpan = new AbsoluteSizeSpan(22, true);
    private static AbsoluteSizeSpan mediumSizeSpan = new AbsoluteSizeSpan(18, true);
    private static AbsoluteSizeSpan smallSizeSpan = new AbsoluteSizeSpan(16, true);
    private static StrikethroughSpan strikeSpan = new StrikethroughSpan();
    private static StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    /**
     * Null until appendIconText first runs with the matching type; after that the span is reused.
     */
    public static ImageSpan normalIconSpan;
    public static ImageSpan highlightIconSpan;

    /**
     * Equality goes through Double.compare, so NaN equals NaN and 0.0 differs from -0.0. The
     * unequal case uses plain operators, so compareDoubles(0.0, -0.0) returns -1 because 0.0 >
     * -0.0 is false, and NaN against any number also returns -1.
     */
    public static int compareDoubles(double left, double right) {
        if (Double.compare(left, right) == 0) {
            // 如果相等返回0
            return 0;
        } else if (left > right) {
            // 如果 left > right返回1
            return 1;
        } else {
            // 如果 left < right返回-1
            return -1;
        }
    }

    /**
     * 拼接删除线的文字（淘宝价之类）
     *
     * @param context context
     * @param price   文字
     */
    public static CharSequence appendStrikethrough(Context context, String price) {
        // Clearing first is required because the builder still holds the previous call's text.
        sharedBuilder.delete(0, sharedBuilder.length());
        sharedBuilder.append(context.getResources().getString(R.string.cd_extra_info_taobao_price));
        sharedBuilder.append(" ");
        sharedBuilder.append(price);
        // The strike is measured back from the end by price.length(), so the prefix and the space
        // stay unstruck. With a 3-char prefix and "12.9", the strike covers indices 4 to 8.
        sharedBuilder.setSpan(strikeSpan, sharedBuilder.length() - price.length(), sharedBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sharedBuilder;
    }

    /**
     * 拼接带icon的文字
     *
     * @param context      context
     * @param priceWPValue 文字
     * @param type         需要的image类型
     */
    public static CharSequence appendIconText(Context context, String priceWPValue, int type) {
        // A type of 1 selects the highlight icon, and any other value selects the normal icon.
        sharedBuilder.delete(0, sharedBuilder.length());
        if (type != 1) {
            if (normalIconSpan == null) {
                // Built from the application context because the cached static span outlives any
                // single screen.
                normalIconSpan = new CenteredImageSpan(context.getApplicationContext(), R.drawable.order_list_wp_normal);
            }
            // The ImageSpan replaces the first of the two spaces, so the icon is followed by one
            // space and then the value.
            sharedBuilder.append("  ").append(priceWPValue);
            sharedBuilder.setSpan(normalIconSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            if (highlightIconSpan == null) {
                highlightIconSpan = new CenteredImageSpan(context.getApplicationContext(), R.drawable.order_list_wp_tbcoin);
            }
            sharedBuilder.append("  ").append(priceWPValue);
            sharedBuilder.setSpan(highlightIconSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sharedBuilder;
    }

    /**
     * 拼接商品价格信息的样式
     *
     * @param context     context
     * @param price       价格
     * @param couponPrice 购券价格
     * @param totalValue  原价
     */
    @SuppressLint("StringFormatInvalid")
    public static CharSequence buildPriceLabel(Context context, String price, String couponPrice, String totalValue) {
        // The label, a space, ¥ and the price go into one builder. start is the index of ¥. Red
        // covers ¥ and the price, while bold and medium size begin after ¥.
        String label = getPriceLabel(context, price, couponPrice, totalValue) + " ";
        String value = withYuanSign(price);
        sharedBuilder.delete(0, sharedBuilder.length());
        int start = label.length();
        sharedBuilder.append(label);
        sharedBuilder.append(value);
        //mSb示例：券后价 ¥20.44
        int next = sharedBuilder.toString().indexOf(".");
        // With a 4-char label and "¥20.44", start is 4 and next is 7, so only "20" gets 18sp. With
        // "¥20", next becomes the full length.
        if (next == -1) {
            next = sharedBuilder.length();//没有小数点时整个价格都显示大字体
        }
        sharedBuilder.setSpan(redColorSpan, start, sharedBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sharedBuilder.setSpan(boldSpan, start + 1, sharedBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sharedBuilder.setSpan(mediumSizeSpan, start + 1, next, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sharedBuilder;
    }

    /**
     * 构建优惠券的文字
     *
     * @param couponPrice 优惠价格
     */
    @SuppressLint("StringFormatInvalid")
    public static CharSequence buildCouponText(String couponPrice) {
        // 拼接价格
        String price = withYuanSign(couponPrice);

        // The ¥ at index 0 gets 16sp, and the digits get bold and 36sp. These size spans are new
        // on each call, unlike the shared ones.
        sharedBuilder.delete(0, sharedBuilder.length());
        sharedBuilder.append(price);
        // 人民币符号
        sharedBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 价格
        sharedBuilder.setSpan(boldSpan, 1, sharedBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sharedBuilder.setSpan(new AbsoluteSizeSpan(36, true), 1, sharedBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 拼接优惠券文案
        String couponLabel = " ";
        // The suffix is appended after the spans are set. SPAN_INCLUSIVE_EXCLUSIVE doesn't grow at
        // its end, so " 优惠券" keeps the default style.
        sharedBuilder.append(couponLabel);
        sharedBuilder.append("优惠券");

        return sharedBuilder;
    }

    /**
     * 拼接视频的价格样式
     *
     * @param price 价格
     * @param size  大小
     */
    @SuppressLint("StringFormatInvalid")
    public static CharSequence buildSizedPrice(String price, int size) {
        String value = withYuanSign(price);
        sharedBuilder.delete(0, sharedBuilder.length());
        sharedBuilder.append(value);
        // The dot is looked up in value, which is exactly the builder's content. Bold covers the
        // decimals too, but the size span stops at the dot.
        int next = value.indexOf(".");
        if (next == -1) {
            next = value.length();//没有小数点时整个价格都显示大字体
        }
        sharedBuilder.setSpan(boldSpan, 1, sharedBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Sizes 16 and 18 pick the matching shared span; any other size, for example 20, gets the
        // 22sp span.
        if (size == 16) {
            sharedBuilder.setSpan(smallSizeSpan, 1, next, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (size == 18) {
            sharedBuilder.setSpan(mediumSizeSpan, 1, next, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            sharedBuilder.setSpan(largeSizeSpan, 1, next, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sharedBuilder;
    }

    public static String formatYuan(double couponPrice) {
        return yuanFormat.format(couponPrice);
    }

    /**
     * Below 10000 the number is returned as is, negatives included. Larger values show whole
     * ten-thousands plus one truncated thousands digit: 15800 gives w 1 and q 5, so "1.5万"; 20300
     * gives q 0, so "2万".
     */
    public static String formatCount(int zanNum) {
        if (zanNum < 10000) {
            return String.valueOf(zanNum);
        } else {
            int w = zanNum / 10000;
            int q = zanNum % 10000 / 1000;
            if (q != 0) {
                return w + "." + q + "万";
            }
            return w + "万";
        }
    }

    public static String formatYuanUnit(double couponPrice) {
        return yuanUnitFormat.format(couponPrice);
    }

    /**
     * 拼接商品价格信息的前缀提示文字
     *
     * @param context     context
     * @param price       价格
     * @param couponPrice 优惠券的价格
     * @param totalValue  原价
     */
    public static String getPriceLabel(Context context, String price, String couponPrice, String totalValue) {
        // A non-empty couponPrice always wins. Otherwise a second label is used only when
        // totalValue is non-empty and differs textually from price, so "10" and "10.0" count as
        // different. Every other case gets the default label.
        String label = context.getString(R.string.text_item_default_price);
        if (TextUtils.isEmpty(couponPrice)) {
            if (!TextUtils.isEmpty(totalValue) && !TextUtils.equals(price, totalValue)) {
                label = context.getString(R.string.text_item_commodity_label_quan_begin);
            }
        } else {
            label = context.getString(R.string.text_item_commodity_label_coupon);
        }
        return label;
    }

    //在价格字符串前拼上人民币符
    public static String withYuanSign(String price) {
        // Plain concatenation, so a null price yields "¥null".
        return "¥" + price;
    }

    public static String withYuanSign(double price) {
        // String.valueOf gives Java's shortest form, unlike formatYuan: 20.0 becomes ¥20.0, and
        // 1.0E7 stays in exponent form.
        return withYuanSign(String.valueOf(price));
    }

    //在价格字符串前拼上人民币符，用空格分开
    public static String withYuanSpaced(String price) {
        return "¥ " + price;
    }

    //在价格字符串后拼上单位元
    public static String withYuanUnit(String price) {
        return price + "元";
    }

    public static double parseDoubleSafe(String s) {
        // Null or empty input returns 0. Unparseable text prints the stack trace and also returns
        // 0, so a zero result can't tell real zero from bad input. parseDouble trims whitespace
        // and accepts forms like "1e3" or "NaN".
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        double price = 0;
        try {
            price = Double.parseDouble(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return price;
    }
}
