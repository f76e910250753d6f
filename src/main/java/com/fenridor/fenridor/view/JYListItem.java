/*
 * Builds a reusable list row with left and right icons and texts plus a divider, configured from
 * XML attributes. The constructor reads the attributes, inflates the row layout into itself and
 * binds the child views with ButterKnife, and initView applies the values once. Binding is dropped
 * on detach and restored on attach, and setTvRightText changes the right text at runtime.
 */
package com.fenridor.fenridor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenridor.fenridor.R;

public class JYListItem extends LinearLayout {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line_view)
    View lineView;
    private Unbinder unbinder;
    private int rightTextColor;
    private int leftTextColor;
    private Drawable leftIcon;
    private Drawable rightIcon;
    private String rightText;
    private View rootView;
    private String leftText;
    private boolean showLine;
    private boolean showLeftIcon;


    public JYListItem(Context context) {
        this(context, null);
    }


    public JYListItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public JYListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The indices below are positions in the PublicJYListItem styleable array and must match
        // its entry order: 0 left icon, 1 left text, 2 left color, 3 right icon, 4 right text, 5
        // right color, 6 show line, 7 show left icon.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PublicJYListItem, defStyleAttr, 0);

        rightTextColor = typedArray.getColor(5,
                ContextCompat.getColor(context, R.color.public_color_AEB4B9));
        leftTextColor = typedArray.getColor(2,
                ContextCompat.getColor(context, R.color.public_color_333333));
        leftIcon = typedArray.getDrawable(0);
        rightIcon = typedArray.getDrawable(3);
        rightText = typedArray.getString(4);
        leftText = typedArray.getString(1);
        // Both flags default to true, so the divider and the left icon show unless the XML turns
        // them off.
        showLine = typedArray.getBoolean(6, true);
        showLeftIcon = typedArray.getBoolean(7, true);


        // Recycled before initView, which reads only the values already copied into fields.
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        // Attached to this, so the returned root is this view itself and the layout's children
        // become its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.public_jy_listitem_view, this, true);
        unbinder = ButterKnife.bind(JYListItem.this, rootView);

        if (leftIcon != null) {
            ivLeft.setImageDrawable(leftIcon);
        }
        if (rightIcon != null) {
            ivRight.setImageDrawable(rightIcon);
        }


        // showLeftIcon decides visibility even when a left icon drawable was given.
        if (showLeftIcon) {
            ivLeft.setVisibility(View.VISIBLE);
        } else {
            ivLeft.setVisibility(View.GONE);
        }
        if (leftText != null) {
            tvLeft.setText(leftText);
        }
        if (rightText != null) {
            tvRight.setText(rightText);
        }

        tvLeft.setTextColor(leftTextColor);
        tvRight.setTextColor(rightTextColor);

        // INVISIBLE rather than GONE keeps the divider's space, so the row height stays the same.
        lineView.setVisibility(showLine ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * Null-checked because tvRight is cleared while the row is detached; text set during that time
     * is dropped.
     */
    public void setTvRightText(String text) {
        if (tvRight != null) {
            tvRight.setText(text);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(JYListItem.this, this);
        }
    }

    /**
     * Binding happens in the constructor. After unbind the views are bound again when the row is
     * attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        rootView = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
