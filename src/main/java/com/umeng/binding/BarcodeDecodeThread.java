/*
 * Runs a looper thread that owns the decode handler, configured with the barcode formats a capture
 * screen should look for. The constructor fixes the format hints, run() creates the handler on
 * this thread and opens the latch, and getHandler() lets other threads wait for that handler
 * before posting to it.
 */
package com.umeng.binding;

import android.os.Handler;
import android.os.Looper;

import com.talsalin.browser.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class BarcodeDecodeThread extends Thread {

    public static final String BARCODE_BITMAP = "barcode_bitmap";
    public static final int MODE_ONE_D = 0x100;
    public static final int MODE_QR = 0x200;
    public static final int MODE_ALL = MODE_ONE_D | MODE_QR;
    private final CaptureActivity activity;
    private final Map<DecodeHintType, Object> hints;
    private Handler handler;
    private final CountDownLatch handlerLatch;

    public BarcodeDecodeThread(CaptureActivity activity, int mode) {
        this.activity = activity;
        handlerLatch = new CountDownLatch(1);
        hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        Collection<BarcodeFormat> decodeFormats = new ArrayList<BarcodeFormat>();
        // AZTEC and PDF_417 are added whatever the mode; an unrecognised mode such as 0 leaves
        // only these two formats.
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.AZTEC));
        decodeFormats.addAll(EnumSet.of(BarcodeFormat.PDF_417));
        switch (mode) {
            case MODE_ONE_D:
                decodeFormats.addAll(DecodeFormatManager.oneDFormats());
                break;
            case MODE_QR:
                decodeFormats.addAll(DecodeFormatManager.qrCodeFormats());
                break;
            case MODE_ALL:
                decodeFormats.addAll(DecodeFormatManager.oneDFormats());
                decodeFormats.addAll(DecodeFormatManager.qrCodeFormats());
                break;
            default:
                break;
        }

        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    }

    /** Blocks until the decode handler has been created on this thread. */
    public Handler getHandler() {
        try {
            // If the wait is interrupted, the method returns the field as it stands, which is null
            // when run() has not yet assigned it.
            handlerLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        // The handler attaches to the looper of the thread that builds it, so prepare must come
        // first; countDown follows the assignment so waiters see the handler.
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        handlerLatch.countDown();
        Looper.loop();
    }

}
