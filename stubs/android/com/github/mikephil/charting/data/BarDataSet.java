// Stand-in for MPAndroidChart's BarDataSet (not served by any registry): a list of bar entries and the
// colours its bars take in turn (the label is not drawn: the stand-in chart has no legend).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private int[] colors = {Color.GRAY};

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
    }

    public void setColors(int[] colors) { this.colors = colors; }
    public int getColor(int index) { return colors[index % colors.length]; }
    public List<BarEntry> getEntries() { return entries; }
}
