package com.fenridor.icommon.fragment.panel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Forecast graph: one or two temperature lines over evenly spaced points, each point with its value
 * above and its label below. Draws nothing until it has data.
 */
public class ForecastGraphView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[][] lines;
    private String[] labels;

    public ForecastGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * lines: temperatures per line (all of the labels' length); labels: one per point.
     */
    public void setData(String[] labels, int[]... lines) {
        this.labels = labels;
        this.lines = lines;
        invalidate();
    }

    public boolean hasData() {
        return labels != null && labels.length > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            return;
        }
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int[] line : lines) {
            for (int v : line) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        float text = textPaint.getTextSize();
        float top = text * 2;
        float bottom = getHeight() - text * 2;
        float step = getWidth() / (float) labels.length;
        // with many points only every n-th one is labelled, so the texts do not overlap
        int every = (labels.length + 7) / 8;
        int[] colors = {0xFFFFB74D, 0xFF81D4FA};
        for (int l = 0; l < lines.length; l++) {
            linePaint.setColor(colors[l % colors.length]);
            float lastX = 0;
            float lastY = 0;
            for (int i = 0; i < lines[l].length; i++) {
                float x = step * i + step / 2;
                float y = max == min ? (top + bottom) / 2
                        : bottom - (lines[l][i] - min) * (bottom - top) / (max - min);
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, linePaint);
                }
                canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 1.5f, linePaint);
                if (i % every == 0) {
                    canvas.drawText(lines[l][i] + "°", x, y - text / 2, textPaint);
                }
                lastX = x;
                lastY = y;
            }
        }
        for (int i = 0; i < labels.length; i += every) {
            canvas.drawText(labels[i], step * i + step / 2, getHeight() - text / 2, textPaint);
        }
    }
}
