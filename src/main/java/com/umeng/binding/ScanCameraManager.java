/*
 * Owns at most one Camera. f opens it on first use, attaches the preview surface and records the
 * preview size. startPreview and stopPreview toggle the previewing flag, and requestPreviewFrame
 * posts one frame with that size to a Handler. Calls must go f, then startPreview, then
 * requestPreviewFrame, since the later steps do nothing while the camera is closed or not
 * previewing. a stops the preview and releases the camera.
 */
package com.umeng.binding;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码相机管理：打开/关闭相机、预览，并把预览帧交给解码线程。
 */
public final class ScanCameraManager {

    private Camera camera;
    /** 相机预览分辨率（横屏方向：x 为宽，y 为高） */
    private Point cameraResolution;
    /**
     * Prevents a double start or stop, and frame requests are ignored while it is false.
     */
    private boolean previewing;

    public ScanCameraManager(Context context) {
    }

    /**
     * 打开相机并把预览输出到 holder。
     */
    public synchronized void f(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        // A second call reuses the open camera and only rebinds the surface and reapplies the
        // settings.
        if (theCamera == null) {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none, which is turned into an IOException.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        // 竖屏显示
        theCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = theCamera.getParameters();
        // Continuous picture focus is set only when the device lists it; otherwise the default
        // focus mode stays.
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            theCamera.setParameters(parameters);
        }
        // Parameters are read again so the stored size is the one the camera reports after
        // setParameters.
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        cameraResolution = new Point(size.width, size.height);
    }

    /** 相机是否已打开 */
    public synchronized boolean e() {
        return camera != null;
    }

    /** 关闭相机 */
    public synchronized void a() {
        if (camera != null) {
            // Stopping first also clears any pending frame callback before the camera is released.
            stopPreview();
            camera.release();
            // After this, e() returns false and the next f opens a fresh camera.
            camera = null;
        }
    }

    /** 当前打开的相机，未打开时为 null */
    public Camera b() {
        return camera;
    }

    /** 相机预览分辨率 */
    public Point c() {
        return cameraResolution;
    }

    /** 每次都向相机取一份新的预览尺寸 */
    public Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback keeps a pending frame request from firing after the
            // preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 请求一帧预览数据，送到 handler 的 what 消息（obj 为数据，arg1/arg2 为宽高）。
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // Each call delivers at most one frame, so the decoder must ask again for the next
            // one; a new call replaces a callback still pending.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // Frames are dropped when no handler was given or no size has been recorded.
                    if (handler != null && cameraResolution != null) {
                        // Width and height come from the size stored in f, not from the frame: a
                        // 1920x1080 preview gives arg1 1920, arg2 1080 and the raw bytes as obj.
                        handler.obtainMessage(what, cameraResolution.x, cameraResolution.y, data)
                                .sendToTarget();
                    }
                }
            });
        }
    }
}
