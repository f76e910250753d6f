/*
 * Shows one of three connection states (begin, connecting, finished) by switching child
 * visibility, status text and RingProgressView status, and by running self-looping animator sets.
 * Each show method cancels both sets first, then applies the state's visuals and child statuses,
 * and for connecting and finished starts that state's set. set_network_ok maps true to finished
 * and false to begin. The sets restart from their own onAnimationEnd, and the cancelled flags
 * written by their listeners stop that loop. On legacy devices the show, stop, setup and pivot
 * methods return early, so nothing changes.
 */
package com.fenridor.fenridor.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenridor.icommon.CommonUtils;
import com.fenridor.fenridor.R;

public class ConnectRingLayout extends RelativeLayout {

    /**
     * The show method for each state passes the same number to RingProgressView.setStatus.
     */
    public static final int STATE_BEGIN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_FINISHED = 3;

    private ImageView ringImage;
    private ImageView smallDot;
    private ImageView checkIcon;
    private RingProgressView dotSmall;
    private RingProgressView dotMedium;
    private RingProgressView leftPoint;
    private RingProgressView rightPoint;
    private RingProgressView finishPoint;
    private TextView statusText;
    private AnimatorSet connectingSet;
    private AnimatorSet finishSet;
    /**
     * Only the listeners write these flags: onAnimationStart clears one and onAnimationCancel sets
     * it. AnimatorSet.cancel calls onAnimationCancel before onAnimationEnd, so the end handler
     * sees true and does not restart the set.
     */
    private boolean connectingCancelled = true;
    private boolean finishCancelled = true;

