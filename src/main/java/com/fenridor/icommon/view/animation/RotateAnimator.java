/*
 * Spins a View through its rotation property with a linear, restarting ObjectAnimator. The shorter
 * constructors all pass to the five-argument one, with 0 to 360 degrees, 2000 ms and an infinite
 * repeat count (-1) as defaults. Below API 11 no animator is built, and start and cancel do
 * nothing because they test the same sdkInt guard.
 */
package com.fenridor.icommon.view.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RotateAnimator {

    private final static int HONEYCOMB_API = 11;

    private final static int DEFAULT_DURATION = 2000;

    private static final int REPEAT_INFINITE = -1;

    /**
     * This is read once per instance. The same value guards the constructor, start and cancel, so
     * animator is used only when it was created.
     */
    private int sdkInt = android.os.Build.VERSION.SDK_INT;

    private ObjectAnimator animator;


    public RotateAnimator(View view) {
        this(view, 0, 360, DEFAULT_DURATION, REPEAT_INFINITE);
    }

    public RotateAnimator(View view, int duration) {
        this(view, 0, 360, duration, REPEAT_INFINITE);
    }

    public RotateAnimator(View view, int duration, int repeatCount) {
        this(view, 0, 360, duration, repeatCount);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RotateAnimator(View view, float startAngle, float endAngle, int duration, int repeatCount) {
        if (sdkInt >= HONEYCOMB_API) {
            animator = ObjectAnimator.ofFloat(view, "rotation", new float[]{startAngle, endAngle});
            animator.setDuration(duration);
            // A linear interpolator keeps the speed constant, so each turn joins the next without
            // easing in or out.
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(repeatCount);
            // RESTART jumps back to startAngle on every repeat. With 0 to 360 degrees the jump is
            // not visible.
            animator.setRepeatMode(ValueAnimator.RESTART);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void start() {
        if (sdkInt >= HONEYCOMB_API) {
            animator.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void cancel() {
        if (sdkInt >= HONEYCOMB_API) {
            animator.cancel();
        }
    }
}
