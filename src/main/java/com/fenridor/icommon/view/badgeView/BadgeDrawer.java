/*
 * Draws a count badge or a dot near the top corner of a host View's canvas. A host creates the
 * drawer with itself and a Context, passes size changes through updateViewSize, and calls
 * drawBadge from onDraw. The setters store state and invalidate the host so it redraws.
 * setBadgeCount also runs updateBadgeSize, which caps the count at 99 and picks the size of the
 * dot, circle or rounded rectangle from BadgeUtils.
 */
package com.fenridor.icommon.view.badgeView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.fenridor.icommon.R;

/**
 * 徽章绘制处理类
 */
public class BadgeDrawer {

    /**
     * The host is used only for invalidate calls; drawing happens on the canvas it passes in.
     */
    private View view;
    // 动态改变
    private int viewWidth;
    private int viewHeight;
    private int paddingTop;
    private int paddingRight;
    private Paint backgroundPaint;// 背景画笔
    private Paint textPaint;   // 文字画笔
    private int badgeCount;
    /**
     * This is the pixel size of 1 dp, rounded to an int. For example, density 1.5 gives 2. All
     * badge sizes are BadgeUtils dp counts multiplied by this value.
     */
    private int density;
    private int badgeWidth;
    private int badgeHeight;
    private int radius;
    boolean badgeVisible;
    /**
     * Only initPaints reads this field. Assigning it afterwards does not recolour the badge;
     * setBadgeBackgroundColor changes the paint instead.
     */
    public int badgeColor = Color.parseColor("#FD3737");
    private RectF badgeRect;
    private Context hostContext;
    /**
     * With NO_GRAVITY, and with any horizontal gravity other than LEFT, the badge sits in the
     * top-right corner.
     */
    private int gravity = Gravity.NO_GRAVITY;

    /**
     * 手动New BadgeDrawer的构造方法
     */
    public BadgeDrawer(View view, Context ctx) {
        this.view = view;
        this.hostContext = ctx;
        // Built in code, the drawer starts with a count of 0 and hidden, which means an invisible
        // dot until the setters are called.
        initPaints();
    }

    /**
     * layout.xml中构建View的构造方法
     */
    public BadgeDrawer(View view, Context ctx, AttributeSet attrs) {
        this.view = view;
        this.hostContext = ctx;
        TypedArray t = ctx.obtainStyledAttributes(attrs, R.styleable.BadgeView);
        paddingTop = t.getDimensionPixelOffset(R.styleable.BadgeView_badge_padding_top, 0);
        paddingRight = t.getDimensionPixelOffset(R.styleable.BadgeView_badge_padding_right, 0);
        badgeCount = t.getInteger(R.styleable.BadgeView_badge_count, 0);
        // badge_none_show decides visibility only when the count is 0, because any positive count
        // forces the badge visible just below.
        badgeVisible = t.getBoolean(R.styleable.BadgeView_badge_none_show, false);
        badgeColor = t.getColor(R.styleable.BadgeView_badge_color, badgeColor);
        if (badgeCount > 0) {
            badgeVisible = true;
        }
        // initPaints runs after the count is read, so updateBadgeSize sizes the badge for the
        // count from the layout.
        initPaints();
        t.recycle();
    }

