/*
 * Draws a count badge over a host view. It reads the count, offsets, color, visibility and
 * placement from styled attributes, then sizes the badge from the count. It paints the badge when
 * the host forwards its onDraw canvas. The host must call layout from onSizeChanged before
 * drawing, because layout fixes the center x, the vertical anchor and the rectangle bounds that
 * drawBadge uses. Counts up to 9 draw a circle, and 10 or more draw a rounded rectangle. Any
 * positive count is printed on top, capped at 99+.
 */
package com.talsalin.browser.widget.dotView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talsalin.browser.R;

/**
 * DotView类
 */
public class DotBadgeDrawer {

    /**
     * Any other position value centers the badge vertically on the view instead of anchoring it
     * near the top.
     */
    public static final int POSITION_TOP = 0;

    /**
     * Sizes in dp, converted to pixels once in initSizes: SMALL is the height for any positive
     * count, LARGE the rectangle width for two or more digits, and MIN the bare dot with no count.
     */
    public final static int SMALL_SIZE_DP = 15;
    public final static int LARGE_SIZE_DP = 20;
    public final static int MIN_SIZE_DP = 8;
    public final static int DEFAULT_COLOR = Color.parseColor("#FD3737");

    protected Context context;
    protected View view;
    /**
     * 绘图相关
     */
    protected RectF rectBounds;
    /**
     * Set by layout; both stay 0 until it has run.
     */
    protected int viewWidth;
    protected int viewHeight;
    protected Paint bgPaint;
    protected Paint textPaint;
    /**
     * 尺寸相关
     */
    protected int smallSize;
    protected int largeSize;
    protected int minSize;
    /**
     * dotSize is the badge width and dotHeight its height, which is also the vertical anchor in
     * top position; updateSize sets both from the count, and dotRadius is half of dotSize.
     */
    protected int dotSize;
    protected int dotRadius;
    protected int dotHeight;

    /**
     * 功能相关
     */
    protected int count;                // 显示的数字
    protected boolean isShow;           // 是否显示

    /**
     * 配置相关
     */
    protected int offsetRight;          // 小红点位置相对于view右边的偏移距离
    protected int offsetTop;            // 小红点位置相对于view上边的偏移距离
    protected int offsetEnd;            // 小红点位置相对于view此view显示内容的的偏移距离

    /**
     * Derived in layout from the configured offsets and the host's padding; drawing uses these,
     * not offsetRight or offsetTop directly.
     */
    protected int offsetX;
    protected int offsetY;
    protected int color;
    protected int position;


    public DotBadgeDrawer(View view, Context context, AttributeSet attr) {
        this.view = view;
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.DotView);
        count = a.getInt(6, 0);
        offsetRight = a.getDimensionPixelOffset(4, 0);
        offsetTop = a.getDimensionPixelOffset(5, 0);
        offsetEnd = a.getDimensionPixelOffset(2, 0);
        isShow = a.getBoolean(3, false);
        color = a.getColor(0, DEFAULT_COLOR);
        position = a.getInt(1, POSITION_TOP);
        // A positive count forces the badge visible even when the show attribute is false; later
        // setCount calls never change isShow.
        if (count > 0) {
            isShow = true;
        }
        a.recycle();