    @SuppressWarnings("UnusedDeclaration")
    public ConnectRingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ringImage = (ImageView) findViewById(R.id.ring_image);
        smallDot = (ImageView) findViewById(R.id.small_dot);
        checkIcon = (ImageView) findViewById(R.id.check_icon);
        dotSmall = (RingProgressView) findViewById(R.id.dot_small);
        dotMedium = (RingProgressView) findViewById(R.id.dot_medium);
        leftPoint = (RingProgressView) findViewById(R.id.left_point);
        rightPoint = (RingProgressView) findViewById(R.id.right_point);
        finishPoint = (RingProgressView) findViewById(R.id.finish_point);
        statusText = (TextView) findViewById(R.id.status_text);
        // Both calls must follow the lookups above because they use the found children as animator
        // targets and pivot holders.
        setupAnimations();
        setPivots();
    }

    public void set_network_ok(boolean network_ok) {
        if (network_ok == true)
            showFinished();
        else
            showBegin();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setStateVisuals(int state) {
        if (CommonUtils.isLegacyDevice()) {
            return;
        }
        // A state value matching no branch leaves every view unchanged. Besides the show methods,
        // finishSet's cancel and end listeners also call this with STATE_FINISHED.
        if (state == STATE_BEGIN) {
            checkIcon.setVisibility(GONE);
            finishPoint.setVisibility(GONE);
            leftPoint.setVisibility(VISIBLE);
            rightPoint.setVisibility(VISIBLE);
            ringImage.setVisibility(GONE);
            smallDot.setVisibility(GONE);

            if (!CommonUtils.isLegacyDevice()) {
                leftPoint.setAlpha(1);
                rightPoint.setAlpha(1);
            }
            dotMedium.setVisibility(GONE);
            dotSmall.setVisibility(GONE);
            statusText.setText(getResources().getString(R.string.connect_begin));
        } else if (state == STATE_CONNECTING) {
            checkIcon.setVisibility(GONE);
            finishPoint.setVisibility(GONE);
            ringImage.setVisibility(VISIBLE);
            leftPoint.setVisibility(VISIBLE);
            rightPoint.setVisibility(VISIBLE);
            smallDot.setVisibility(VISIBLE);

            if (!CommonUtils.isLegacyDevice()) {
                leftPoint.setAlpha(1);
                rightPoint.setAlpha(1);
            }
            dotMedium.setVisibility(GONE);
            dotSmall.setVisibility(GONE);
            statusText.setText(getResources().getString(R.string.connecting));
        } else if (state == STATE_FINISHED) {
            ringImage.setVisibility(GONE);
            smallDot.setVisibility(GONE);
            leftPoint.setVisibility(GONE);
            rightPoint.setVisibility(GONE);
            checkIcon.setVisibility(VISIBLE);
            finishPoint.setVisibility(VISIBLE);

            // finishPoint starts fully transparent so finishSet can fade it in from 0. leftPoint
            // and rightPoint get alpha 1 back even while hidden, so a later begin or connecting
            // state shows them opaque.
            if (!CommonUtils.isLegacyDevice()) {
                leftPoint.setAlpha(1);
                rightPoint.setAlpha(1);
                finishPoint.setAlpha(0);
            }
            dotMedium.setVisibility(VISIBLE);
            dotSmall.setVisibility(VISIBLE);
            statusText.setText(getResources().getString(R.string.connect_finished));
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showConnecting() {
        if (CommonUtils.isLegacyDevice()) {
            return;
        }
        // Cancelling first matters: a running finishSet's cancel listener applies STATE_FINISHED
        // visuals, which the next line then overwrites with the connecting ones.
        stopAnimations();
        setStateVisuals(STATE_CONNECTING);
        leftPoint.setStatus(2);
        rightPoint.setStatus(2);
        connectingSet.start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showFinished() {
        if (CommonUtils.isLegacyDevice()) {
            return;
        }
        stopAnimations();
        setStateVisuals(STATE_FINISHED);
        dotMedium.setStatus(3);
        dotSmall.setStatus(3);
        finishPoint.setStatus(3);
        // Starting here replays the whole fade timeline from its first keyframe, since any running
        // copy was cancelled above.
        finishSet.start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showBegin() {
        if (CommonUtils.isLegacyDevice()) {
            return;
        }
        stopAnimations();
        // No set is started, so the begin state is static.
        setStateVisuals(STATE_BEGIN);
        leftPoint.setStatus(1);
        rightPoint.setStatus(1);

        Log.d("1111", leftPoint.getVisibility()+"  alpha:"+ leftPoint.getAlpha());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void stopAnimations() {
        if (CommonUtils.isLegacyDevice()) {
            return;
        }
        // The sets are null until setupAnimations has run from onFinishInflate.
        if (connectingSet != null) {
            connectingSet.cancel();
        }
        if (finishSet != null) {
            finishSet.cancel();
        }
    }

    public void reset() {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupAnimations() {
        if (CommonUtils.isLegacyDevice()) {
            return;
        }
        // The ring turns 0→359 and the small dot 360→1, so they rotate in opposite directions.
        // Ending one degree short of a full turn keeps the restart at the start angle from showing
        // the same angle twice in a row.
        PropertyValuesHolder rotateUp = PropertyValuesHolder.ofFloat("rotation", 0, 359);
        PropertyValuesHolder rotateBack = PropertyValuesHolder.ofFloat("rotation", 360, 1);

        ObjectAnimator ringRotate = ObjectAnimator.ofPropertyValuesHolder(ringImage, rotateUp);
        ringRotate.setDuration(2000);
        ringRotate.setInterpolator(new LinearInterpolator());
        // Each animator plays once. Repetition comes from the set restarting itself, which keeps
        // all four animators in phase.
        ringRotate.setRepeatCount(0);

        ObjectAnimator smallDotRotate = ObjectAnimator.ofPropertyValuesHolder(smallDot, rotateBack);
        smallDotRotate.setDuration(2000);
        smallDotRotate.setInterpolator(new LinearInterpolator());
        smallDotRotate.setRepeatCount(0);

        // ObjectAnimator resolves "SweepAngle" to a setSweepAngle(float) method on the target.
        // Both point animators share this one holder.
        PropertyValuesHolder sweepAngle = PropertyValuesHolder.ofFloat("SweepAngle", 0, 360);
        ObjectAnimator circleAngle1 = ObjectAnimator.ofPropertyValuesHolder(leftPoint, sweepAngle);
        circleAngle1.setDuration(2000);
        circleAngle1.setInterpolator(new LinearInterpolator());

        ObjectAnimator circleAngle2 = ObjectAnimator.ofPropertyValuesHolder(rightPoint, sweepAngle);
        circleAngle2.setDuration(2000);
        circleAngle2.setInterpolator(new LinearInterpolator());

        connectingSet = new AnimatorSet();
        connectingSet.playTogether(ringRotate, smallDotRotate,
                circleAngle1, circleAngle2);
        connectingSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                connectingCancelled = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                connectingCancelled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restart for an endless loop unless the set was cancelled
                if (!connectingCancelled) {
                    connectingSet.start();
                }
            }
        });

        // finishSet is a staggered 2400 ms timeline. The check icon fades in over 0–500 ms and out
        // over 800–1400. The medium dot rises to 0.5 over 400–800 and falls over 1100–1800. The
        // small dot rises to 0.3 over 700–1000 and falls over 1500–2000. finishPoint rises to 0.2
        // over 1000–1300 and falls over 1900–2400, the latest end, after which the set restarts.
        ObjectAnimator checkIconIn = ObjectAnimator.ofFloat(checkIcon, "alpha", 0, 1).setDuration(500);
        checkIconIn.setStartDelay(0);
        ObjectAnimator checkIconOut = ObjectAnimator.ofFloat(checkIcon, "alpha", 1, 0).setDuration(600);
        checkIconOut.setStartDelay(800);

        ObjectAnimator dotMediumIn = ObjectAnimator.ofFloat(dotMedium, "alpha", 0, 0.5f).setDuration(400);
        dotMediumIn.setStartDelay(400);
        ObjectAnimator dotMediumOut = ObjectAnimator.ofFloat(dotMedium, "alpha", 0.5f, 0).setDuration(700);
        dotMediumOut.setStartDelay(1100);

        ObjectAnimator dotSmallIn = ObjectAnimator.ofFloat(dotSmall, "alpha", 0, 0.3f).setDuration(300);
        dotSmallIn.setStartDelay(700);
        ObjectAnimator dotSmallOut = ObjectAnimator.ofFloat(dotSmall, "alpha", 0.3f, 0).setDuration(500);
        dotSmallOut.setStartDelay(1500);

        ObjectAnimator finishPointIn = ObjectAnimator.ofFloat(finishPoint, "alpha", 0, 0.2f).setDuration(300);
        finishPointIn.setStartDelay(1000);
        ObjectAnimator finishPointOut = ObjectAnimator.ofFloat(finishPoint, "alpha", 0.2f, 0).setDuration(500);
        finishPointOut.setStartDelay(1900);

        finishSet = new AnimatorSet();
        finishSet.playTogether(checkIconIn, checkIconOut, dotMediumIn, dotMediumOut, dotSmallIn,
                dotSmallOut, finishPointIn, finishPointOut);
        finishSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                finishCancelled = true;
                // Restores the finished baseline so an interrupted fade leaves no partial alpha,
                // for example finishPoint stuck at 0.1.
                setStateVisuals(STATE_FINISHED);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                finishCancelled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!finishCancelled) {
                    finishSet.start();
                } else {
                    // This branch runs after a cancel, because AnimatorSet fires onAnimationEnd
                    // after onAnimationCancel, and applies the same baseline again.
                    setStateVisuals(STATE_FINISHED);
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setPivots() {
        if (CommonUtils.isLegacyDevice()) {
            return;
        }
        // Pivots are in the child's own coordinates. x is half the dot size, centering it
        // horizontally. y lies below the dot by half the ring width, so the view orbits a point
        // instead of spinning in place. For example, a 20 px point and a 200 px ring give a pivot
        // of (10, 120), and integer division truncates odd sizes.
        ringImage.setPivotX(getResources().getDimensionPixelSize(R.dimen.large_point_size)/2);
        ringImage.setPivotY(getResources().getDimensionPixelSize(R.dimen.ringlayout_ring_3_width)/2
                + getResources().getDimensionPixelSize(R.dimen.large_point_size));

        // The small dot uses the same scheme with its own size and the second ring's width.
        smallDot.setPivotX(getResources().getDimensionPixelSize(R.dimen.small_point_size) / 2);
        smallDot.setPivotY(getResources().getDimensionPixelSize(R.dimen.ringlayout_ring_2_width)/2
                + getResources().getDimensionPixelSize(R.dimen.small_point_size));
    }
}
