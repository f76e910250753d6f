/*
 * Draws a five-column daily forecast: each column gets a day label, a night label, a weather icon
 * and a divider, and then an orange curve of highs and a blue curve of lows are drawn over them.
 * setData stores the lists and takes the range from the lowest low and the highest high, while
 * onSizeChanged sets the column and chart geometry. Both recompute the vertical scale, so
 * whichever runs last sets it. onDraw does nothing until a non-zero size is known, and both curves
 * share one Path plus the line and point paints, which are recoloured before each curve.
 */
package com.fenridor.icommon.fragment.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.fenridor.icommon.R;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.bitmap.BitmapLoader;

import java.util.ArrayList;
import java.util.Collections;

public class WeatherDailyForecastGraph extends View {

    private ArrayList<Integer> highTemps;
    private ArrayList<Integer> lowTemps;
    private String[] dayLabels, nightLabels, iconNames;
    private Paint linePaint, textPaint, pointPaint, dividerPaint, bitmapPaint;
    private Path curvePath = new Path();
    private int viewWidth, chartWidth, columnWidth, columnOffsetX, chartHeight, textHeight,
            minTemp, maxTemp, chartCenterY;
    private String temperatureSuffix;
    private float curveOffsetX, chartBottom, pixelsPerDegree, pixelsPer10Degrees;

    private static final int strokeDp = 2;
    private static final int thinStrokeDp = 1;
    private static final int textOffsetDp = 9;
    private static final int iconTopDp = 54;
    private static final int valueRowDp = 40;
    private static final int labelRowDp = 24;

    /**
     * Columns are a fifth of the view width each (a quarter of four fifths), so five columns fill
     * it exactly.
     */
    public static final int maxItems = 5;

    public WeatherDailyForecastGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        temperatureSuffix = getResources().getString(R.string.temperature_suffix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewWidth == 0 || chartHeight == 0) return;

        drawDayColumns(canvas);
        drawHighTemps(canvas);
        drawLowTemps(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        if (w == 0 || h == 0) return;

        chartHeight = h;
        viewWidth = w;
        // Example for a 1000x300 view: chartWidth 800, columnWidth 200, curveOffsetX 50,
        // chartCenterY 200, chartBottom 260 and columnOffsetX 100, so column centres fall at 100,
        // 300, 500, 700 and 900.
        chartWidth = viewWidth * 4 / 5;
        columnWidth = chartWidth / 4;
        curveOffsetX = columnWidth / 4;
        chartCenterY = h * 2 / 3;
        chartBottom = h * 13 / 15;
        columnOffsetX = viewWidth / 5 / 2;
        textHeight = (int) (textPaint.descent() - textPaint.ascent());
        // The temperature range is spread over three fifths of chartCenterY, and y is chartBottom
        // minus (temp - minTemp) divided by this value. With minTemp 10, maxTemp 22 and
        // chartCenterY 200 it is 12 / 120 = 0.1, so 22 maps to 260 - 120 = 140 and 10 maps to 260.
        pixelsPerDegree = (maxTemp - minTemp) * 1.0f / (chartCenterY * 3.0f / 5);
        pixelsPer10Degrees = pixelsPerDegree * 10;
    }

