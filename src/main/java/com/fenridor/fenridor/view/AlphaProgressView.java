/*
 * Draws a horizontal line whose length is a percentage of the view's width, shaded with a gradient
 * between two translucent whites. setProgress stores the value and invalidates, onSizeChanged
 * supplies the width, and onDraw combines the two on each pass.
 */
package com.fenridor.fenridor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.fenridor.fenridor.R;

public class AlphaProgressView extends View {
    private LinearGradient gradient;
    private float progressWidth;
    private Paint paint;
    private int width;
    private int progress;
    private Context context;

    public AlphaProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setStrokeWidth(context.getResources()
                .getDimensionPixelSize(R.dimen.alpha_progress_height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
    }

    /**
     * 按进度绘制渐变线条
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // progress is treated as a percentage and not clamped: width 400 and progress 25 give a
        // 100 px line, and before the first size change width is 0 so nothing shows.
        progressWidth = width * 1.0f * progress / 100;
        // Rebuilt on every draw to end at the line's current end, so the full color ramp always
        // spans the drawn part.
        gradient = new LinearGradient(0, 0, progressWidth, 0, resolveColor(R.color.transparent_white_26),
                resolveColor(R.color.transparent_white_80), Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        canvas.drawLine(0, 0, progressWidth, 0, paint);
    }

    private int resolveColor(int resId) {
        return context.getResources().getColor(resId);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
