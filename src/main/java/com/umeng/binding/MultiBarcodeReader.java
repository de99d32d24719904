/*
 * Contract for ZXing readers that return several barcode results from one image, either without
 * hints or with decode hints; both methods may throw NotFoundException.
 */
package com.umeng.binding;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Map;

public interface MultiBarcodeReader {

    Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException;

    Result[] decodeMultipleWithHints(BinaryBitmap image,
                                           Map<DecodeHintType, ?> hints) throws NotFoundException;
}
