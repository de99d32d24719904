package com.umeng.binding;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.datamatrix.detector.Detector;

import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements com.google.zxing.j {

    private static final com.google.zxing.l[] NO_POINTS = new com.google.zxing.l[0];

    private final com.google.zxing.datamatrix.decoder.c decoder = new com.google.zxing.datamatrix.decoder.c();

    @Override
    public void e() {
    }


    @Override
    public com.google.zxing.k b(com.google.zxing.b image) throws NotFoundException, ChecksumException, FormatException {
        return a(image, null);
    }

    @Override
    public com.google.zxing.k a(com.google.zxing.b image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        com.google.zxing.common.d decoderResult;
        com.google.zxing.l[] points;
        // Only the presence of the PURE_BARCODE key matters, not its value. That path skips
        // detection and reports no result points.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            com.google.zxing.common.b bits = extractPureBits(image.b());
            decoderResult = decoder.b(bits);
            points = NO_POINTS;
        } else {
            Detector detector = new Detector(image.b());
            com.google.zxing.common.f detectorResult = detector.c();
            decoderResult = decoder.b(detectorResult.a());
            points = detectorResult.b();
        }
        com.google.zxing.k result = new com.google.zxing.k(
                decoderResult.j(), decoderResult.g(), points, BarcodeFormat.DATA_MATRIX);
        List<byte[]> byteSegments = decoderResult.a();
        if (byteSegments != null) {
            result.j(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.b();
        if (ecLevel != null) {
            result.j(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }


    /**
     * Samples one cell per module from the box between the two corners. Example: a 100-pixel span
     * with a module size of 10 gives 10 modules.
     */
    private static com.google.zxing.common.b extractPureBits(com.google.zxing.common.b image) throws NotFoundException {
        int[] leftTopBlack = image.k();
        int[] rightBottomBlack = image.f();
        if (leftTopBlack == null || rightBottomBlack == null) {
            throw NotFoundException.a();
        }

        int moduleSize = moduleSize(leftTopBlack, image);

        int top = leftTopBlack[1];
        int bottom = rightBottomBlack[1];
        int left = leftTopBlack[0];
        int right = rightBottomBlack[0];
        // Integer division drops any partial module, so a 105-pixel span with a module size of 10
        // still gives 10.
        int matrixWidth = (right - left + 1) / moduleSize;
        int matrixHeight = (bottom - top + 1) / moduleSize;
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw NotFoundException.a();
        }

        // Moves each sample half a module inward. With a module size of 10, samples fall at
        // offsets 5, 15, 25 and so on.
        int nudge = moduleSize / 2;
        top += nudge;
        left += nudge;

        com.google.zxing.common.b bits = new com.google.zxing.common.b(matrixWidth, matrixHeight);
        for (int y = 0; y < matrixHeight; y++) {
            int iOffset = top + y * moduleSize;
            for (int x = 0; x < matrixWidth; x++) {
                if (image.e(left + x * moduleSize, iOffset)) {
                    bits.p(x, y);
                }
            }
        }
        return bits;
    }

    private static int moduleSize(int[] leftTopBlack, com.google.zxing.common.b image) throws NotFoundException {
        int width = image.l();
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        // Advances x along the corner's row while image.e holds. The run length becomes the module
        // size.
        while (x < width && image.e(x, y)) {
            x++;
        }
        // A run that reaches the image edge gives no module size, so the image is rejected.
        if (x == width) {
            throw NotFoundException.a();
        }

        int moduleSize = x - leftTopBlack[0];
        // A zero-length run would cause a division by zero above, so it is rejected.
        if (moduleSize == 0) {
            throw NotFoundException.a();
        }
        return moduleSize;
    }

}
