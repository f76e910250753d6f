/*
 * Builds ValueAnimators that count the number shown in a TextView from one value to another over
 * 1000 ms. Each update writes the current value into the view. The end and cancel listeners both
 * write the target value, so the view finishes on it. The animators are returned without being
 * started, so the caller must call start. Any exception during setup is swallowed and null is
 * returned, so callers need a null check.
 */
package com.fenridor.icommon.view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.widget.TextView;

public class TextAnimator {

    private static final int DEFAULT_DURATION = 1000;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ValueAnimator animateCount(final TextView textView, int from, final int to) {
        try {
            ValueAnimator animator = ValueAnimator.ofInt(from, to);
            animator.setDuration(DEFAULT_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer animatedValue = (Integer) animation.getAnimatedValue();
                    // "%,d" groups thousands by the default locale. For example, 12345 becomes
                    // "12,345" in an English locale.
                    String text = String.format("%,d", animatedValue);
                    textView.setText(text);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {

                // The final text is formatted once, when the listener is built, because to does
                // not change.
                private String endText = String.format("%,d", to);

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    textView.setText(endText);
                }

                // Cancel also writes the target, so a cancelled count jumps to the final number
                // instead of stopping partway.
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    textView.setText(endText);
                }
            });

            return animator;
        } catch (Exception ignore) {
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ValueAnimator animateFloat(final TextView textView, float from, final float to) {
        try {
            ValueAnimator animator = ValueAnimator.ofFloat(from, to);
            animator.setDuration(DEFAULT_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float animatedValue = (Float) animation.getAnimatedValue();
                    // Shows two decimals in the default locale. For example, 3.14159 is shown as
                    // "3.14".
                    textView.setText(String.format("%.2f", animatedValue));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Unlike animateCount, this formats the target again on every call instead of
                    // caching the string.
                    textView.setText(String.format("%.2f", to));
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    textView.setText(String.format("%.2f", to));
                }
            });

            return animator;
        } catch (Exception ignore) {
        }
        return null;
    }

}
