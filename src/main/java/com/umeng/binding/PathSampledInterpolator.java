/*
 * Approximates an easing curve by sampling a path from (0,0) to (1,1) into parallel x and y arrays
 * spaced evenly along its length. getInterpolation binary-searches the x samples for the input and
 * interpolates linearly between the two neighbouring y samples, which assumes x does not decrease
 * along the path.
 */
package com.umeng.binding;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

class PathSampledInterpolator implements Interpolator {

    private static final float SAMPLE_STEP = 0.002f;

    private final float[] xValues;
    private final float[] yValues;

    private static Path quadPath(float x1, float y1) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.quadTo(x1, y1, 1, 1);
        return path;
    }

    private static Path cubicPath(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.cubicTo(x1, y1, x2, y2, 1, 1);
        return path;
    }

    PathSampledInterpolator(float x1, float y1) {
        this(quadPath(x1, y1));
    }

    PathSampledInterpolator(float x1, float y1, float x2, float y2) {
        this(cubicPath(x1, y1, x2, y2));
    }


    PathSampledInterpolator(Path path) {
        PathMeasure pathMeasure = new PathMeasure(path, false);

        float length = pathMeasure.getLength();
        // A straight diagonal has length about 1.4142, giving 707 steps plus one endpoint, so 708
        // samples.
        int numPoints = (int) (length / SAMPLE_STEP) + 1;

        xValues = new float[numPoints];
        yValues = new float[numPoints];

        float[] position = new float[2];
        for (int i = 0; i < numPoints; ++i) {
            // Dividing by numPoints - 1 makes the last sample land exactly at the path's end.
            float distance = (i * length) / (numPoints - 1);
            pathMeasure.getPosTan(distance, position, null);

            xValues[i] = position[0];
            yValues[i] = position[1];
        }
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0) {
            return 0;
        }
        if (input >= 1) {
            return 1;
        }

        // Do a binary search for the correct x to interpolate between.
        int startIndex = 0;
        int endIndex = xValues.length - 1;

        // Keeps xValues[startIndex] <= input < xValues[endIndex] until the two indices are
        // adjacent.
        while (endIndex - startIndex > 1) {
            int midIndex = (startIndex + endIndex) / 2;
            if (input < xValues[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }

        float xRange = xValues[endIndex] - xValues[startIndex];
        // Two samples with the same x would divide by zero, so the lower sample's y is returned.
        if (xRange == 0) {
            return yValues[startIndex];
        }

        float tInRange = input - xValues[startIndex];
        float fraction = tInRange / xRange;

        float startY = yValues[startIndex];
        float endY = yValues[endIndex];
        // With x samples 0.4 and 0.5 (y 0.2 and 0.3), an input of 0.45 gives fraction 0.5 and
        // result 0.25.
        return startY + (fraction * (endY - startY));
    }
}