    private void drawDayColumns(Canvas canvas) {
        if (dayLabels == null || dayLabels.length <= 0) return;

        float offsetX = columnOffsetX;
        float maxTempTextY = DeviceHelper.dpToPx(labelRowDp);
        float minTempTextY = DeviceHelper.dpToPx(valueRowDp);
        float iconTopY = DeviceHelper.dpToPx(iconTopDp);

        // Only dayLabels sets the loop bound, so nightLabels and iconNames must be at least as
        // long.
        for (int i = 0; i < dayLabels.length; i++) {
            canvas.drawText(dayLabels[i], offsetX, maxTempTextY, textPaint);
            canvas.drawText(nightLabels[i], offsetX, minTempTextY, textPaint);

            // The drawable is cast to BitmapDrawable, so the loader must return one for every icon
            // name or the cast throws.
            Bitmap bm = ((BitmapDrawable) BitmapLoader.getInstance().getDrawable(iconNames[i])).getBitmap();

            if (bm != null) {
                int iconW = columnWidth * 2 / 3;
                // Icons are two thirds of a column wide and keep their aspect ratio: a 60x40
                // bitmap in a 200 px column becomes 133 wide and 133 * 40 / 60 = 88 high.
                int iconH = bm.getHeight() * iconW / bm.getWidth();

                float w = offsetX - (iconW / 2);
                float h = iconTopY;
                canvas.drawBitmap(bm, null, new RectF(w, h, w + iconW, h + iconH), null);
            }

            // Dividers sit at multiples of columnWidth, halfway between column centres, and none
            // is drawn at the left edge.
            if (i > 0) canvas.drawLine(columnWidth * i, 0, columnWidth * i, chartHeight, dividerPaint);

            offsetX += columnWidth;
        }
    }

    private void drawHighTemps(Canvas canvas) {
        if (highTemps == null || highTemps.size() <= 0) return;

        setPaintColor(R.color.default_orange);

        curvePath.reset();
        float[] xAxisArray = new float[highTemps.size()];
        float[] yAxisArray = new float[highTemps.size()];
        xAxisArray[0] = columnOffsetX;

        // When all temperatures are equal the scale is 0, so the points are placed on chartCenterY
        // instead of dividing by it.
        if (maxTemp == minTemp) {
            yAxisArray[0] = chartCenterY;
        } else {
            yAxisArray[0] = chartBottom - (highTemps.get(0) - minTemp) / pixelsPerDegree;
        }

        float preBezierSlope = 0, preX = xAxisArray[0], preY = yAxisArray[0];
        curvePath.moveTo(xAxisArray[0], yAxisArray[0]);
        canvas.drawText(String.valueOf(highTemps.get(0)) + temperatureSuffix,
                xAxisArray[0], yAxisArray[0] - DeviceHelper.dpToPx(textOffsetDp), textPaint);

        for (int i = 1; i < highTemps.size(); i++) {
            int temp = highTemps.get(i);
            xAxisArray[i] = columnOffsetX + columnWidth * i;

            if (maxTemp == minTemp) {
                yAxisArray[i] = chartCenterY;
            } else {
                yAxisArray[i] = chartBottom - (temp - minTemp) / pixelsPerDegree;
            }

            // The control point lies curveOffsetX to the right of the previous point, along the
            // slope of the previous segment, so each segment leaves a point in the direction the
            // last one arrived. The first segment starts flat because the slope begins at 0.
            curvePath.quadTo(preX + curveOffsetX, preY + curveOffsetX * preBezierSlope, xAxisArray[i], yAxisArray[i]);
            // Only now is the slope updated to the segment just added, so the next control point
            // uses it.
            preBezierSlope = (yAxisArray[i] - preY) / (xAxisArray[i] - preX);
            preX = xAxisArray[i];
            preY = yAxisArray[i];

            canvas.drawText(String.valueOf(temp) + temperatureSuffix,
                    xAxisArray[i], yAxisArray[i] - DeviceHelper.dpToPx(textOffsetDp), textPaint);
        }

        // The path is stroked before the circles so that the points are drawn on top of the curve.
        canvas.drawPath(curvePath, linePaint);
        for (int i = 0; i < highTemps.size(); i++) {
            canvas.drawCircle(xAxisArray[i], yAxisArray[i], DeviceHelper.dpToPx(strokeDp) * 2, pointPaint);
        }
    }

