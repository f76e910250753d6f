/*
 * Draws an hourly temperature line chart with up to twelve points, placing the temperature above
 * each point, the time along the bottom, and weather icons wherever the icon changes. setData
 * thins the incoming details to every other entry, fills the temperature, icon and time arrays,
 * and sets the range. onMeasure fixes the width so that onSizeChanged can lay out eleven equal
 * gaps. The vertical scale is recomputed both on resize and in setData.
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
import com.fenridor.icommon.jsondata.webservice.DayDetailInfo;
import com.fenridor.icommon.util.DeviceHelper;
import com.fenridor.icommon.bitmap.BitmapLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class WeatherHourlyForecastGraph extends View {
    private Paint linePaint, textPaint, pointPaint, iconPaint;
    private ArrayList<Integer> temps = new ArrayList<>();
    private Path curvePath;
    private int viewWidth, chartWidth, columnWidth, viewHeight, chartHeight, textHeight,
            minTemp, maxTemp, chartLeft;
    private float curveOffsetX, chartBottom, pixelsPerDegree, labelSpacing;
    private String[] timeLabels, weatherIcons;
    private String temperatureSuffix;
    private Context viewContext;
    private final String logTag = "WeatherHourlyGraph";

    private static final int strokeWidthDp = 2;
    private static final int iconTopDp = 10;
    private static final int minWidthDp = 900;
    private static final int textOffsetDp = 9;

    /**
     * Twelve points fit the eleven gaps of columnWidth set in onSizeChanged.
     */
    public static final int maxItems = 12;

    public WeatherHourlyForecastGraph(Context context, AttributeSet attrs) {
        super(context, attrs);

        viewContext = context;
        curvePath = new Path();

        initPaints();

        temperatureSuffix = getResources().getString(R.string.temperature_suffix);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The width is always 900 dp whatever the parent offers, while the height follows the
        // parent's spec, so the chart keeps a fixed width.
        setMeasuredDimension(DeviceHelper.dpToPx(minWidthDp), parentHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        viewWidth = w;
        viewHeight = h;
        // Example for a 1300x700 view: chartWidth 1200, columnWidth 1200 / 11 = 109, chartLeft 50,
        // so the twelfth point lands at 50 + 109 * 11 = 1249.
        chartWidth = (int) (viewWidth * (12.0 / 13.0));
        columnWidth = chartWidth / 11;
        chartLeft= (int) (viewWidth * (1.0 / 13.0) / 2.0);

        curveOffsetX = columnWidth / 4;
        chartHeight = h * 6 / 7;
        chartBottom = chartHeight * 4 / 5;
        // The divisor is integer math: for chartHeight 600 it is 360. With a range of 18 degrees
        // the scale is 0.05, and each degree takes 20 px upward from chartBottom 480.
        pixelsPerDegree = (maxTemp - minTemp) * 1.0f / (chartHeight * 3 / 5);
        textHeight = (int) (textPaint.descent() - textPaint.ascent());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewWidth == 0 || viewHeight == 0) return;
        if (isInEditMode()) return;

        drawChart(canvas);
    }

    private void drawChart(Canvas canvas) {
        if (temps.size() <= 0) return;

        curvePath.reset();
        float[] xAxisArray = new float[temps.size()];
        float[] yAxisArray = new float[temps.size()];
        xAxisArray[0] = chartLeft;

        if (maxTemp == minTemp) {
            // When all temperatures are equal the scale is 0, so the points sit at half of
            // chartHeight instead of dividing by it.
            yAxisArray[0] = chartHeight / 2;
        } else {
            yAxisArray[0] = chartBottom - (temps.get(0) - minTemp) / pixelsPerDegree;
        }

        float preBezierSlope = 0, preX = xAxisArray[0], preY = yAxisArray[0];
        curvePath.moveTo(xAxisArray[0], yAxisArray[0]);
        canvas.drawText(String.valueOf(temps.get(0)) + temperatureSuffix,
                xAxisArray[0], yAxisArray[0] - DeviceHelper.dpToPx(textOffsetDp), textPaint);

        // Time labels share one baseline, one text height above the bottom of the view, and are
        // centred under each point by the CENTER alignment.
        canvas.drawText(timeLabels[0], xAxisArray[0], viewHeight - textHeight, textPaint);

        for (int i = 1; i < temps.size(); i++) {
            int temp = temps.get(i);
            xAxisArray[i] = chartLeft + columnWidth * i;

            if (maxTemp == minTemp) {
                yAxisArray[i] = chartHeight / 2;
            } else {
                yAxisArray[i] = chartBottom - (temp - minTemp) / pixelsPerDegree;
            }

            // This uses the same smoothing as the daily chart: the control point lies curveOffsetX
            // to the right of the previous point, along the previous segment's slope, and the
            // first segment starts flat.
            curvePath.quadTo(preX + curveOffsetX, preY + curveOffsetX * preBezierSlope, xAxisArray[i], yAxisArray[i]);
            preBezierSlope = (yAxisArray[i] - preY) / (xAxisArray[i] - preX);
            preX = xAxisArray[i];
            preY = yAxisArray[i];

            canvas.drawText(String.valueOf(temp) + temperatureSuffix,
                    xAxisArray[i], yAxisArray[i] - DeviceHelper.dpToPx(textOffsetDp), textPaint);

            canvas.drawText(timeLabels[i], xAxisArray[i], viewHeight - textHeight, textPaint);
        }
        canvas.drawPath(curvePath, linePaint);

        for (int i = 0; i < temps.size(); i++) {
            canvas.drawCircle(xAxisArray[i], yAxisArray[i], DeviceHelper.dpToPx(strokeWidthDp) * 2, pointPaint);
        }

        for (int i = 0; i < temps.size(); i++) {

            // if two consecutive hourly items have the same icons, no need to show them
            if (i <= 0 || !weatherIcons[i].equals(weatherIcons[i - 1])) {
                Bitmap bm = ((BitmapDrawable) BitmapLoader.getInstance().getDrawable(weatherIcons[i])).getBitmap();

                int iconW = columnWidth / 2;
                // Icons are half a column wide and scaled to keep the bitmap's aspect ratio.
                int iconH = bm.getHeight() * iconW / bm.getWidth();

                float w, h;

                w = xAxisArray[i] - iconW / 2;

                // Screen y grows downward, so a point below half of chartBottom gets its icon at
                // the top of the view, and a higher point gets its icon just beneath it, which
                // keeps icons clear of the curve.
                if (yAxisArray[i] > chartBottom / 2.0f)
                    h = DeviceHelper.dpToPx(iconTopDp);
                else
                    h = yAxisArray[i] + DeviceHelper.dpToPx(iconTopDp);

                canvas.drawBitmap(bm, null, new RectF(w, h, w + iconW, h + iconH), null);
            }
        }
    }

    public void setData(List<DayDetailInfo> details) {
        // With fewer than two details the method returns early, and the previously set data and
        // scale stay in place.
        if (details.size()<=1) return;

        SimpleDateFormat iso8601DateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        // Only even-indexed details are used: 25 details give count 12, taken from indices 0, 2 up
        // to 22. An odd last entry is dropped.
        int count = details.size() / 2;
        temps.clear();
        weatherIcons = new String[count];
        timeLabels = new String[count];
        for (int j = 0; j < count; j++) {
            DayDetailInfo detail = details.get(j*2);

            temps.add(detail.getTemp());
            weatherIcons[j] = detail.getWeather();

            Calendar time = detail.getTime();
            if (time != null) {
                String hours = String.valueOf(time.get(Calendar.HOUR_OF_DAY));
                String mins = String.valueOf(time.get(Calendar.MINUTE));
                // Single-digit parts are zero-padded, so 7 hours and 5 minutes become "07:05". A
                // detail without a time gets an empty label.
                if (hours != null && hours.length() == 1) hours = "0" + hours;
                if (mins != null && mins.length() == 1) mins = "0" + mins;

                timeLabels[j] = hours + ":" + mins;
            } else {
                timeLabels[j] = "";
            }
        }

        // update the min and max temps
        minTemp = Collections.min(temps);
        maxTemp = Collections.max(temps);

        pixelsPerDegree = (maxTemp - minTemp) * 1.0f / (chartHeight * 3 / 5);

        invalidate();
    }

    public final void initPaints() {

        // graph lines
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.default_white));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DeviceHelper.dpToPx(strokeWidthDp));

        // text labels paint
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.default_white));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(getResources().getDimension(R.dimen.text_size_f4));
        textPaint.setTextAlign(Paint.Align.CENTER);

        // graph points
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(getResources().getColor(R.color.default_white));
        pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pointPaint.setStrokeWidth(DeviceHelper.dpToPx(strokeWidthDp));

    }
}
