/*
 * Runs a portrait scanning screen that decodes codes from the live camera preview or from a
 * gallery picture, and returns the text to the caller in a "result" extra with RESULT_OK. onResume
 * checks the camera permission, adds the SurfaceView and calls resumeCamera, which initializes the
 * camera at once or from surfaceCreated. initCamera2 then builds the CaptureActivityHandler and
 * computes framingRect, which each layout pass recomputes. Gallery pictures are decoded on a
 * worker thread with shrinking sample sizes, and the outcome comes back through resultHandler on
 * the main thread. onPause stops the handler, beeper and camera, and onDestroy releases the timer
 * and layout listener.
 */
package com.talsalin.browser.zxing.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.zxing.utils.CaptureActivityHandler;
import com.talsalin.browser.zxing.utils.InactivityTimer;
import com.talsalin.browser.zxing.utils.BeepManager;
import com.talsalin.browser.zxing.utils.ImagePathUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.umeng.binding.DecodeFormatManager;
import com.umeng.binding.ScanCameraManager;
import com.umeng.umzid.pro.BitmapLuminanceSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
  private static final String TAG = "CaptureActivity1";
  /**
   * Request code that onActivityResult matches before it starts decoding the picked gallery image.
   */
  private static final int REQUEST_PICK_IMAGE = 100;
  private static final int DIMENSION_UNIT = 1000;
  private static final int MSG_DECODE_SUCCEED = 300;// 解码成功
  private static final int MSG_DECODE_FAILED = 303;
  /**
   * Request code for the camera permission request; onRequestPermissionsResult ignores results for
   * any other code.
   */
  private static final int REQUEST_PERMISSION_CODE = 1;
  private static final int SCAN_MODE_SINGLE = 1;
  private ScanCameraManager cameraManager;
  private CaptureActivityHandler handler;
  private boolean hasSurface;
  private InactivityTimer inactivityTimer;
  private BeepManager beepManager;
  private Rect framingRect = null;
  private SurfaceView surfaceView = null;
  private RelativeLayout captureContainer;
  private RelativeLayout cropView;
  private ImageView scanLine;
  private View titleParent;
  private View subParent;
  private View captureAppBar;
  private View statusBarView;
  private Camera camera;
  private ImageView lightButton;
  /**
   * Current retry level of the gallery decode. It is reset to 5 before each scan and decremented
   * once per retry, and its square is the sample size, so attempts run 25, 16, 9, 4, 1.
   */
  private int retryTimes = 5;
  private RelativeLayout rootLayout;
  private static String[] mPermissionList = {Manifest.permission.CAMERA};

  private ProgressDialog progressDialog;
  /**
   * Lowest retry level the gallery decode may fall to, set from the image height by
   * isSampleSizeAcceptable on every attempt.
   */
  private int minRetryTimes = 1;
  /**
   * Static, so other classes can read it without an instance; surfaceChanged writes the latest
   * surface height here, and the local of the same name in calculateFramingRect does not touch it.
   */
  public static int previewHeight;

  /**
   * Shared click handler for the album, back and flash views, told apart by view id.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      int id = view.getId();

      if (id == R.id.app_bar_sub_parent) {
        try {
          Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
          startActivityForResult(intent, REQUEST_PICK_IMAGE);

          StatisticsHelper.onEvent(CaptureActivity.this, "scan_open_album");
        } catch (Exception e) {
          e.printStackTrace();
          Intent innerIntent =
              new Intent(
                  Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
          startActivityForResult(innerIntent, REQUEST_PICK_IMAGE);
          StatisticsHelper.onEvent(CaptureActivity.this, "scan_open_album");
        }

      } else if (id == R.id.app_bar_title_parent) {
        finish();
      } else if (id == R.id.light) {
        toggleFlash();
        StatisticsHelper.onEvent(CaptureActivity.this, "san_open_lights");
      }
    }
  };

  /**
   * Finishes with the decoded text in a "result" extra and RESULT_OK; an empty or null text
   * returns early without finishing.
   */
  private void returnScanResult(String result, Bitmap barcode) {

    if (TextUtils.isEmpty(result)) {
      return;
    }
    Intent resultIntent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("result", result);
    resultIntent.putExtras(bundle);
    setResult(RESULT_OK, resultIntent);
    finish();

    StatisticsHelper.onEvent(CaptureActivity.this, "scan_succeed");
  }

  /**
   * Created on the thread that constructs the activity, so messages posted from ScanAlbumTask's
   * worker thread are handled there; success finishes with the text, and failure shows the message
   * in a long toast.
   */
  private Handler resultHandler =
      new Handler() {
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          // progressDialog is set in onActivityResult before the worker starts, so it exists when
          // either message arrives; it is dismissed for every message, including unknown ones.
          progressDialog.dismiss();
          switch (msg.what) {
            case MSG_DECODE_SUCCEED:
              String msgContent = (String) msg.obj;
              returnScanResult(msgContent, null);
              break;
            case MSG_DECODE_FAILED:
              Toast.makeText(CaptureActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
              break;
            default:
              break;
          }
        }
      };

  private void startScanLineAnimation() {
    // Moves the scan line down from the top to 90% of its parent's height over 4.5 seconds,
    // jumping back to the top and repeating without end.
    TranslateAnimation animation =
        new TranslateAnimation(
            Animation.RELATIVE_TO_PARENT,
            0.0f,
            Animation.RELATIVE_TO_PARENT,
            0.0f,
            Animation.RELATIVE_TO_PARENT,
            0.0f,
            Animation.RELATIVE_TO_PARENT,
            0.9f);
    animation.setDuration(4500);
    animation.setRepeatCount(Animation.INFINITE);
    animation.setRepeatMode(Animation.RESTART);
    scanLine.startAnimation(animation);
  }

  /**
   * Asks the decode handler to restart the preview after delayMS milliseconds; nothing happens
   * while handler is null, as it is between onPause and initCamera2.
   */
  public void restartPreviewDelayed(long delayMS) {
    if (handler != null) {
      handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
    }
  }

  private void toggleFlash() {
    // Stores the camera from b() in the camera field, which turnOnFlash and turnOffFlash then use;
    // a null camera leaves the flash and the icon untouched.
    camera = cameraManager.b();
    if (camera == null) {
      return;
    }
    camera.startPreview();
    Camera.Parameters parameters = camera.getParameters();
    String flashMode = parameters.getFlashMode();

    // Only the off and torch modes are switched; any other mode, including null when the device
    // reports no flash support, is left as it is.
    if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
      turnOnFlash(parameters);
    } else if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
      turnOffFlash(parameters);
    }
  }

  /**
   * The light_on icon is shown while the flash is off and light_off while it is on.
   */
  private void turnOffFlash(Camera.Parameters parameters) {
    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    camera.setParameters(parameters);
    lightButton.setImageDrawable(
        ResourcesCompat.getDrawable(getResources(), R.drawable.light_on, null));
  }

  /**
   * Puts the icon back to the flash-off state; onPause calls it.
   */
  private void resetLightIcon() {
    lightButton.setImageDrawable(
        ResourcesCompat.getDrawable(getResources(), R.drawable.light_on, null));
  }

  private void turnOnFlash(Camera.Parameters parameters) {
    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    camera.setParameters(parameters);
    lightButton.setImageDrawable(
        ResourcesCompat.getDrawable(getResources(), R.drawable.light_off, null));
  }

  /**
   * Holds the listener added by the latest initCamera2 call so onDestroy can remove and detach it.
   */
  CaptureLayoutListener layoutListener;

  private void resumeCamera() {
    // The manager is created once and reused across resumes.
    if (cameraManager == null) {
      cameraManager = new ScanCameraManager(getApplication());
    }
    // Cleared so initCamera2 builds a fresh CaptureActivityHandler; onPause has already quit the
    // previous one.
    handler = null;

    if (hasSurface) {
      // surface 仍然存在，surfaceCreated() 不会再回调，这里直接初始化相机
      initCamera2(surfaceView.getHolder());
    } else if (surfaceView != null) {
      // Without a live surface, camera setup waits for surfaceCreated; when surfaceView is still
      // null, as while the camera permission is pending, only the timer is started.
      surfaceView.getHolder().addCallback(this);
    }

    inactivityTimer.start();
  }

  private void showCameraError() {
    // Both the confirm button and cancelling the dialog finish the activity.
    AlertDialog.Builder builder = new AlertDialog.Builder(CaptureActivity.this);
    builder.setTitle(getString(R.string.app_name));
    builder.setMessage(R.string.camera_error);
    builder.setPositiveButton(
        R.string.dialog_confirm,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
    builder.setOnCancelListener(
        new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            finish();
          }
        });
    builder.show();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.capture;
  }

  /**
   * 根据图片高度(千像素)设置最小重试次数，过大的图片不解码
   */
  private boolean isSampleSizeAcceptable(int inSampleSize) {
    // Maps the height in thousands of pixels to a retry floor. A value of 0 or less (under 1000
    // px) allows five attempts with floor 1, and 1 to 6 allow three with floor 3. A value of 7 or
    // more rejects the image and leaves minRetryTimes unchanged. Example: an image 4200 px tall
    // gives 4, so the floor is 3.
    if (inSampleSize <= 0) {
      minRetryTimes = 1;
      return true;

    } else if (inSampleSize <= 5) {
      minRetryTimes = 3;
      return true;

    } else if (inSampleSize <= 6) {
      minRetryTimes = 3;
      return true;

    } else {
      LogUtils.debug(TAG, "getBitmap@@@@@=" + inSampleSize);
    }
    return false;
  }

  /**
   * @param path 原始图片路径
   * @param size 解码时使用的采样率
   * @return 经过压缩的bitmap
   */
  private Bitmap decodeSampledBitmap(String path, int size) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // A bounds-only pass fills outHeight without allocating pixels, so oversized images are
    // rejected before any real decode.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    int height = options.outHeight / 1000;

    if (!isSampleSizeAcceptable(height)) {
      return null;
    }
    // The second pass decodes for real with the given sample size; BitmapFactory rounds a size
    // that is not a power of two down to one, so 25 acts as 16 and 9 as 8.
    options.inSampleSize = size;
    LogUtils.debug(TAG, "size=%%%%%%%%%%%" + size);
    options.inJustDecodeBounds = false;
    Bitmap bitmap;
    try {
      bitmap = BitmapFactory.decodeFile(path, options);
    } catch (OutOfMemoryError e) {
      bitmap = null;
    }
    return bitmap;
  }

  /**
   * Decodes one image file with the reader restricted to 1D, QR and Data Matrix formats; on
   * failure it calls itself with the next lower retry level until retryTimes reaches
   * minRetryTimes. It runs on ScanAlbumTask's thread and mutates retryTimes and minRetryTimes, so
   * it expects one scan at a time. A missing path returns null with no retry.
   */
  public Result decodeQrFromImage(String path, int size) {
    LogUtils.debug("scanningImage", "path" + path);
    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
      return null;
    }
    Bitmap bitmap = decodeSampledBitmap(path, size);

    MultiFormatReader reader = new MultiFormatReader();

    Map<DecodeHintType, Object> hints = new Hashtable<>(2);
    List<com.google.zxing.BarcodeFormat> decodeFormats = new Vector<>();
    // Always true, because the list was just created, so the format list is always the union of
    // the three format sets.
    if (decodeFormats.isEmpty()) {
      decodeFormats = new Vector<>();
      decodeFormats.addAll(DecodeFormatManager.oneDFormats());
      decodeFormats.addAll(DecodeFormatManager.qrCodeFormats());
      decodeFormats.addAll(DecodeFormatManager.dataMatrixFormats());
    }
    hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    reader.setHints(hints);
    Result result = null;
    try {
      // Any decode exception, including when no code is found, is logged and leaves result null,
      // so the retry below runs.
      result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap))));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Traced for a 3000 px tall image after a reset to 5: sizes 25, 16 and 9 are tried. After the
    // third failure retryTimes is 3, not above the floor 3, so null is returned; a 500 px image
    // goes on through 4 and 1.
    if (result == null && (retryTimes > minRetryTimes)) {
      // 重试次数降到最小值之前一直重试，每次减小采样率
      LogUtils.debug("scanningImage", "mRetryTimes" + retryTimes);
      result = decodeQrFromImage(path, (int) Math.pow((--retryTimes), 2));
    }
    return result;
  }

  /**
   * Reads the platform's internal status_bar_height dimension by reflection and converts it to
   * pixels; any reflection or resource failure returns 0.
   */
  private int getStatusBarHeight() {
    try {
      Class<?> c = Class.forName("com.android.internal.R$dimen");
      Object obj = c.newInstance();
      Field field = c.getField("status_bar_height");
      int x = Integer.parseInt(field.get(obj).toString());
      return getResources().getDimensionPixelSize(x);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * 识别从相册中选取的图片中是否包含二维码
   *
   * @param imagePath 图片的路径
   */
  private void scanAlbumImage(String imagePath, int retryTime) {
    // The first attempt uses the square of retryTime, 25 right after onActivityResult's reset; the
    // decoded text or the scan_failed string is then handed to resultHandler.
    Result result = decodeQrFromImage(imagePath, (int) Math.pow(retryTime, 2));
    if (result != null) {
      Message msg = resultHandler.obtainMessage();
      msg.what = MSG_DECODE_SUCCEED;
      msg.obj = result.getText();
      resultHandler.sendMessage(msg);
      StatisticsHelper.onEvent(this, "scan_album_succeed");
    } else {
      Message msg = resultHandler.obtainMessage();
      msg.what = MSG_DECODE_FAILED;
      msg.obj = getResources().getString(R.string.scan_failed);
      resultHandler.sendMessage(msg);
    }
  }

  private void initCamera2(SurfaceHolder surfaceHolder) {
    // Both resumeCamera and surfaceCreated lead here; a null holder throws instead of opening the
    // camera without a target.
    if (surfaceHolder == null) {
      throw new IllegalStateException("No SurfaceHolder provided");
    }

    if (cameraManager.e()) {
      LogUtils.warn(
          TAG, "initCamera() while already open -- late SurfaceView callback?");
      return;
    }
    try {
      cameraManager.f(surfaceHolder);
      // A handler kept from an earlier call is reused; resumeCamera sets it to null, so each
      // resume gets a new one.
      if (handler == null) {
        handler = new CaptureActivityHandler(this, cameraManager, 768);
      }
      // framingRect is computed now and again on every global layout, since view sizes may not be
      // final yet.
      calculateFramingRect();
      layoutListener = new CaptureLayoutListener(this);
      captureContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    } catch (IOException e) {
      LogUtils.exception(TAG, e);
      showCameraError();
    } catch (RuntimeException e) {
      showCameraError();
    }
  }

  /**
   * Static nested class that holds the activity in a field detach clears, so a layout callback
   * after onDestroy finds null and does nothing.
   */
  private static class CaptureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    CaptureActivity activity;

    CaptureLayoutListener(CaptureActivity activity1) {
      this.activity = activity1;
    }

    @Override
    public void onGlobalLayout() {
      if (activity != null) {
        activity.calculateFramingRect();
      }
    }

    public void detach() {
      activity = null;
    }
  }

  /**
   * 需要在初始化后执行，否则CaptureActivity中captureContainer.getWidth()会为0
   */
  private void calculateFramingRect() {
    // Maps the crop view's window rectangle into camera coordinates, taking y of c() as the width
    // and x as the height. Example: container 1080x1920, c() with x 1280 and y 720, crop at left
    // 180 and top 600, size 720x720, topOffset 200. That gives left 180*720/1080=120, top
    // 400*1280/1920=266 and width and height 480, so framingRect is (120, 266, 600, 746).
    int cameraPreviewWidth = cameraManager.c().y;
    int cameraPreviewHeight = cameraManager.c().x;
    //计算框的坐标
    int[] location = new int[2];
    cropView.getLocationInWindow(location);
    /** 标题栏高度加状态栏高度 */
    int topOffset = (int) getResources().getDimension(R.dimen.top_view_height) + statusBarHeight;
    int frameLeft = location[0];
    // The status-bar height is subtracted once, through topOffset, which already includes
    // statusBarHeight.
    int frameTop = location[1] - topOffset;
    int frameWidth = cropView.getWidth();
    int frameHeight = cropView.getHeight();
    int previewWidth = captureContainer.getWidth();
    int previewHeight = captureContainer.getHeight();
    // Each coordinate is multiplied before dividing, so integer division truncates only once.
    int newFrameLeft = frameLeft * cameraPreviewWidth / previewWidth;
    int newFrameTop = frameTop * cameraPreviewHeight / previewHeight;
    int newFrameWidth = frameWidth * cameraPreviewWidth / previewWidth;
    int newFrameHeight = frameHeight * cameraPreviewHeight / previewHeight;
    framingRect = new Rect(newFrameLeft, newFrameTop, newFrameLeft + newFrameWidth, newFrameTop + newFrameHeight);
  }

  /**
   * Bind listener to views
   */
  private void bindClickListeners() {
    titleParent.setOnClickListener(clickListener);
    subParent.setOnClickListener(clickListener);
    lightButton.setOnClickListener(clickListener);
  }

/**
 * Init views
 */

private void initViews() {
  // The spacer is sized to statusBarHeight because onCreate lays content out under the status bar;
  // rootLayout, the spacer's parent, later receives the SurfaceView.
  statusBarView = findViewById(R.id.status_bar_view_layout);
  ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
  layoutParams.height = statusBarHeight;
  statusBarView.setLayoutParams(layoutParams);
  captureAppBar = findViewById(R.id.capture_app_bar);
  titleParent = captureAppBar.findViewById(R.id.app_bar_title_parent);
  subParent = captureAppBar.findViewById(R.id.app_bar_sub_parent);
  lightButton = captureAppBar.findViewById(R.id.light);
  rootLayout = (RelativeLayout) statusBarView.getParent();
  captureContainer = (RelativeLayout) findViewById(R.id.capture_container);
  cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
  scanLine = (ImageView) findViewById(R.id.capture_scan_line);
  inactivityTimer = new InactivityTimer(this);
  beepManager = new BeepManager(this);
}

  /**
   * Only a successful gallery pick starts decoding: retryTimes is reset, a non-cancelable progress
   * dialog blocks the screen, and ScanAlbumTask runs on a new thread so the decode stays off the
   * main thread.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
      retryTimes = 5;
      progressDialog = new ProgressDialog(this);
      progressDialog.setMessage(getResources().getString(R.string.scanning));
      progressDialog.setCancelable(false);
      progressDialog.show();
      new Thread(new ScanAlbumTask(intent)).start();
    }
  }

  /**
   * Locks portrait, keeps the screen on and lets content extend under the status bar, then finds
   * views, wires clicks and starts the scan line; the camera itself is set up later in onResume.
   */
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    //保持屏幕常亮
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    initViews();
    bindClickListeners();
    startScanLineAnimation();
  }

  /**
   * Shuts down the inactivity timer and removes and detaches the layout listener before the base
   * class cleanup.
   */
  @Override
  protected void onDestroy() {
    inactivityTimer.shutdown();
    if (captureContainer != null && layoutListener != null) {
      captureContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
    if (layoutListener != null) {
      layoutListener.detach();
    }
    super.onDestroy();
  }

  /**
   * The decode handler is quit synchronously and dropped before a() is called on the camera
   * manager, and the flash icon is reset.
   */
  @Override
  protected void onPause() {
    if (handler != null) {
      handler.quitSynchronously();
      handler = null;
    }
    inactivityTimer.onPause();
    beepManager.close();
    if (cameraManager != null) {
      cameraManager.a();
    }

    resetLightIcon();
    // Without a live surface the callback is removed, so surfaceCreated cannot start the camera
    // while paused; resumeCamera adds it again.
    if (!hasSurface && surfaceView != null) {
      SurfaceHolder surfaceHolder = surfaceView.getHolder();
      surfaceHolder.removeCallback(this);
    }
    super.onPause();
  }

  /**
   * Logs each permission with its result. The loop stops at the first granted result (0,
   * PERMISSION_GRANTED), and a denied one (-1, PERMISSION_DENIED) shows a short toast; camera
   * setup after a grant is left to onResume's granted branch.
   */
  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == REQUEST_PERMISSION_CODE) {
      for (int i = 0; i < permissions.length; i++) {
        LogUtils.info(
            TAG,
            "\u7533\u8bf7\u7684\u6743\u9650\u4e3a\uff1a" + permissions[i] + ",\u7533\u8bf7\u7ed3\u679c\uff1a" + grantResults[i]);

        if (grantResults[i] == 0) {
          return;
        }
        if (grantResults[i] == -1) {
          Toast.makeText(this, "\u8bf7\u5f00\u542f\u76f8\u673a\u6743\u9650", Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  /**
   * Set after the first permission request, so onResume asks at most once per activity instance; a
   * later resume without the permission starts neither the surface nor the camera.
   */
  boolean permissionRequested;

  /**
   * On API levels above LOLLIPOP the permission is checked at run time; at or below it, the
   * surface is added unconditionally.
   */
  @Override
  protected void onResume() {
    super.onResume();
    boolean cameraPermission = false;
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
      if (!permissionRequested && !cameraPermission) {
        permissionRequested = true;
        ActivityCompat.requestPermissions(
            this,
            mPermissionList,
            REQUEST_PERMISSION_CODE);
        // resumeCamera runs even while the request is pending; surfaceView is still null then, so
        // it only creates the manager and starts the timer.
        resumeCamera();
      } else if (cameraPermission) {
        if (surfaceView == null) {
          addSurfaceView(rootLayout);
        }
        resumeCamera();
      }
    } else { // 其他情况 摄像头没有权限申请
      if (surfaceView == null) {
        addSurfaceView(rootLayout);
      }
      resumeCamera();
    }
  }

  /**
   * Exposes the camera manager, decode handler and framing rectangle to other classes; each may be
   * null before resumeCamera or initCamera2 has set it.
   */
  public ScanCameraManager getCameraManager() {
    return cameraManager;
  }

  public Handler getHandler() {
    return handler;
  }

  public Rect getFramingRect() {
    return framingRect;
  }

  /**
   * Records the surface height in the static previewHeight on every size change.
   */
  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    this.previewHeight = height;
  }

  /**
   * The hasSurface check makes a repeated callback a no-op; initCamera2 still throws when holder
   * is null, even after the warning.
   */
  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (holder == null) {
      LogUtils.debug(
          TAG,
          "*** WARNING *** surfaceCreated() gave us a null surface!");
    }
    if (!hasSurface) {
      hasSurface = true;
      initCamera2(holder);
    }
  }

  /**
   * Clearing hasSurface makes the next resumeCamera wait for surfaceCreated again.
   */
  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    hasSurface = false;
  }

  /**
   * Handles a camera decode result: it marks activity on the timer, beeps and vibrates, and
   * finishes with the text, using the scan_failed string instead when the text is null or empty.
   */
  public void handleDecodeResult(Result rawResult, Bundle bundle) {
    inactivityTimer.onActivity();
    beepManager.playBeepSoundAndVibrate();
    String result = rawResult.getText();
    if (result == null || "".equals(result)) {
      result = getResources().getString(R.string.scan_failed);
    }
    finishWithResult(result);
  }

  /**
   * Creates a full-size SurfaceView at index 0, so it is drawn first, beneath the overlay views
   * that follow it in the container.
   */
  public void addSurfaceView(RelativeLayout container) {
    surfaceView = new SurfaceView(container.getContext());
    container.addView(surfaceView, 0);
    ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    surfaceView.setLayoutParams(layoutParams);
  }

  /**
   * Runs on its own thread and resolves the picked URI to a file path. A failure there leaves the
   * path null, which decodeQrFromImage treats as no result, so the failure toast appears.
   */
  private class ScanAlbumTask implements Runnable {
    Intent intent;

    public ScanAlbumTask(Intent i) {
      intent = i;
    }

    @Override
    public void run() {
      String imagePath = null;
      try {
        //获得图片的uri
        Uri originalUri = intent.getData();
        imagePath = ImagePathUtils.getImagePath(CaptureActivity.this, originalUri);
      } catch (Exception e) {
        e.printStackTrace();
      }
      scanAlbumImage(imagePath, retryTimes);
    }
  }

  /**
   * Delivers the result the same way as returnScanResult: an empty text returns without finishing;
   * otherwise the text goes into the "result" extra with RESULT_OK, and the success event is
   * logged after finish is requested.
   */
  private void finishWithResult(String result) {
    if (TextUtils.isEmpty(result)) {
      return;
    }
    Intent resultIntent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("result", result);
    resultIntent.putExtras(bundle);
    setResult(RESULT_OK, resultIntent);
    finish();
    StatisticsHelper.onEvent(this, "scan_succeed");
  }
}
