// Stand-in for MPAndroidChart's v2 BarData (not served by any registry): the x labels and the data sets
// that the stand-in BarChart draws.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {
    private final List<String> xVals;
    private final List<BarDataSet> dataSets;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() { return xVals; }
    public List<BarDataSet> getDataSets() { return dataSets; }
}
