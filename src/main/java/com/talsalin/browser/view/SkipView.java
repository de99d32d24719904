/*
 * Draws a circular skip button made of an outer ring, a filled disc, a progress arc in proportion
 * to progress/max, and a centred bold label. Colours, text size, ring width and max are read from
 * styled attributes during construction. Where an attribute is absent, a fixed colour, a dimension
 * resource or 100 is used instead. setProgress checks and clamps the value, stores it and
 * schedules a redraw, so the next onDraw uses the newly stored progress.
 */
package com.talsalin.browser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.talsalin.browser.R;

public class SkipView extends View {

	private Paint paint;
	private int progress;

	private int cricleColor;
	private int cricleProgressColor;
	private int roundProgressColor;

	private int textColor;
	private float textSize;
	private float roundWidth;
	private int max;

	public int getCricleColor() {
		return cricleColor;
	}

	public int getCricleProgressColor() {
		return cricleProgressColor;
	}

	public synchronized int getMax() {
		return max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public SkipView(Context context) {
		this(context, null);
	}

	private float getResourceDimension(int id){
		return getResources().getDimension(id);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Only the width is used, so the centre is (width/2, width/2). Subtracting half the stroke
		// keeps the ring inside the bounds: width 100 and roundWidth 10 give centre 50 and radius
		// 45.
		int centre = getWidth() / 2; // 获取圆心的x坐标
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径
		paint.setColor(cricleColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
		// 填充圆形背景
		paint.setStrokeWidth(roundWidth);
		paint.setColor(cricleProgressColor);
		RectF oval = new RectF(centre - radius, centre - radius, centre
				+ radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
		paint.setColor(cricleProgressColor);
		paint.setStyle(Paint.Style.FILL);
		// A full 360° filled wedge starting at -90 (12 o'clock) paints the disc behind the
		// progress arc.
		canvas.drawArc(oval, -90, 360, true, paint);

		paint.setColor(roundProgressColor);
		paint.setStyle(Paint.Style.STROKE);
		// Integer arithmetic: progress 25 of max 100 sweeps 360*25/100 = 90 degrees clockwise from
		// the top.
		canvas.drawArc(oval, -90, 360 * progress / max, false, paint); // 根据进度画圆弧

		// 画文字
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
		paint.setStyle(Paint.Style.FILL);

		String text = "跳过";
		float textWidth = paint.measureText(text);
		// The label is centred horizontally by its measured width. Its baseline is moved down by
		// half the text size, then up by the circle-width dimension.
		canvas.drawText(text, centre - textWidth / 2, centre+ textSize / 2 - getResourceDimension(R.dimen.splash_guide_skip_circle_width), paint);
	}
	
	public void setCricleColor(int cricleColor) {
		this.cricleColor = cricleColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.cricleProgressColor = cricleProgressColor;
	}


	/**
	 * Rejects negatives; a progress value already stored is not clamped again against a new,
	 * smaller max.
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * A negative value throws, and a value above max is clamped to max, so stored progress stays
	 * within 0..max. postInvalidate lets this be called from threads other than the UI thread.
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}


	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public SkipView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SkipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		// Attributes are read by index from the RoundProgressBar styleable, each with the fallback
		// passed next to it.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);

		// 获取自定义属性和默认值
		cricleColor = mTypedArray.getColor(
				2, 0xFF6D6D6D);
		cricleProgressColor = mTypedArray.getColor(
				1, 0xFF7A7A7C);
		roundProgressColor = mTypedArray.getColor(
				3, 0xFFD90400);
		textColor = mTypedArray.getColor(
				6, Color.WHITE);
		textSize = mTypedArray.getDimension(
				8, getResourceDimension(R.dimen.splash_guide_skip_text_size));
		roundWidth = mTypedArray.getDimension(
				4, getResourceDimension(R.dimen.splash_guide_skip_circle_width));

		max = mTypedArray.getInteger(0, 100);


		// Recycling hands the TypedArray back to the framework; it must not be read after this.
		mTypedArray.recycle();
	}
}
