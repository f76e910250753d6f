/*
 * Fades and slides a view in or out over 500 ms using two ObjectAnimators built once in the
 * constructor. show makes the view visible as its animation starts, and hide sets it GONE when its
 * animation ends; both cancel any running animation first.
 */
package com.fenridor.fenridor.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.view.View;

@TargetApi(11)
public class ViewShowHideAnimator {
    private static final int DURATION = 500;

    private View view;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    public ViewShowHideAnimator(final View view) {
        this.view = view;

        int h = view.getHeight();
        // The slide distance is fixed at construction: a view not yet laid out has height 0 and
        // slides 100 px, while a 300 px view slides 150 px. Later height changes are not picked
        // up.
        int offSet = h == 0 ? 100 : h / 2;

        PropertyValuesHolder alphaShowV = PropertyValuesHolder.ofFloat("alpha", 0.5f, 0);
        PropertyValuesHolder alphaHiddenV = PropertyValuesHolder.ofFloat("alpha", 0.2f, 1f);

        PropertyValuesHolder transYShowV = PropertyValuesHolder.ofFloat("translationY", offSet, 0);
        PropertyValuesHolder transYHiddenV = PropertyValuesHolder.ofFloat("translationY", 0, offSet);

        // Show runs alpha 0.2 to 1 with translationY offSet to 0; hide runs alpha 0.5 to 0 with
        // translationY 0 to offSet.
        showAnimator = ObjectAnimator.ofPropertyValuesHolder(view, alphaHiddenV, transYShowV).setDuration(DURATION);
        hideAnimator = ObjectAnimator.ofPropertyValuesHolder(view, alphaShowV, transYHiddenV).setDuration(DURATION);

        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }
        });
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
    }

    public void show() {
        cancelAnimators();
        showAnimator.start();
    }

    public void hide() {
        cancelAnimators();
        hideAnimator.start();
    }

    /**
     * ObjectAnimator.cancel also fires onAnimationEnd on a started animator, so cancelling a
     * running hide sets the view GONE just before the show's start listener makes it VISIBLE
     * again.
     */
    private void cancelAnimators() {
        showAnimator.cancel();
        hideAnimator.cancel();
    }

}
