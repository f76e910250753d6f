/*
 * Draws text as a grid of equal-width cells, one character per cell, in place of TextView's normal
 * line wrapping. A pre-draw listener calls computeLayout before every frame, which resets the draw
 * cursor and, only after a text change, measures cell width, characters per line and row count and
 * sets the view height. onDraw then walks the shared chars array row by row using those fields.
 * onTextChanged re-arms the measure flag, and two static string helpers stand apart from drawing.
 */
package com.fenridor.icommon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class AlignTextView extends AppCompatTextView {

    // 行高
    private int lineHeight;
    // 此处为从画布上左下顶点开始的距离来计算
    private int startX;
    // 绘制时控制Y轴偏移量,每修改一行 Y轴向下偏移1个行高的距离
    private int drawY;
    // 此处为从画布下左下顶点开始的距离来计算
    private int viewRight;
    // 每行能容纳的字符数
    private int charsPerLine;
    // 需绘制的行数
    private int lineCount;
    // 每个文字所占的宽度
    private float charWidth;
    // 字体大小
    private float textSize;
    // 字符数组
    private char chars[];
    // 是否需要重新layout
    private boolean needsLayout = true;
    // 文本的总底部位置
    private int bottom;

    /**
     * Zero means no cap; otherwise onDraw draws at most this many rows, while the view height
     * still covers every row.
     */
    private int maxLines;
    // 每个文字额外的间距
    private float extraLineSpacing;


    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before every draw. Only the first pass that sees non-empty new text measures anything.
        // Returning true lets that frame draw.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                computeLayout();
                return true;
            }
        });
    }


    /**
     * The unconditional part runs every frame and resets drawY to 0, which onDraw needs because it
     * only ever adds to drawY.
     */
    private void computeLayout() {
        textSize = getTextSize();
        lineHeight = getLineHeight();
        startX = 0;
        viewRight = getWidth();
        drawY = 0;
        int lineWidth = viewRight - startX;
        // 获取文本
        String text = getText().toString();

        if (!TextUtils.isEmpty(text) && needsLayout) {
            chars = text.toCharArray();
            // 创建绘制文本Paint
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            // 设置该Paint的密度
            textPaint.density = getResources().getDisplayMetrics().density;
            textPaint.setTextSize(textSize);
            // 计算每个文字所占宽度
            charWidth = textPaint.measureText("-") + extraLineSpacing;
            // 计算每行能容纳的文字数量
            charsPerLine = (int) (lineWidth / charWidth);
            // 文本的长度
            int len = chars.length;
            // 计算需要绘制的行数
            lineCount = len / charsPerLine;
            // Example: width 300 and charWidth 20 give 15 characters per line; 40 characters give
            // 2 full rows plus a remainder of 10, so lineCount becomes 3.
            if (len % charsPerLine > 0) {
                // 文字长度不能被charsPerLine整除 所以需要添加一行
                ++lineCount;
            }

            // Only a text change sets this back to true. Later size or spacing changes are not
            // measured again.
            needsLayout = false; // 这里标记下 只测量一次 不然每次都重新测量
            // 设置高度
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
            // Two spare line heights are added beyond the rows, so with lineHeight 30 and 3 rows
            // the height is 150 plus padding and margins; the cast needs the parent to supply
            // MarginLayoutParams.
            setHeight(lineCount * lineHeight + lineHeight * 2 + getPaddingBottom() + getPaddingTop() + lp.bottomMargin + lp.topMargin);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        needsLayout = true;
    }

    /**
     * super.onDraw is not called, so only the glyphs drawn here appear, not TextView's own
     * rendering.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        bottom = getBottom();
        int maxline = lineCount;
        if (maxLines != 0 && lineCount > maxLines) { //设置了最大行数
            maxline = maxLines;
        }

        // 进行逐行绘制操作
        for (int row = 0; row < maxline; row++) {
            // An exception in one row is printed and drawing goes on with the next row; inside a
            // row offX is truncated to int at each step, so charWidth 10.6 advances 10 pixels per
            // character.
            try {
                int totalLength = chars.length;
                // X轴偏移量
                int offX = startX;
                // 当前字符串下标 每行下标进行累加偏移
                int curInd = charsPerLine * row;
                // 判断当前下标加上每行可绘制的字数是否越界 越界的话只绘制剩余的字数
                int temp = curInd + charsPerLine;
                // Both branches move the baseline down one lineHeight, so the first row sits at
                // lineHeight; they differ only in where the row ends, and a short last row stops
                // at the end of chars.
                if (temp > totalLength) {
                    // 循环绘制从curInd到char[]末尾
                    drawY += lineHeight;
                } else {
                    // 否则绘制从curInd到curInd+每行长度
                    drawY += lineHeight;
                    totalLength = temp;
                }
                // 进行逐字绘制 从curInd开始到totalLength结束
                for (int cInd = curInd; cInd < totalLength; cInd++) {
                    // 由于canvas.drawText不能绘制 char 所以转为String再绘制
                    // 绘制单个字符
                    canvas.drawText(String.valueOf(chars[cInd]), offX, drawY, getPaint());
                    // X偏移自增
                    offX = (int) (offX + charWidth);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Only the field is stored; TextView's own line limit is left unchanged, and the value is
        // read on the next draw.
        this.maxLines = maxLines;
    }

    public void setLineSpacingExtra(int spacingExtra) {
        // The value widens each character cell, not the gap between lines.
        extraLineSpacing = spacingExtra;
    }


    /**
     * 判断一段字符串是否包含中文
     */
    public static boolean containsChinese(String test) {
        boolean result = false;
        // The whole string is scanned without stopping early; any character in the CJK Unified
        // Ideographs range sets the result, and an empty string returns false.
        for (int i = 0; i < test.length(); i++) {
            char c = test.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fa5') {
                result = true;
            }
        }
        return result;
    }


    /**
     * 半角=>全角
     */
    public static String toFullWidth(String str) {
        // A null str throws NullPointerException; characters outside 32 to 126 are copied
        // unchanged.
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Space is left out of the shifted range below and goes instead to the ideographic
            // space, 12288.
            if (c[i] == 32) {//半角空格
                c[i] = (char) 12288;
                continue;
            }
            // Every other char from 33 to 126 is shifted by 65248. For example, 'A' (65) becomes 65313.
            if (c[i] > 32 && c[i] < 127)//其他符号都转换为全角
                c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }
}