    /**
     * 设置徽章的paddingTop
     */
    public BadgeDrawer setBadgePaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        view.invalidate();
        return this;
    }

    /**
     * 设置徽章位置: Gravity.LEFT 在左上角, 其余(含 0)在右上角
     */
    public BadgeDrawer setBadgeGravity(int gravity) {
        this.gravity = gravity;
        view.invalidate();
        return this;
    }

    /**
     * 设置徽章的paddingRight
     */
    public BadgeDrawer setBadgePaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        view.invalidate();
        return this;
    }

    /**
     * 绘制徽章
     */
    protected void drawBadge(Canvas canvas) {
        if (!badgeVisible) {
            return;
        }
        // 左对齐时整体平移到左上角
        boolean left = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
        if (left) {
            canvas.save();
            // Shifts the badge so its left edge lands paddingRight from the left side. For
            // example, with viewWidth 100, badgeWidth 20 and paddingRight 5, the shift is 70, and
            // the badge moves from 75..95 to 5..25.
            canvas.translate(-(viewWidth - badgeWidth - 2 * paddingRight), 0);
        }
        // Counts below 10, including the 0 dot, draw a circle of radius badgeWidth/2 centred in
        // the badge box, paddingTop below the top edge.
        if (badgeCount < 10) {//小圆形
            canvas.drawCircle(viewWidth - badgeWidth / 2 - paddingRight,
                    badgeHeight / 2 + paddingTop, radius, backgroundPaint);
        } else {//圆角矩形
            badgeRect = new RectF(viewWidth - badgeWidth - paddingRight, paddingTop,
                    viewWidth - paddingRight, badgeHeight + paddingTop);
            // The corner radius is 60% of the width. For example, at density 3 a 75x45 badge uses
            // (int)(75*0.6) = 45.
            canvas.drawRoundRect(badgeRect, (int) (badgeWidth * 0.6), (int) (badgeWidth * 0.6), backgroundPaint);
        }
        // A count of 0 draws no text and leaves a plain dot.
        if (badgeCount > 0) {
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // Centres the text vertically. fontMetrics.top is negative, so the baseline is (height
            // - bottom + |top|) / 2.
            int baseline = (badgeHeight + 0 - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            // The x coordinate is the centre of the badge, because textPaint uses Align.CENTER.
            canvas.drawText(badgeCount + "", viewWidth - badgeWidth / 2 - paddingRight,
                    baseline + paddingTop, textPaint);
        }
        // restore is called only when save was, keeping the canvas save stack balanced.
        if (left) {
            canvas.restore();
        }
    }


    /**
     * 更新View尺寸
     */
    protected void updateViewSize(int w, int h) {
        // Positions are computed from viewWidth, which stays 0 until the host reports its size
        // here.
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * 设置徽章的数值，如果传入0，徽章显示为小圆点
     *
     * @param badgeCount 徽章数值（取值0-99）
     */
    public BadgeDrawer setBadgeCount(int badgeCount) {
        // updateBadgeSize caps values above 99 at 99. Negative values get the dot size and draw no
        // text.
        this.badgeCount = badgeCount;
        updateBadgeSize();
        return this;
    }

    /**
     * 设置徽章显示，默认为不显示
     */
    public BadgeDrawer setBadgeVisible(boolean visible) {
        this.badgeVisible = visible;
        view.invalidate();
        return this;
    }

    /**
     * 设置徽章背景颜色，默认为红色
     */
    public BadgeDrawer setBadgeBackgroundColor(int backgroundColor) {
        // Changes the paint directly. badgeColor keeps its old value.
        backgroundPaint.setColor(backgroundColor);
        view.invalidate();
        return this;
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        // density must be set before updateBadgeSize, which multiplies by it.
        density = BadgeUtils.dpToPx(hostContext, 1.0f);
        // 背景画笔
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(badgeColor);
        // 文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        // Must follow creation of the paints, because it sets textPaint's size.
        updateBadgeSize();
    }

    private void updateBadgeSize() {
        // The cap is written back to the field, so the text drawn is at most "99".
        if (badgeCount > 99) {
            badgeCount = 99;
        }
        if (badgeCount >= 10) {
            // Two-digit counts get the wide box. For example, at 480 dpi (density 3) it is 3*25 =
            // 75 px wide and 3*15 = 45 px high.
            badgeWidth = density * BadgeUtils.getLargeBadgeWidth(hostContext);
            badgeHeight = density * BadgeUtils.getBadgeHeight(hostContext);
        } else if (badgeCount > 0) {
            // Single digits get a square box with the badge height on each side, drawn as a
            // circle.
            badgeWidth = density * BadgeUtils.getBadgeHeight(hostContext);
            badgeHeight = density * BadgeUtils.getBadgeHeight(hostContext);
        } else {
            // The dot is square. For example, at 480 dpi it is 3*7 = 21 px.
            badgeHeight = badgeWidth = density * BadgeUtils.getDotDiameter(hostContext);
        }
        radius = badgeWidth / 2;
        // Text is 80% of the badge height. For example, 45 px gives 36 px text.
        textPaint.setTextSize(badgeHeight * 0.8f);
        view.invalidate();
    }
}
