/*
 * Robolectric tests of the QR scanner flow. setUp starts the browser, grants camera permission,
 * registers a back camera and taps the home page's scan button, keeping the intent that tap fires.
 * Each test then builds CaptureActivity from that intent and gives it a code, either as a camera
 * preview frame or as a picked gallery image. returnResultAndExpectTheAddress passes the scanner's
 * result back to MainActivity and checks the current tab's URL. A blank gallery image must instead
 * raise the scan_failed toast and leave the scanner open.
 */
package com.talsalin.browser.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talsalin.browser.AppDriver;
import com.talsalin.browser.BrowserScreen;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The home page's scan button, the camera and the gallery, and the scanned address opens. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private static final String URL = "https://www.example.com/scanned";

    private MainActivity main;
    private Intent scanIntent;

    @Before
    public void setUp() throws Exception {
        main = AppDriver.startBrowser();
        // Camera permission plus one back-facing camera at id 0, so the scanner has a camera it
        // may open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);

        main.findViewById(R.id.navTabSearchScanImage).performClick();
        AppDriver.idle();
        // The scan button only requests the scanner; the intent is kept so the scanner can be
        // built from it and its result delivered against it.
        scanIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanIntent.getComponent().getClassName());
    }

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /**
     * Once the scanner has decoded and finished, hands its result back to the browser as the system
     * does: the current tab opens the scanned address.
     */
    private void returnResultAndExpectTheAddress(CaptureActivity capture) throws Exception {
        // The scanner finishes after a successful decode, so isFinishing is the signal that its
        // result is set.
        AppDriver.waitFor(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The result is delivered to MainActivity by hand, matched to the intent the scan button
        // started with.
        shadowOf(main).receiveResult(scanIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        AppDriver.idle();
        assertEquals(URL, BrowserController.getInstance().getCurrentTab().getUrl());
    }

    @Test
    public void cameraFrameWithQrCodeOpensItsAddress() throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanIntent).setup().get();
        SurfaceView surface = BrowserScreen.find(capture.getWindow().getDecorView(), SurfaceView.class);
        SurfaceHolder holder = surface.getHolder();
        // Tells every callback registered on the fake holder that the surface now exists, as the
        // system would once the SurfaceView is ready.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        AppDriver.idle();

        // A landscape preview frame (Y plane) whose portrait view shows the code in the scan box.
        Camera.Size size = capture.getCameraManager().getPreviewSize();
        int w = size.width;
        int h = size.height;
        Rect box = capture.getFramingRect();
        assertNotNull(box);
        // The code is drawn as a square filling the shorter side of the box.
        int side = Math.min(box.width(), box.height());
        BitMatrix code = new QRCodeWriter().encode(URL, BarcodeFormat.QR_CODE, side, side);
        // A Y plane of w*h luminance bytes followed by half as many chroma bytes; for example,
        // 640x480 gives 307200 + 153600 = 460800. Only the Y plane is filled.
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // frame pixel (x, y) shows at portrait column h-1-y, row x
                int col = h - 1 - y - box.left;
                int row = x - box.top;
                // Pixels outside the box stay white, and pixels inside take black or white from
                // the matching code module.
                boolean black = col >= 0 && row >= 0 && col < side && row < side && code.get(col, row);
                frame[w * y + x] = (byte) (black ? 0 : 255);
            }
        }
        // Feeds the frame through the preview callback of the camera object the manager's b()
        // returns, as one camera frame.
        shadowOf(capture.getCameraManager().b()).invokePreviewCallback(frame);
        returnResultAndExpectTheAddress(capture);
    }

    /**
     * NATIVE graphics mode lets the picked PNG decode into real pixels for the scanner to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryImageWithQrCodeOpensItsAddress() throws Exception {
        returnResultAndExpectTheAddress(pickImage(qrImage(URL)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryImageWithoutCodeSaysSo() throws Exception {
        CaptureActivity capture = pickImage(qrImage(null));
        String failed = capture.getString(R.string.scan_failed);
        AppDriver.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // After a failed decode the scanner stays open instead of returning a result.
        assertFalse(capture.isFinishing());
    }

    /** The gallery button, then the picked image comes back from the gallery. */
    private CaptureActivity pickImage(File image) {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanIntent).setup().get();
        // app_bar_sub_parent is the gallery button; it must start an ACTION_PICK intent, answered
        // below with the image's URI.
        capture.findViewById(R.id.app_bar_sub_parent).performClick();
        Intent pick = shadowOf(capture).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image comes back as a file URI to the temporary PNG.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        return capture;
    }

    /** A PNG holding the text as a QR code, or a blank one for null. */
    private static File qrImage(String text) throws Exception {
        // 300x300 pixels, one RGB pixel per matrix cell; a null text skips encoding, so every
        // pixel is white, 0xffffff.
        int side = 300;
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        BitMatrix code = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                image.setRGB(x, y, code != null && code.get(x, y) ? 0 : 0xffffff);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