        initPaints();
        initSizes();
        // updateSize needs textPaint and the pixel sizes, so it has to follow initPaints and
        // initSizes.
        updateSize();
    }

    private void initPaints() {
        // Background paint
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(color);
        // Text paint
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    private void initSizes() {
        smallSize = DensityUtil.dp2px(context, SMALL_SIZE_DP);
        largeSize = DensityUtil.dp2px(context, LARGE_SIZE_DP);
        minSize = DensityUtil.dp2px(context, MIN_SIZE_DP);
    }

    // 更新尺寸及字体大小
    private void updateSize() {
        // Example with smallSize 30px, largeSize 40px and minSize 16px: count 12 gives a 40 by 30
        // badge, count 5 a 30px circle, and count 0 a 16px dot; the text size is 60% of the
        // height, here 18px.
        if (count >= 10) {
            // 两位数及以上
            dotSize = largeSize;
            dotHeight = smallSize;
        } else {
            // 份数小于两位数
            if (count > 0) {
                dotHeight = smallSize;
            } else {
                dotHeight = minSize;
            }
            dotSize = dotHeight;
        }
        dotRadius = dotSize / 2;
        // 字体大小
        textPaint.setTextSize(dotHeight * 0.6f);
        // 刷新
        view.invalidate();
    }

    public int getCount() {
        return count;
    }

    protected void drawBadge(Canvas canvas) {
        if (!isShow) {
            return;
        }

        // Counts below 10, including 0 and negatives, draw a circle; 10 and above draw the
        // rectangle built in layout, which is null until layout has run.
        if (count < 10) {
            drawDot(canvas);
        } else {
            drawBackground(canvas);
        }
        if (count > 0) {
            drawCount(canvas);
        }
    }

    private void drawDot(Canvas canvas) {
        if (position == POSITION_TOP) {
            // The center lies dotHeight below offsetY, the same center as the rectangle, whose top
            // is offsetY plus half of smallSize and whose height is smallSize.
            canvas.drawCircle(viewWidth / 2 + offsetX, dotHeight + offsetY, dotRadius, bgPaint);
        } else {
            canvas.drawCircle(viewWidth / 2 + offsetX, (viewHeight / 2f) + offsetY, dotRadius, bgPaint);
        }
    }

    private void drawBackground(Canvas canvas) {
        // The corner radius is 30% of dotSize, e.g. 12px for a 40px badge, while the bounds stay
        // the largeSize by smallSize rectangle from layout.
        canvas.drawRoundRect(rectBounds, (int) (dotSize * 0.3), (int) (dotSize * 0.3), bgPaint);
    }

    private void drawCount(Canvas canvas) {
        String countStr ;
        if(count > 99 ){
            countStr = "99+";
        }else{
            countStr =  count + "";
        }
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        if (position == POSITION_TOP) {
            // Ascent is negative, so subtracting half of ascent plus descent puts the middle of
            // the glyphs on y = dotHeight, matching the badge center.
            int baseline = dotHeight - (fontMetrics.ascent + fontMetrics.descent) / 2;
            canvas.drawText(countStr, (viewWidth / 2) + offsetX, baseline + offsetY, textPaint);
        } else {
            // This equals half the view height minus half of top plus bottom, which centers the
            // line box on viewHeight / 2, where the dot sits in this position.
            int baseline = (viewHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(countStr, (viewWidth / 2) + offsetX, baseline + offsetY, textPaint);
        }
    }

    /**
     * 在view的onSizeChanged里调用此方法布局
     */
    protected void layout(int w, int h) {
        // TextView hosts, radio buttons included, use w as given and shift the badge left by the
        // right padding; other views add the left padding and subtract the right one. Example: w
        // 100, no padding, offsets 0 gives a center x of 50.
        if (view instanceof TextView) {
            viewWidth = w;
            offsetX = offsetRight + offsetEnd - view.getPaddingRight();
        } else {
            viewWidth = w + view.getPaddingLeft() - view.getPaddingRight();
            offsetX = offsetRight + offsetEnd;
        }
        viewHeight = h + view.getPaddingTop() - view.getPaddingBottom();
        offsetY = offsetTop;

        // The rectangle is centered on the same x as the circle; it is only rebuilt here, so
        // setCount never moves it.
        float left = offsetX + (viewWidth / 2) - largeSize / 2;
        if (position == POSITION_TOP) {
            float top = offsetY + smallSize / 2;
            rectBounds = new RectF(left, top, left + largeSize, top + smallSize);
        } else {
            float top = offsetY + (viewHeight / 2) - smallSize / 2;
            rectBounds = new RectF(left, top, left + largeSize, top + smallSize);
        }
    }

    /**
     * Changes only the paint; the color field keeps the styled value.
     */
    public void setColor2(int color) {
        bgPaint.setColor(color);
        view.invalidate();
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
        view.invalidate();
    }

    public void setCount(int count) {
        this.count = count;
        updateSize();
    }
}
