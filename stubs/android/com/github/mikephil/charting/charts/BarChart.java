// Stand-in for MPAndroidChart's BarChart (not served by any registry): a plain View, inflatable from XML,
// that draws one rect per entry (height against the largest value) with the x label under it.
// No axes, legend, description, zoom or animation: those calls are accepted and change nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Unlike the library, which sizes bars against its y axis, this stub gives each x label an equal
 * slot of the width, puts the data sets side by side in the middle 80% of the slot, and scales
 * heights so the largest value reaches the top of the view.
 */
public class BarChart extends View {
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setData(BarData data) { this.data = data; invalidate(); }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public void setDescription(String description) { }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void animateX(int durationMillis) { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getXVals().isEmpty() || data.getDataSets().isEmpty()) return;
        float max = 0;
        for (BarDataSet set : data.getDataSets())
            for (BarEntry e : set.getEntries()) max = Math.max(max, e.getVal());
        float slot = (float) getWidth() / data.getXVals().size();
        float bar = slot * 0.8f / data.getDataSets().size();
        float base = getHeight() - paint.getTextSize() * 1.5f;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            BarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry e = set.getEntries().get(i);
                float left = e.getXIndex() * slot + slot * 0.1f + s * bar;
                float top = max > 0 ? base - base * e.getVal() / max : base;
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, top, left + bar, base, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < data.getXVals().size(); i++)
            canvas.drawText(data.getXVals().get(i), i * slot + slot * 0.1f, getHeight() - paint.getTextSize() * 0.3f, paint);
    }
}
