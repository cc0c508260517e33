// Stand-in for MPAndroidChart's Legend (not served by any registry): the stand-in BarChart draws no legend,
// so setEnabled is accepted and changes nothing.
package com.github.mikephil.charting.components;

public class Legend {
    public void setEnabled(boolean enabled) { }
}
