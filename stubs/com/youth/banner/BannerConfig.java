// Stand-in for Banner 1.4's BannerConfig: the indicator styles and gravities Banner understands.
package com.youth.banner;

public class BannerConfig {
    /** setBannerStyle: no indicator. */
    public static final int NOT_INDICATOR = 0;
    /** setBannerStyle: a row of dots. */
    public static final int CIRCLE_INDICATOR = 1;
    /** setIndicatorGravity values. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
