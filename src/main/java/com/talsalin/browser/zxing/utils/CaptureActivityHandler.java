/*
 * Runs the scan loop on the UI thread: it starts the decode thread and camera preview, sends a
 * preview frame to the decode thread's handler, and on each decode_failed asks for the next frame.
 * decode_succeeded ends the loop and passes the Result and its Bundle to the activity, and
 * restart_preview resumes it. quitSynchronously stops the camera and the thread when the screen
 * goes.
 */
package com.talsalin.browser.zxing.utils;

import android.os.Handler;
import android.os.Message;

import com.talsalin.browser.R;
import com.talsalin.browser.zxing.activity.CaptureActivity;
import com.google.zxing.Result;
import com.umeng.binding.BarcodeDecodeThread;
import com.umeng.binding.ScanCameraManager;

/**
 * 扫码界面的消息处理：启动预览和解码线程，解码失败时再取一帧，成功时把结果交给界面。
 */
public final class CaptureActivityHandler extends Handler {

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final CaptureActivity activity;
    private final BarcodeDecodeThread decodeThread;
    private final ScanCameraManager cameraManager;
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, ScanCameraManager cameraManager, int decodeMode) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new BarcodeDecodeThread(activity, decodeMode);
        decodeThread.start();
        // Starting in SUCCESS is what lets the restartPreviewAndDecode call below pass its guard
        // and request the first frame.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            activity.handleDecodeResult((Result) message.obj, message.getData());
        } else if (message.what == R.id.decode_failed) {
            // 没识别出来，继续取下一帧
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        // The quit message goes to the decode thread's own handler, and join waits at most 500 ms
        // for the thread to end.
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // 最多等半秒
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Results the decode thread posted before ending are dropped, so none reach the activity
        // after quitting.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        // A restart does nothing in PREVIEW, where a frame is already requested, or in DONE after
        // quitting, so frames are not requested twice.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }
}
