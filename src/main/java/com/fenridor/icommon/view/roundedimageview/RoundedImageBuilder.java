/*
 * Collects rounding settings and turns them into a Picasso Transformation that redraws each loaded
 * bitmap through RoundedDrawable with those settings. Setters change this builder and return it
 * for chaining; the dp variants convert to pixels with the system display metrics. The
 * transformation reads the builder's fields each time it runs, so setters called after
 * toTransformation still change its output and its key.
 */
package com.fenridor.icommon.view.roundedimageview;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

import java.util.Arrays;

public final class RoundedImageBuilder {

    /**
     * System-wide metrics, not tied to any Context, used only for dp-to-pixel conversion.
     */
    private final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    /**
     * Four radii in pixels, indices 0 to 3, passed to RoundedDrawable in that order.
     */
    private float[] cornerRadii = new float[]{0, 0, 0, 0};
    private boolean oval = false;
    private float borderWidth = 0f;
    private ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public RoundedImageBuilder setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /**
     * Sets all four corner radii in pixels.
     *
     * @param cornerRadius radius in pixels
     * @return RoundedImageBuilder
     */
    public RoundedImageBuilder setCornerRadius(float cornerRadius) {
        this.cornerRadii[0] = cornerRadius;
        this.cornerRadii[1] = cornerRadius;
        this.cornerRadii[2] = cornerRadius;
        this.cornerRadii[3] = cornerRadius;
        return this;
    }

    public RoundedImageBuilder setCornerRadius(int corner, float cornerRadius) {
        // corner must be 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
        this.cornerRadii[corner] = cornerRadius;
        return this;
    }

    /**
     * Sets all four corner radii in dp.
     *
     * @param cornerRadius radius in dp
     * @return RoundedImageBuilder
     */

    public RoundedImageBuilder setCornerRadiusDp(float cornerRadius) {
        // Example: at density 2.0, 8 dp becomes 16 px for all four corners.
        setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, displayMetrics));
        return this;
    }

    public RoundedImageBuilder setCornerRadiusDp(int corner, float cornerRadius) {
        setCornerRadius(corner, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, displayMetrics));
        return this;
    }

    public RoundedImageBuilder setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    public RoundedImageBuilder setBorderWidthDp(float borderWidth) {
        // Stored already converted to pixels, so transform uses it as is.
        this.borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, displayMetrics);
        return this;
    }

    public RoundedImageBuilder setBorderColor(int borderColor) {
        this.borderColor = ColorStateList.valueOf(borderColor);
        return this;
    }

    public RoundedImageBuilder setBorderColor(ColorStateList borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public RoundedImageBuilder setOval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public Transformation toTransformation() {
        return new Transformation() {
            public Bitmap transform(Bitmap source) {
                Bitmap transformedBitmap = RoundedDrawable.fromBitmap(source)
                        .setScaleType(scaleType)
                        .setCornerRadius(cornerRadii[0], cornerRadii[1], cornerRadii[2], cornerRadii[3])
                        .setBorderWidth(borderWidth)
                        .setBorderColor(borderColor)
                        .setOval(oval)
                        .toBitmap();

                // Picasso expects the source to be recycled when a new bitmap is returned; if
                // RoundedDrawable hands back the same bitmap, it must stay alive because it is the
                // result.
                if (!source.equals(transformedBitmap)) {
                    source.recycle();
                }

                return transformedBitmap;
            }

            public String key() {
                // Picasso caches results by this key, so equal radii, border width, border colour
                // text and oval flag give the same key; for example, radii of 10 with no border
                // width give a key starting r:[10.0, 10.0, 10.0, 10.0]b:0.0.
                return "r:" + Arrays.toString(cornerRadii) + "b:" + borderWidth + "c:" + borderColor + "o:" + oval;
            }
        };
    }
}
