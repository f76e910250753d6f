/*
 * Avatar cropper that stacks a matrix-scaled ImageView under a dimmed mask with a circular hole,
 * both filling the layout. One Matrix holds the picture's placement: setImageSrc resets it to
 * cover the circle, pinches scale it around the fingers and one-finger drags translate it, each
 * change pushed to the ImageView. getClipRect gives the circle's square to the mask, the initial
 * fit and getCropBitmap alike, so the crop matches what shows through the hole.
 */
package com.fenridor.icommon.view.clipview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.pmw.tinylog.Logger;

import java.io.InputStream;

/**
 * 头像裁剪：图片可拖动和缩放，上面盖一层留出中间圆形的遮罩；getCropBitmap 取圆所在的正方形区域。
 */
public class ClipViewLayout extends FrameLayout {
    /** 裁剪圆的直径占宽度的比例 */
    private static final float CLIP_RATIO = 0.8f;

    private final ImageView imageView;
    /**
     * The only record of pan and zoom; getCropBitmap replays it, so the ImageView's matrix must
     * always be set from this object.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /**
     * Last pointer position, used to turn move events into drag offsets.
     */
    private float lastX, lastY;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new MaskView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the spot between the fingers fixed while
                // zooming.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * 读入图片，缩放到刚好盖住裁剪圆并居中
     */
    public void setImageSrc(Uri uri) {
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            // A decode failure leaves bitmap null, and fitImage and getCropBitmap then do nothing.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            Logger.error(e);
            bitmap = null;
        }
        imageView.setImageBitmap(bitmap);
        // Before the first layout the width is 0, so the fit is posted to run later, when
        // getClipRect has a real size.
        if (getWidth() > 0) {
            fitImage();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    fitImage();
                }
            });
        }
    }

    private void fitImage() {
        if (bitmap == null) {
            return;
        }
        RectF clip = getClipRect();
        // The larger ratio makes the picture cover the square: a 400x200 picture in a 320 square
        // scales by max(0.8, 1.6) = 1.6, giving 640x320.
        float scale = Math.max(clip.width() / bitmap.getWidth(), clip.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        // Centres the scaled picture in the whole layout, which is also the circle's centre.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        imageView.setImageMatrix(matrix);
    }

    private RectF getClipRect() {
        // The side is 80% of the shorter dimension: a 1080x1920 layout gives 864, placed at left
        // 108 and top 528.
        float size = Math.min(getWidth(), getHeight()) * CLIP_RATIO;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        return new RectF(left, top, left + size, top + size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first so it can track pinches.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is skipped during a pinch, but lastX and lastY are still updated so the
                // drag resumes without a jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to pointer 1 if index 0 lifted, otherwise to
                // pointer 0, so the next move is measured from a finger still down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
        }
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }

    /**
     * 裁剪圆所在正方形里的图像；没有图片或还没布局时为 null
     */
    public Bitmap getCropBitmap() {
        RectF clip = getClipRect();
        if (bitmap == null || clip.width() < 1) {
            return null;
        }
        // The output has the square's size in layout pixels, not the source picture's resolution.
        Bitmap cropped = Bitmap.createBitmap((int) clip.width(), (int) clip.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        // Shifting by the square's corner and then applying the view matrix draws the picture
        // exactly as placed on screen, with the square at the origin.
        canvas.translate(-clip.left, -clip.top);
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return cropped;
    }

    /** 半透明遮罩，中间留出裁剪圆 */
    private class MaskView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        MaskView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            RectF clip = getClipRect();
            path.reset();
            // EVEN_ODD leaves the circle inside the rectangle unfilled, which makes the hole.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addCircle(clip.centerX(), clip.centerY(), clip.width() / 2, Path.Direction.CW);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x99000000);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            // Draws a white ring along the hole's edge over the mask.
            canvas.drawCircle(clip.centerX(), clip.centerY(), clip.width() / 2, paint);
        }
    }
}
