package com.fenridor.icommon.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenridor.icommon.R;

/**
 * A vertical LinearLayout whose inflated children must include a TextView with id expandable_text
 * and an ImageButton with id expand_collapse. When the text runs longer than maxCollapsedLines, it
 * is cut to that many lines and the button toggles the full text.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "ExpandableTextView";
    private static final int DEFAULT_MAX_LINES = 8;
    private static final int DEFAULT_ANIM_DURATION = 300;
    private static final float DEFAULT_ALPHA_START = 0.7f;

    protected TextView textView;
    protected ImageButton expandButton;

    // 折叠时显示的最大行数
    private int maxCollapsedLines;

    // 扩展和收缩的动画时间
    private int animDuration;

    // 动画开始时的透明度
    private float animAlphaStart;

    private boolean animating;

    private boolean needsMeasure;

    /**
     * When true, onMeasure limits the text to maxCollapsedLines, so true is the collapsed display.
     * The listener receives !expanded, which is true when the full text is shown.
     */
    private boolean expanded = true;

    // 折叠时的文本高度
    private int collapsedHeight;

    // 展开后文本的全高
    private int fullHeight;

    // 控制扩展状态位置的偏移
    private int collapsedOffset;

    private Drawable expandDrawable;
    private Drawable collapseDrawable;

    private SparseBooleanArray expandStates;
    private int position;

    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @TargetApi(11)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        // Only vertical is accepted. initAttributes sets VERTICAL itself.
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        getContext().getString(android.R.string.copy);
        super.setOrientation(orientation);
    }

    @Override
    public void onClick(final View view) {
        // The button is visible only when the text exceeds maxCollapsedLines, so clicks do nothing
        // otherwise.
        if (expandButton.getVisibility() != VISIBLE) {
            return;
        }

        // 切换展开状态，设置要显示的图标，并保存状态
        expanded = !expanded;
        expandButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);

        // Saved per position only after setTextWithStates has supplied the array.
        if (expandStates != null) {
            expandStates.put(position, expanded);
        }

        // 使用动画来展开/折叠TextView，在动画过程中覆盖onTouchEvent（不可用）。
        animating = true;

        Animation animation;
        if (expanded) {
            // When toggling to true, animate back to the container height recorded while
            // collapsed. Otherwise, grow by the hidden part of the text (full height minus the
            // currently shown text height).
            animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            animation = new ExpandAnimation(this, getHeight(),
                    getHeight() + fullHeight - textView.getHeight());
        }

        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                applyAlphaAnimation(textView, animAlphaStart);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The layout params keep the final height set by the animation. setTextWithStates
                // resets them to WRAP_CONTENT.
                clearAnimation();
                animating = false;

                if (listener != null) {
                    listener.onExpandStateChanged(textView, !expanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Cancels any animation still running before the new one starts.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 在开始扩展或折叠动画之后，完全禁用TextView上的触摸事件（返回true）。
        return animating;
    }

    @Override
    protected void onFinishInflate() {
        // The children are looked up here. Methods below use textView and expandButton without
        // null checks, except getText.
        initViews();
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 如果不需要测量，或者设置为gone，则保留现有的测量。
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needsMeasure = false;

        // 在测量过程中隐藏按钮
        expandButton.setVisibility(GONE);

        // 使用无限的最大行数。如果需要，我们稍后将恢复它。
        textView.setMaxLines(Integer.MAX_VALUE);

        // 再次测量。
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // after the text is fully measured, revert the line limit to the initial value.
        // if the text is less than or equal to the limit, we can just leave everything as is.
        if (textView.getLineCount() <= maxCollapsedLines) {
            return;
        }

        // Taken while the line limit is off, so it is the height of the whole text.
        fullHeight = calcFullHeight(textView);

        // 设置最大行数来处理折叠状态
        if (expanded) {
            textView.setMaxLines(maxCollapsedLines);
        }

        expandButton.setVisibility(VISIBLE);

        // 重新测量
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获取TextView折叠后的显示高度（w / maxLines / lineSpacing）
        if (expanded) {
            // 处于折叠状态时记录折叠后的高度
            textView.post(new Runnable() {
                @Override
                public void run() {
                    collapsedOffset = getHeight() - textView.getHeight();
                }
            });
            // Height of the whole container with the text cut to maxCollapsedLines.
            collapsedHeight = getMeasuredHeight();

        }
    }

    /**
     * Define an OnExpandStateChangeListener for notifying its' expand state changing
     *
     * @param listener the OnExpandStateChangeListener
     */
    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Set the expand or collapse text and update the image state directly.
     * You must to call setTextWithStates to add a text when you're using ExpandableTextView with
     * RecyclerView or ListView.
     *
     * @param text       The text to display.
     */
    public void setText(@Nullable CharSequence text ) {
        needsMeasure = true;
        textView.setText(text);
        // Empty or null text hides the whole view. onMeasure then skips its work until it is
        // shown.
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Set the text with expand or collapse states and update the image
     * state depend on the state of the current position.
     * This make the ExpandableTextView can work correctly even it's inside
     * the RecyclerView or ListView which had recycle mechanism.
     *
     * @param text         The text to display.
     * @param expandStates The SpareBooleanArray to record the states for current TextView.
     * @param position     The position of the current TextView
     */
    public void setTextWithStates(@Nullable CharSequence text,
                                  @NonNull SparseBooleanArray expandStates,
                                  int position) {
        this.expandStates = expandStates;
        this.position = position;
        // A position with no saved state starts as true, the collapsed display.
        boolean isExpanded = expandStates.get(position, true);
        clearAnimation();
        expanded = isExpanded;
        expandButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
        setText(text);
        // Undoes any fixed height left by an earlier animation, which matters when views are
        // recycled.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * @return The text that showed in the TextView
     */
    @Nullable
    public CharSequence getText() {
        return textView == null ? "" : textView.getText();
    }

    private void initAttributes(AttributeSet attrs) {
        // Defaults are 8 collapsed lines, 300 ms and a start alpha of 0.7. The view stays GONE
        // until setText gets non-empty text.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, DEFAULT_MAX_LINES);
        animDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);
        animAlphaStart = typedArray.getFloat(R.styleable.ExpandableTextView_animAlphaStart, DEFAULT_ALPHA_START);
        expandDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
        collapseDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);

        if (expandDrawable == null) {
            expandDrawable = loadDrawable(getContext(), R.drawable.icon_expand_down);
        }

        if (collapseDrawable == null) {
            collapseDrawable = loadDrawable(getContext(), R.drawable.icon_collapse_up);
        }
        typedArray.recycle();

        // default visibility is gone
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    /**
     * Initialize views for the internal layout.
     */
    private void initViews() {
        textView = (TextView) findViewById(R.id.expandable_text);
        expandButton = (ImageButton) findViewById(R.id.expand_collapse);
        expandButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
        expandButton.setOnClickListener(this);
    }

    /**
     * Check the current SDK version is HONEYCOMB or later
     *
     * @return is the current SDK version is HONEYCOMB or later
     */
    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Check the current SDK version is LOLLIPOP or later
     *
     * @return is the current SDK version is LOLLIPOP or later
     */
    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Set the view's alpha value
     *
     * @param view  The target view
     * @param alpha theAalpha to set for the view
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void applyAlphaAnimation(View view, float alpha) {
        if (isHoneycombOrLater()) {
            view.setAlpha(alpha);
        } else {
            // Before Honeycomb, a zero-length AlphaAnimation with fillAfter holds the alpha
            // instead of setAlpha.
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        }
    }

    /**
     * Load a drawable form res.
     *
     * @param context The context
     * @param resId   The drawable's res id
     * @return The drawable load form res.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable loadDrawable(@NonNull Context context, @DrawableRes int resId) {
        Resources resources = context.getResources();
        if (isLollipopOrLater()) {
            return resources.getDrawable(resId, context.getTheme());
        } else {
            return resources.getDrawable(resId);
        }
    }

    /**
     * Calculate the full height of the textView.
     *
     * @param textView the TextView to calculate the full Height
     * @return the full height of the textView
     */
    private static int calcFullHeight(@NonNull TextView textView) {
        Layout layout = textView.getLayout();
        // The line top of index getLineCount() is the bottom of the last line. The layout must
        // exist, which holds after a measure pass.
        int fullHeight = textView.getCompoundPaddingTop() +
                textView.getCompoundPaddingBottom() +
                layout.getLineTop(textView.getLineCount());
        return fullHeight;
    }

    /**
     * OnExpandStateChangeListener
     */
    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand state changes.
         *
         * @param textView   The textView which state had changed.
         * @param isExpanded The current expand state.
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    /**
     * Animation that expands or collapses a view
     */
    class ExpandAnimation extends Animation {
        private final int startHeight;
        private final int delta;
        private final View view;

        /**
         * Initialize the animation.
         *
         * @param view        The layout which will be applied the animation on.
         * @param startHeight The layout's initial height.
         * @param endHeight   The layout's final height.
         */
        public ExpandAnimation(View view, int startHeight, int endHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.delta = endHeight - startHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Example: from 200 to 500 at time 0.5 gives 350. The text may then be at most 350
            // minus collapsedOffset tall.
            int height = (int) (startHeight + delta * interpolatedTime);
            textView.setMaxHeight(height - collapsedOffset);
            // Alpha rises from animAlphaStart to 1. This is skipped when it already starts at 1.
            if (Float.compare(animAlphaStart, 1.0f) != 0) {
                applyAlphaAnimation(textView, animAlphaStart + interpolatedTime * (1.0f - animAlphaStart));
            }
            view.getLayoutParams().height = height;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
