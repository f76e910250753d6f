/*
 * Draws one series as a polyline with a dot and a two-decimal label at each point, in the colour
 * passed to setData. Each value gets an equal-width column and sits at its centre. Heights are
 * scaled so the smallest value lies on the bottom edge and the largest on the top margin. setData
 * swaps the list and colour and triggers a redraw.
 */
package com.fenridor.icommon.fragment.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.fenridor.icommon.util.DeviceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One fuel price line: a point and its value per entry, in equal columns matching FuelTrendXAxis,
 * scaled between the smallest and largest value.
 */
public class FuelTrendGraph extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty so that onDraw draws nothing before setData is called.
     */
    private List<Float> values = new ArrayList<>();

    public FuelTrendGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DeviceHelper.dpToPx(2));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DeviceHelper.dpToPx(11));
    }

    /**
     * @param colorRes colour resource of the line and its labels
     */
    public void setData(List<Float> values, int colorRes) {
        this.values = values;
        int color = getResources().getColor(colorRes);
        linePaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returning early also keeps Collections.min and max from being called on an empty list.
        if (values.isEmpty()) return;
        float min = Collections.min(values);
        float max = Collections.max(values);
        // With a width of 400 and 4 values, each column is 100 wide, so the points fall at x 50,
        // 150, 250 and 350.
        float columnWidth = (float) getWidth() / values.size();
        // Leaves one and a half text heights of space so the label above the highest point is not
        // cut off.
        float top = textPaint.getTextSize() * 1.5f;
        // Leaves two stroke widths below so the dot on the lowest point stays inside the view.
        float bottom = getHeight() - linePaint.getStrokeWidth() * 2;
        // equal values lie on the middle line
        float range = max - min;
        Path path = new Path();
        for (int i = 0; i < values.size(); i++) {
            float x = columnWidth * (i + 0.5f);
            // With min 6, max 8 and value 7, the point lands halfway between bottom and top.
            float y = range == 0 ? (top + bottom) / 2 : bottom - (values.get(i) - min) / range * (bottom - top);
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 1.5f, linePaint);
            canvas.drawText(String.format("%.2f", values.get(i)), x, y - textPaint.getTextSize() * 0.5f, textPaint);
        }
        canvas.drawPath(path, linePaint);
    }
}