    private void drawLowTemps(Canvas canvas) {
        if (lowTemps == null || lowTemps.size() <= 0) return;

        setPaintColor(R.color.default_blue);

        curvePath.reset();
        float[] xAxisArray = new float[lowTemps.size()];
        float[] yAxisArray = new float[lowTemps.size()];
        xAxisArray[0] = columnOffsetX;

        if (maxTemp == minTemp) {
            yAxisArray[0] = chartCenterY;
        } else {
            yAxisArray[0] = chartBottom - (lowTemps.get(0) - minTemp) / pixelsPerDegree;
        }

        float preBezierSlope = 0, preX = xAxisArray[0], preY = yAxisArray[0];
        curvePath.moveTo(xAxisArray[0], yAxisArray[0]);
        canvas.drawText(String.valueOf(lowTemps.get(0)) + temperatureSuffix,
                xAxisArray[0], yAxisArray[0] + DeviceHelper.dpToPx(textOffsetDp) + textHeight, textPaint);

        for (int i = 1; i < lowTemps.size(); i++) {
            int temp = lowTemps.get(i);
            xAxisArray[i] = columnOffsetX + columnWidth * i;

            if (maxTemp == minTemp) {
                yAxisArray[i] = chartCenterY;
            } else {
                yAxisArray[i] = chartBottom - (temp - minTemp) / pixelsPerDegree;
            }

            curvePath.quadTo(preX + curveOffsetX, preY + curveOffsetX * preBezierSlope, xAxisArray[i], yAxisArray[i]);
            preBezierSlope = (yAxisArray[i] - preY) / (xAxisArray[i] - preX);
            preX = xAxisArray[i];
            preY = yAxisArray[i];

            canvas.drawText(String.valueOf(temp) + temperatureSuffix,
                    xAxisArray[i], yAxisArray[i] + DeviceHelper.dpToPx(textOffsetDp) + textHeight, textPaint);
        }

        canvas.drawPath(curvePath, linePaint);
        for (int i = 0; i < lowTemps.size(); i++) {
            canvas.drawCircle(xAxisArray[i], yAxisArray[i], DeviceHelper.dpToPx(strokeDp) * 2, pointPaint);
        }
    }

    /**
     * Recolours the line and point paints together, so a curve and its dots always match. It must
     * run before each curve is drawn.
     */
    private void setPaintColor(int colorId) {
        linePaint.setColor(getResources().getColor(colorId));
        pointPaint.setColor(getResources().getColor(colorId));
    }

    public final void initPaints() {
        // graph lines
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.default_pink));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DeviceHelper.dpToPx(strokeDp));

        // text paint
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.default_white));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_f2));
        textPaint.setTextAlign(Paint.Align.CENTER);

        // graph points
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(getResources().getColor(R.color.default_pink));
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointPaint.setStrokeWidth(DeviceHelper.dpToPx(strokeDp));

        // divider paint
        dividerPaint = new Paint();
        dividerPaint.setColor(getResources().getColor(R.color.transparent_white_26));
        dividerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dividerPaint.setStrokeWidth(DeviceHelper.dpToPx(thinStrokeDp));
    }

    public void setData(ArrayList<Integer> highs,
                        ArrayList<Integer> lows,
                        String[] dayLabels,
                        String[] nightLabels,
                        String[] iconNames) {

        this.highTemps = highs;
        this.lowTemps = lows;
        this.dayLabels = dayLabels;
        this.nightLabels = nightLabels;
        this.iconNames = iconNames;

        // The range spans both lists: the lowest low and the highest high. An empty list makes
        // Collections.min or max throw NoSuchElementException, so both lists need at least one
        // value.
        minTemp = Collections.min(this.lowTemps);
        maxTemp = Collections.max(this.highTemps);

        // This is the same scale formula as onSizeChanged. Before the first layout chartCenterY is
        // 0, and the value is only usable once onSizeChanged recomputes it.
        pixelsPerDegree = (maxTemp - minTemp) * 1.0f / (chartCenterY * 3.0f / 5);
        pixelsPer10Degrees = pixelsPerDegree * 10;

        invalidate();
    }
}
