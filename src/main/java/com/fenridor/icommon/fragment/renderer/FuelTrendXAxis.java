package com.fenridor.icommon.fragment.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenridor.icommon.util.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared x axis of the fuel trend graphs: one column per entry, the date ("MM.dd") over its year,
 * in equal columns matching FuelTrendGraph's points.
 */
public class FuelTrendXAxis extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> dates = new ArrayList<>();
    private List<Integer> years = new ArrayList<>();

    public FuelTrendXAxis(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DeviceHelper.dpToPx(11));
    }

    /**
     * dates and years hold one element per entry, at the same index.
     */
    public void setData(List<String> dates, List<Integer> years) {
        this.dates = dates;
        this.years = years;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dates.isEmpty()) return;
        float columnWidth = (float) getWidth() / dates.size();
        float lineHeight = textPaint.getTextSize() * 1.2f;
        for (int i = 0; i < dates.size(); i++) {
            float x = columnWidth * (i + 0.5f);
            canvas.drawText(dates.get(i), x, lineHeight, textPaint);
            if (i < years.size()) {
                canvas.drawText(String.valueOf(years.get(i)), x, lineHeight * 2, textPaint);
            }
        }
    }
}
