/*
 * Draws a bitmap through a BitmapShader onto a path, so the picture is painted only inside a
 * rounded rectangle or an oval. Setters store shape, border and scale settings and invalidate;
 * draw recomputes the shader matrix from the current bounds and scale type on every call, fills
 * the path, then strokes the same path when a border width is set. The constructor sets bounds to
 * the bitmap's size, and toBitmap resets them to that size before rendering.
 */
package com.fenridor.icommon.view.roundedimageview;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Draws a bitmap clipped to rounded corners (one radius per corner: top left, top right, bottom
 * right, bottom left) or to an oval, with an optional border.
 */
public class RoundedDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] cornerRadii = new float[4];
    private float borderWidth = 0f;
    private ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);
    private boolean oval = false;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // CLAMP repeats edge pixels wherever the mapped picture does not reach the path, such as
        // the bands FIT_CENTER leaves.
        bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        borderPaint.setStyle(Paint.Style.STROKE);
        // Bounds start at the bitmap's size, so it draws at its natural size until a view sets
        // others.
        setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        // A null bitmap gives a null drawable instead of failing in the constructor.
        return bitmap == null ? null : new RoundedDrawable(bitmap);
    }

    public RoundedDrawable setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornerRadii[0] = topLeft;
        cornerRadii[1] = topRight;
        cornerRadii[2] = bottomRight;
        cornerRadii[3] = bottomLeft;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorderColor(ColorStateList borderColor) {
        // A null colour becomes transparent, so a width set with a null colour draws an invisible
        // border.
        this.borderColor = borderColor != null ? borderColor : ColorStateList.valueOf(Color.TRANSPARENT);
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setOval(boolean oval) {
        this.oval = oval;
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            // The larger ratio fills the bounds and the path cuts the overflow: a 200x100 bitmap
            // in 100x100 bounds scales by 1 and shifts left by 50.
            float scale = Math.max(bounds.width() / src.width(), bounds.height() / src.height());
            matrix.setScale(scale, scale);
            matrix.postTranslate(bounds.left + (bounds.width() - src.width() * scale) / 2,
                    bounds.top + (bounds.height() - src.height() * scale) / 2);
        } else if (scaleType == ImageView.ScaleType.FIT_XY) {
            matrix.setRectToRect(src, bounds, Matrix.ScaleToFit.FILL);
        } else {
            // Every other scale type, including CENTER and CENTER_INSIDE, fits the whole bitmap
            // centred inside the bounds.
            matrix.setRectToRect(src, bounds, Matrix.ScaleToFit.CENTER);
        }
        bitmapPaint.getShader().setLocalMatrix(matrix);

        // the border's stroke is centred on the outline, so the outline is inset by half of it
        RectF outline = new RectF(bounds);
        // With width 4 in 100x100 bounds the outline runs from 2 to 98, so the stroke ends exactly
        // at the bounds.
        outline.inset(borderWidth / 2, borderWidth / 2);
        Path path = new Path();
        if (oval) {
            path.addOval(outline, Path.Direction.CW);
        } else {
            // addRoundRect takes an x and a y radius per corner, clockwise from top left, so each
            // radius is given twice for a circular corner.
            path.addRoundRect(outline, new float[]{cornerRadii[0], cornerRadii[0], cornerRadii[1], cornerRadii[1],
                    cornerRadii[2], cornerRadii[2], cornerRadii[3], cornerRadii[3]}, Path.Direction.CW);
        }
        canvas.drawPath(path, bitmapPaint);
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // Picks the colour for the drawable's current state, falling back to the list's
            // default colour.
            borderPaint.setColor(borderColor.getColorForState(getState(), borderColor.getDefaultColor()));
            canvas.drawPath(path, borderPaint);
        }
    }

    /**
     * Renders into a new bitmap of the source's size.
     */
    public Bitmap toBitmap() {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Resets bounds to the bitmap's size, replacing any bounds a view had set, and later draws
        // keep these.
        setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        draw(new Canvas(out));
        return out;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha is applied to both the picture and the border.
        bitmapPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, since the area outside the path stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
