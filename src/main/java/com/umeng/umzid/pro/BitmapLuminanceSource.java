/*
 * Converts a Bitmap into the byte matrix ZXing reads, built once in the constructor. getMatrix
 * hands out that internal array itself, and getRow slices it.
 */
package com.umeng.umzid.pro;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

import java.util.Arrays;

/**
 * ZXing luminance source built from a Bitmap. It keeps one byte per pixel.
 */
public class BitmapLuminanceSource extends LuminanceSource {

    private byte[] c;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());

        // Both arrays have width × height entries, for example 4 × 3 = 12. getPixels fills them
        // row by row with stride getWidth().
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        c = new byte[bitmap.getWidth() * bitmap.getHeight()];

        bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());

        for (int i = 0; i < pixels.length; i++) {
            // The cast keeps only the low 8 bits of the ARGB int, which is the blue channel.
            c[i] = (byte) pixels[i];
        }
    }

    @Override
    public byte[] getMatrix() {
        return c;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {

        try {
            // Copies row y, width bytes starting at y*width. If the range is out of bounds, the
            // caller's row array is returned unchanged.
            return Arrays.copyOfRange(c, y * getWidth(), y * getWidth() + getWidth());
        } catch (Exception e) {
            // Reached only when the start is negative or past the end. With width 4 and height 3,
            // y = 3 starts at 12, the array length, and returns four zero bytes instead of landing
            // here. A successful copy is a new array, and row is left unwritten.
            byte[] fallback = row;

            return fallback;
        }
    }
}
