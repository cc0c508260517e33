// Stand-in for MPAndroidChart's YAxis (not served by any registry): the stand-in BarChart draws no axes,
// so these settings are accepted and change nothing.
package com.github.mikephil.charting.components;

public class YAxis {
    public void setEnabled(boolean enabled) { }
    public void setDrawLabels(boolean enabled) { }
}
