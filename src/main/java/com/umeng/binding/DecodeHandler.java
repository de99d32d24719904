/*
 * Runs barcode decoding for camera preview frames on the looper thread this handler is bound to. A
 * frame arrives in a decode message, is rotated from the landscape camera layout into portrait,
 * and is cropped to the activity's framing rectangle. The crop goes through the shared
 * MultiFormatReader, and the outcome is posted back to the activity's handler: a success message
 * carries the Result and a JPEG thumbnail, and a failure message carries nothing. A quit message
 * stops the looper, and every later message is ignored.
 */
package com.umeng.binding;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talsalin.browser.R;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.zxing.activity.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class DecodeHandler extends Handler {
    private final CaptureActivity activity;
    private final MultiFormatReader reader;
    /**
     * Cleared only by the quit message; once false, handleMessage drops everything, including
     * frames already queued.
     */
    private boolean running = true;

    public DecodeHandler(CaptureActivity captureActivity, Map<DecodeHintType, Object> hints) {
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        this.reader = multiFormatReader;
        multiFormatReader.setHints(hints);
        this.activity = captureActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Frames still in the queue after quit are discarded here rather than decoded.
        if (!this.running) {
            return;
        }
        int what = message.what;
        if (what == R.id.decode) {
            // The frame bytes come in obj; arg1 and arg2 are passed along, but decode takes its
            // dimensions from the camera manager's preview size instead.
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (what == R.id.quit) {
            this.running = false;
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        int previewHeight;
        Result result = null;
        Camera.Size size = null;
        // If the camera manager cannot supply a size, the frame is dropped without posting either
        // a success or a failure message.
        try {
            size = this.activity.getCameraManager().getPreviewSize();
        } catch (Exception ignored) {
        }
        if (size == null) {
            return;
        }
        // Rotate the preview frame by 90 degrees into portrait orientation
        byte[] rotatedData = new byte[data.length];
        int y = 0;
        // Each source byte at row y, column x moves to row x, column height-1-y of the rotated
        // image, whose row length is the old height. For a 4x2 preview, the byte at y=0, x=0 lands
        // at index 0*2+2-0-1=1. Only the first width*height bytes, the luminance plane, are
        // rotated; the rest of rotatedData stays zero.
        while (true) {
            previewHeight = size.height;
            if (y >= previewHeight) {
                break;
            }
            for (int x = 0; x < size.width; x++) {
                rotatedData[x * size.height + size.height - y - 1] = data[size.width * y + x];
            }
            y++;
        }
        // The loop exits with previewHeight holding size.height, so these lines swap the Size
        // object's own fields to portrait dimensions.
        int previewWidth = size.width;
        size.width = previewHeight;
        size.height = previewWidth;
        // The rotated buffer is previewHeight wide and previewWidth tall, which is why the
        // arguments appear swapped.
        PlanarYUVLuminanceSource luminanceSource = buildLuminanceSource(rotatedData, previewHeight, previewWidth);
        if (luminanceSource != null) {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(luminanceSource));
            // Any exception leaves result null, so the frame is reported as failed. The reset in
            // finally clears the reader's state before the next frame.
            try {
                result = this.reader.decodeWithState(binaryBitmap);
            } catch (ReaderException e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.reader.reset();
            }
        }
        Handler handler = this.activity.getHandler();
        // On success with no activity handler, nothing is posted at all.
        if (result != null) {
            if (handler != null) {
                Message obtain = Message.obtain(handler, R.id.decode_succeeded, result);
                Bundle bundle = new Bundle();
                attachBitmap(luminanceSource, bundle);
                obtain.setData(bundle);
                obtain.sendToTarget();
                return;
            }
            return;
        }
        // Failure is posted both when decoding throws and when no luminance source could be built.
        if (handler != null) {
            Message.obtain(handler, R.id.decode_failed).sendToTarget();
        }
    }

    /**
     * Returns null when there is no framing rectangle, or when the rectangle does not fit inside
     * width by height, which makes the constructor throw; the sizes are then logged.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect framingRect = this.activity.getFramingRect();
        if (framingRect == null) {
            return null;
        }
        try {
            return new PlanarYUVLuminanceSource(data, width, height, framingRect.left, framingRect.top, framingRect.width(), framingRect.height(), false);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.verbose("PlanarYUVLuminanceSource", "error : buildLuminanceSource (width, height): （" + width + "," + height + "）；(rect.left" + framingRect.left + "; rect.top " + framingRect.top + "; rect.width() " + framingRect.width() + " ; rect.height() " + framingRect.height() + ")");
            return null;
        }
    }

    /**
     * Renders the cropped luminance as an ARGB thumbnail, compresses it to JPEG at quality 50, and
     * stores the bytes under "barcode_bitmap".
     */
    private static void attachBitmap(PlanarYUVLuminanceSource source, Bundle bundle) {
        int[] pixels = source.renderThumbnail();
        int thumbnailWidth = source.getThumbnailWidth();
        Bitmap createBitmap = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth, source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        createBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
        bundle.putByteArray("barcode_bitmap", byteArrayOutputStream.toByteArray());
    }
}
