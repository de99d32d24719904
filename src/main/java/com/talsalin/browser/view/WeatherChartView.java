/*
 * Plots five daily temperatures as a polyline and labels each point with its high value above it
 * and its low value below it. X positions divide the width into five equal columns; they are
 * computed on the first draw after the view has a height and kept after that. Y positions are
 * recomputed on every draw by scaling tempDay between its min and max into the height left over
 * after the label margins. The first day's labels use the today colour and the others use the
 * normal colour.
 */
package com.talsalin.browser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talsalin.browser.R;

public class WeatherChartView extends View {
    public WeatherChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Instance fields are initialised after statics, so COUNT is already 5 here.
     */
    private float[] xPositions = new float[COUNT];
    private static final int COUNT = 5;
    private float[] yPositions = new float[COUNT];
    private float gap;
    private int viewHeight;//视图高度
    private float textSize;
    private Paint linePaint;//画折线
    private Paint textPaint;//画温度文字
    private int chartColor;
    private float density;
    private float labelOffset;
    private float padding;

    /**
     * Stores the given array reference; drawing reads COUNT entries from it.
     */
    public void setTempDay(int[] temp) {
        tempDay = temp;
    }

    private int[] tempDay = new int[COUNT];

    public void setLowTempDay(int[] lowTempDay) {
        this.lowTempDay = lowTempDay;
    }

    private int[] lowTempDay = new int[COUNT];

    public WeatherChartView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WeatherChartView);
        // Defaults to 10sp, converted to pixels with scaledDensity.
        textSize = a.getDimensionPixelSize(2, (int) (10 * getResources().getDisplayMetrics().scaledDensity));
        chartColor = a.getColor(0, getResources().getColor(getWeatherChartColor()));
        int nomalTemperatureTextColor = a.getColor(1, getResources().getColor(getNomalTextColor()));
        a.recycle();
        density = getResources().getDisplayMetrics().density;
        // Spacing is given in dp and scaled by density; on density 2.0, gap and padding are 6px
        // and labelOffset is 20px.
        gap = 3 * density;
        padding = 3 * density;
        labelOffset = 10 * density;
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(nomalTemperatureTextColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private void computeYPositions() {
        int max = tempDay[0];
        int min = tempDay[0];
        for (int i : tempDay) {
            if (i < min) min = i;
            if (i > max) max = i;
        }
        float pointHeight = max - min;
        // Reserves a label margin above the top point and below the bottom point. Height 200,
        // density 1 and textSize 10 give a margin of 3+10+10+3 = 26 and available = 200-52 = 148.
        float available = viewHeight - (padding + textSize + labelOffset + gap) * 2;
        // When all temperatures are equal, the float division gives infinity instead of throwing,
        // and k is not used in that branch.
        float k = available / pointHeight;
        if (pointHeight == 0) {
            for (int i = 0; i < COUNT; i++) {
                // Equal temperatures all sit in the vertical middle of the drawable band.
                yPositions[i] = available / 2 + (padding + textSize + labelOffset + gap);
            }
        } else {
            for (int i = 0; i < COUNT; i++) {
                // Higher temperatures get smaller y values. With min 10, max 20 and k 14.8, a 15°
                // day lands at 200 - 74 - 26 = 100, the min at 174 and the max at 26.
                yPositions[i] = viewHeight - (tempDay[i] - min) * k - (padding + textSize + labelOffset + gap);

            }
        }
    }

    private void computeXPositions() {
        viewHeight = getHeight();
        // Integer division happens before the float conversion. A width of 500 gives 50, which
        // places the points at 50, 150, 250, 350 and 450, the centres of five 100px columns.
        float width = getWidth() / 5 / 2;
        xPositions[0] = width;
        xPositions[1] = width * 3;
        xPositions[2] = width * 5;
        xPositions[3] = width * 7;
        xPositions[4] = width * 9;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //计算每天的天气点
        if (viewHeight == 0) {
            computeXPositions();
        }
        computeYPositions();
        drawChart(canvas, chartColor, this.tempDay, yPositions, 0);
    }

    private void drawChart(Canvas canvas, int chartColor, int[] tempDay, float[] yPositions, int category) {
        linePaint.setColor(chartColor);
        //画折线图
        for (int i = 0; i < COUNT; i++) {
            //画五个天点与点之间的线
            if (i < COUNT - 1) {
                // Clears any path effect so the segments are drawn solid.
                linePaint.setPathEffect(null);
                canvas.drawLine(xPositions[i], yPositions[i], xPositions[i + 1], yPositions[i + 1], linePaint);
            }
            //画文字
            if (i == 0) {
                textPaint.setColor(getResources().getColor(getTodayTextColor()));
                drawLabel(canvas, textPaint, i, tempDay, yPositions, category);
            } else {
                textPaint.setColor(getResources().getColor(getNomalTextColor()));
                drawLabel(canvas, textPaint, i, tempDay, yPositions, category);
            }

        }
    }

    private void drawLabel(Canvas canvas, Paint textPaint, int i, int[] tempDay, float[] yPositions, int category) {
        // Category 0 draws the high label above the point and the low label below it. Category 1
        // draws only the high label below the point, and any other value draws nothing. onDraw
        // passes 0.
        switch (category) {
            case 0:
                canvas.drawText(tempDay[i] + "°", xPositions[i], yPositions[i] - gap - labelOffset, textPaint);
                // Reads lowTempDay at the same index, so it also needs COUNT entries; its values
                // do not affect the y positions.
                canvas.drawText(lowTempDay[i] + "°", xPositions[i], yPositions[i] + gap + labelOffset, textPaint);
                break;
            case 1:
                canvas.drawText(tempDay[i] + "°", xPositions[i], yPositions[i] + labelOffset + textSize, textPaint);
                break;
            default:
                return;
        }
    }

    private int getNomalTextColor() {
        return R.color.white;
    }

    private int getTodayTextColor() {
        return R.color.weather_current_temperature;
    }

    private int getWeatherChartColor() {
        return R.color.weather_chart_color;
    }
}
