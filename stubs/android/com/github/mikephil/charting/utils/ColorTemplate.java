// Stand-in for MPAndroidChart's ColorTemplate (not served by any registry): one set of distinct bar colours.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(21, 101, 192), Color.rgb(230, 81, 0), Color.rgb(46, 125, 50),
            Color.rgb(198, 40, 40), Color.rgb(106, 27, 154)};
}
