/*
 * Draws a filled circle at the view's center that grows to the half-diagonal while brightening
 * from half-transparent gray to opaque white. startReveal animates progress from 0 to 1 and
 * invalidates each frame, and onDraw turns progress into a radius and color using maxRadius from
 * onSizeChanged. On legacy devices the callback runs at once with no animation.
 */
package com.fenridor.fenridor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.fenridor.icommon.CommonUtils;

public class CircleRevealView extends View {

    private Paint fillPaint;
    private Paint clearPaint;
    private Bitmap bitmap;
    private Canvas canvas;
    private Point center;
    private float progress;
    private int radius;
    private int width, height, maxRadius;

    public interface RevealEndCallback {
        void onFinished();
    }

    public CircleRevealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable makes the view consume touch events, so taps on it do not fall through
        // to views beneath it.
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);

        fillPaint = new Paint();
        fillPaint.setColor(Color.GRAY);

        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        center = new Point(0, 0);
        radius = 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Zero sizes are skipped because Bitmap.createBitmap throws for a zero width or height;
        // the previous values are kept.
        if (w > 0 && h > 0) {
            Log.d("11111111", "onSizeChangedW" + w + "h" + h);
            width = w;
            height = h;
            center.set(width / 2, height / 2);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            // Since center is the midpoint, both absolute offsets are zero and maxRadius is the
            // half-diagonal: for 400x300, deltaX 200 and deltaY 150 give 250, so at progress 1 the
            // circle reaches every corner.
            int deltaY = height / 2 + Math.abs(center.y - height / 2);
            int deltaX = width / 2 + Math.abs(center.x - width / 2);
            maxRadius = (int) Math.sqrt((double) (deltaX * deltaX + deltaY * deltaY));
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        radius = (int) (progress * maxRadius);
        // The channel goes from 127 at progress 0 (127.5 truncated) through 191 at 0.5 to 255 at
        // 1, where alpha and RGB are all 255, which is opaque white.
        int colorChannel = (int) (255.0f * (0.5f + progress * 0.5f));
        int color = Color.argb(colorChannel, colorChannel, colorChannel, colorChannel);
        fillPaint.setColor(color);
        c.drawCircle(center.x, center.y, radius, fillPaint);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startReveal(int duration, final RevealEndCallback callback) {
        if (CommonUtils.isLegacyDevice()) {
            callback.onFinished();
        } else {
            ValueAnimator revealAnim = ValueAnimator.ofFloat(0, 1);
            revealAnim.setDuration(duration);
            revealAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    callback.onFinished();
                }
            });
            // Each update stores the animated fraction and invalidates, so onDraw recomputes the
            // circle once per frame.
            revealAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            revealAnim.start();
        }
    }
}
