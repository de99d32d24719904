/*
 * Provides fixed groups of ZXing barcode formats for the scanner as shared constants.
 */
package com.umeng.binding;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

/**
 * 扫码时可识别的条码格式分组。
 */
public final class DecodeFormatManager {

    /**
     * Unmodifiable views over EnumSets, so every caller can get the same instance; add or remove
     * throws UnsupportedOperationException. The 1D group holds the eleven linear formats listed.
     */
    private static final Collection<BarcodeFormat> ONE_D_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
    private static final Collection<BarcodeFormat> QR_CODE_FORMATS =
            Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.QR_CODE));
    private static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS =
            Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.DATA_MATRIX));

    /**
     * Private constructor, so the class cannot be instantiated and only the static accessors are
     * used.
     */
    private DecodeFormatManager() {
    }

    /**
     * Each accessor returns the shared set, not a copy.
     */
    public static Collection<BarcodeFormat> oneDFormats() {
        return ONE_D_FORMATS;
    }

    public static Collection<BarcodeFormat> qrCodeFormats() {
        return QR_CODE_FORMATS;
    }

    public static Collection<BarcodeFormat> dataMatrixFormats() {
        return DATA_MATRIX_FORMATS;
    }
}
