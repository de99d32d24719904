/*
 * Serves web page file-upload requests by launching pickers or capture apps from the host Activity
 * and returning the result through whichever callback the request came with. openFileChooser and
 * openFileChooserWithCapture store a single-Uri or String-path callback and choose the camera,
 * camcorder, microphone or a typed chooser from the accept type and capture hint, using request
 * code 202; handleFileResult delivers those results. showFileChooser stores a Uri-array callback
 * and starts a content chooser with a camera option under request code 205; handleUrisResult
 * delivers those results. cameraFilePath is shared state: capture intents set it, and both result
 * handlers fall back to it when the returned Intent carries no data.
 */
package com.talsalin.browser.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.utils.LogUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUploadHandler {
    private static final String TAG = "UploadHandler";

    /**
     * Set to a plain path by createCameraIntent, to a "file:"-prefixed path by
     * createImageCaptureIntent, and cleared by handleAcceptType before each request.
     */
    private String cameraFilePath;
    /**
     * While non-null, openFileChooser returns at once without starting anything.
     */
    private ValueCallback<Uri> singleFileCallback;
    private ValueCallback<String[]> mediaCallback;
    /**
     * Cleared after delivery; a new showFileChooser call first answers any pending one with null.
     */
    private ValueCallback<Uri[]> uriArrayCallback;
    private boolean fileChosen;
    /**
     * True once the fallback chooser has been started because the first intent had no handler; a
     * cancelled result while it is set is swallowed.
     */
    private boolean fallbackLaunched;
    private Activity activity;

    private static final String MIME_IMAGE = "image/*";
    private static final String MIME_VIDEO = "video/*";
    private static final String MIME_AUDIO = "audio/*";

    private static final String CAPTURE_ATTR = "capture";

    private static final String CAMERA_VALUE = "camera";
    private static final String FILESYSTEM_VALUE = "filesystem";
    private static final String CAMCORDER_VALUE = "camcorder";
    private static final String MICROPHONE_VALUE = "microphone";

    private static final String DATE_FORMAT = "yyyyMMdd_HHmmss";

    public FileUploadHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * If no app handles the intent, the general content chooser is tried under the same request
     * code, and a toast is shown only if that fails too.
     */
    private void startActivitySafely(Intent intent) {
        try {
            activity.startActivityForResult(intent, 202);
        } catch (ActivityNotFoundException e) {
            try {
                fallbackLaunched = true;
                activity.startActivityForResult(createContentChooserIntent(), 202);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(activity, R.string.uploads_disabled, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The chooser's main intent is a GET_CONTENT picker for the type, and the capture intent is
     * offered as an extra choice.
     */
    private void startTypedChooser(Intent intent, String type) {
        Intent target = createChooserIntent(intent);
        target.putExtra(Intent.EXTRA_INTENT, createContentIntent(type));
        startActivitySafely(target);
    }

    /**
     * The single-Uri callback gets the Uri, or null for a DRM file. The path callback gets a
     * one-element array only when the path is non-empty and not DRM. For example, a content Uri
     * with no DATA column yields a null path: the Uri callback still gets the Uri, while the path
     * callback gets null.
     */
    private void deliverResult(Uri result, String filePath) {
        boolean isDrm = isDrmFile(filePath);
        if (singleFileCallback != null) {
            if (!isDrm) {
                singleFileCallback.onReceiveValue(result);
            } else {
                singleFileCallback.onReceiveValue(null);
            }
        }

        boolean hasFile = filePath != null && !filePath.isEmpty();
        if (mediaCallback != null) {
            if (hasFile && !isDrm) {
                LogUtils.verbose(TAG, "upload file path:" + filePath);
                mediaCallback.onReceiveValue(new String[]{filePath});
            } else {
                mediaCallback.onReceiveValue(null);
            }
        }
    }

    private void deliverUriArray(Uri[] uris) {
        if (uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(uris);
            // Cleared so the same WebView callback is never answered twice.
            uriArrayCallback = null;
        }
    }

    /**
     * Acts only on an OK result with neither a Uri nor an Intent, which is what a capture app that
     * wrote to EXTRA_OUTPUT may return. In that case it builds the Uri from the camera file, if
     * that file exists, and broadcasts a media scan; otherwise the Uri stays null.
     */
    private Uri resolveResultUri(Uri uri, Intent intent, int resultCode) {
        boolean resultUriNull = uri == null && intent == null && resultCode == Activity.RESULT_OK;
        if (!resultUriNull) return uri;
        File cameraFile = new File(cameraFilePath);
        if (cameraFile.exists()) {
            Intent mediaScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mediaScan.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(MyApplication.requireInstance(), "com.talsalin.browser.fileprovider", cameraFile);
            } else {
                uri = Uri.fromFile(cameraFile);
            }
            mediaScan.setData(uri);
            activity.sendBroadcast(mediaScan);
        }
        return uri;
    }

    /**
     * True only when the carrier config string is "ct" and the path ends in one of the listed
     * extensions; it also shows a toast, so each call can show one.
     */
    private boolean isDrmFile(String filePath) {
        boolean flag = false;
        if ("ct".equals(activity.getResources().getString(R.string.config_carrier_resource))
                && filePath != null && (filePath.endsWith(".fl") || filePath.endsWith(".dm")
                || filePath.endsWith(".dcf") || filePath.endsWith(".dr") || filePath
                .endsWith(".dd"))) {
            flag = true;
            Toast.makeText(activity, R.string.drm_file_unsupported, Toast.LENGTH_LONG).show();
        }
        return flag;
    }

    private Intent createVideoCaptureIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    /**
     * Creates DCIM/browser-photos if needed and names the target after the current time in
     * milliseconds, for example browser-photos/<millis>.jpg. mkdirs returns false when the folder
     * already exists, so the log line appears only on creation.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        if (cameraDataDir.mkdirs()) {
            LogUtils.verbose(TAG, "createCameraIntent cameraDataDir.mkdirs()");
        }
        cameraFilePath = cameraDataDir.getAbsolutePath() + File.separator
                + System.currentTimeMillis() + ".jpg";
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File imageFile = new File(cameraFilePath);
            imageUri = FileProvider.getUriForFile(MyApplication.requireInstance(), "com.talsalin.browser.fileprovider", imageFile);
        } else {
            imageUri = Uri.fromFile(new File(cameraFilePath));
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        return cameraIntent;
    }

    /**
     * The varargs intents become the extra choices; callers add the main EXTRA_INTENT themselves.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, activity.getResources().getString(R.string.choose_upload));
        return chooser;
    }

    private Intent createChooserWithInitial(Intent intent, Intent[] initialIntents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        chooser.putExtra(Intent.EXTRA_TITLE, activity.getResources().getString(R.string.choose_upload));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents);
        return chooser;
    }

    /**
     * The fallback accepts any openable content and offers camera, video and audio capture;
     * building the camera intent here also sets cameraFilePath.
     */
    private Intent createContentChooserIntent() {
        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentIntent.setType("*/*");
        Intent chooser = createChooserIntent(createCameraIntent(), createVideoCaptureIntent(), createAudioCaptureIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, contentIntent);
        return chooser;
    }

    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts generated characters between prefix and suffix and creates the
        // empty file, giving names like JPEG_yyyyMMdd_HHmmss_<generated>.jpg.
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }

    private Intent createContentIntent(String acceptType) {
        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentIntent.setType(acceptType);
        return contentIntent;
    }

    private Intent createAudioCaptureIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * Returns the bare capture intent when no camera app resolves, and returns null when one
     * resolves but the photo file cannot be created, so showFileChooser leaves out the camera
     * option.
     */
    private Intent createImageCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
                intent.putExtra("PhotoPath", cameraFilePath);
            } catch (IOException ex) {
                LogUtils.debugWithError(TAG, "Unable to create Image File", ex);
            }
            if (photoFile != null) {
                // The "file:" prefix lets parseResultUris turn this path straight into a file Uri.
                cameraFilePath = "file:" + photoFile.getAbsolutePath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = FileProvider.getUriForFile(MyApplication.requireInstance(), "com.talsalin.browser.fileprovider", photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {
                    intent.putExtra(MediaStore
                            .EXTRA_OUTPUT, Uri.fromFile(photoFile));
                }
            } else {
                intent = null;
            }
        }
        return intent;
    }

    /**
     * Reads the MediaStore DATA column and returns null if no row or no column comes back (a
     * FileProvider Uri, such as the camera's photo, has no DATA column). The cursor is closed on
     * every path.
     */
    private String queryFilePath(Uri uri) {
        ContentResolver contentResolver = activity.getContentResolver();
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        String path = null;
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnCount() > 0) {
                path = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Only file and content schemes are resolved; any other scheme, or a null Uri, gives null.
     */
    private String getFilePath(Uri uri) {
        String path = null;
        if (uri == null) return path;
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            path = uri.getPath();
        } else if ("content".equals(scheme)) {
            path = queryFilePath(uri);
        }
        return path;
    }

    private String getAcceptType(WebChromeClient.FileChooserParams params) {
        String[] acceptTypes = params.getAcceptTypes();
        String acceptType = "*/*";
        if (acceptTypes != null && acceptTypes.length > 0) {
            acceptType = acceptTypes[0];
        }
        if (TextUtils.isEmpty(acceptType)) {
            acceptType = "*/*";
        } else {
            if (acceptType.contains("jpeg")) {
                acceptType = MIME_IMAGE;
            }
        }
        return acceptType;
    }

    /**
     * Without an Intent, the camera path (if any) becomes the Uri; with an Intent, its data string
     * is used. At most one Uri is returned, and null means nothing was picked.
     */
    private Uri[] parseResultUris(Intent intent) {
        if (intent == null) {
            if (cameraFilePath != null)
                return new Uri[]{Uri.parse(cameraFilePath)};
        } else {
            String dataString = intent.getDataString();
            if (dataString != null) {
                return new Uri[]{Uri.parse(dataString)};
            }
        }
        return null;
    }

    private void openDefaultChooser() {
        startActivitySafely(createContentChooserIntent());
    }

    private boolean handleAcceptType(String mime, String capture, boolean mediaCapture) {
        cameraFilePath = null;
        if (mime.equals(MIME_IMAGE)) {
            if (capture.equals(CAMERA_VALUE) || mediaCapture) {
                startActivitySafely(createCameraIntent());
            } else {
                startTypedChooser(createCameraIntent(), MIME_IMAGE);
            }
            return true;
        } else if (mime.equals(MIME_VIDEO)) {
            if (capture.equals(CAMCORDER_VALUE) ||
                    mediaCapture) {
                startActivitySafely(createVideoCaptureIntent());
            } else {
                startTypedChooser(createVideoCaptureIntent(), MIME_VIDEO);
            }
            return true;
        } else if (mime.equals(MIME_AUDIO)) {
            if (capture.equals(MICROPHONE_VALUE) ||
                    mediaCapture) {
                startActivitySafely(createAudioCaptureIntent());
            } else {
                startTypedChooser(createAudioCaptureIntent(), MIME_AUDIO);
            }
            return true;
        }
        return false;
    }

    private String getMimeType(String input) {
        String[] output = input.split(";");
        return output[0];
    }

    private String getCaptureValue(String input, String mime) {
        String output = input.length() > 0 ? input : FILESYSTEM_VALUE;
        if (!input.equals(FILESYSTEM_VALUE)) {
            return output;
        }
        String[] parameters = mime.split(";");
        for (String parameter : parameters) {
            String[] keyValue = parameter.split("=");
            if (keyValue.length != 2) {
                continue;
            }
            if (CAPTURE_ATTR.equals(keyValue[0])) {
                output = keyValue[1];
            }
        }
        return output;
    }

    String getCameraFilePath() {
        return cameraFilePath;
    }

    boolean hasChosenFile() {
        return fileChosen;
    }

    /**
     * A cancel that follows the fallback chooser returns without answering the callback. Any other
     * result is delivered, so a plain cancel hands the callback a null Uri.
     */
    public void handleFileResult(int resCode, Intent data) {
        if (resCode == Activity.RESULT_CANCELED && fallbackLaunched) {
            fallbackLaunched = false;
            return;
        }

        Uri result = null;
        if (resCode == Activity.RESULT_OK && data != null) {
            result = data.getData();
        }

        result = resolveResultUri(result, data, resCode);
        String filePath = getFilePath(result);
        deliverResult(result, filePath);
        fileChosen = true;
        fallbackLaunched = false;
    }

    public void handleUrisResult(int resCode, Intent data) {
        Uri[] result = null;
        // Any non-OK result delivers null, which tells the WebView that nothing was chosen.
        if (resCode == Activity.RESULT_OK) {
            result = parseResultUris(data);
        }
        deliverUriArray(result);
    }

    /**
     * Only one Uri-array callback is held, so a pending one is answered with null before being
     * replaced. The method always returns true.
     */
    public boolean showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                   WebChromeClient.FileChooserParams fileChooserParams) {
        Intent intent;

        if (uriArrayCallback != null)
            uriArrayCallback.onReceiveValue(null);
        uriArrayCallback = filePathCallback;

        Intent imageCaptureIntent = createImageCaptureIntent();
        Intent contentIntent = createContentIntent(getAcceptType(fileChooserParams));

        Intent[] extraIntents;

        if (imageCaptureIntent != null) {
            extraIntents = new Intent[]{imageCaptureIntent};
        } else {
            extraIntents = new Intent[0];
        }

        intent = createChooserWithInitial(contentIntent, extraIntents);
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

        activity.startActivityForResult(intent, 205);
        return true;
    }


    /**
     * Ignored while an earlier single-Uri request is pending. The MIME part and the capture hint
     * choose the picker, and an unknown MIME type falls back to the default chooser.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        if (singleFileCallback != null) {
            return;
        }
        singleFileCallback = uploadFile;

        String mime = getMimeType(acceptType);
        String captureValue = getCaptureValue(capture, acceptType);
        if (handleAcceptType(mime, captureValue, false)) {
            return;
        }
        openDefaultChooser();
    }

    public void openFileChooserWithCapture(ValueCallback<String[]> uploadFile,
                                           String acceptType, boolean allowMultiple) {
        if (mediaCallback != null) {
            return;
        }
        mediaCallback = uploadFile;

        String mime = getMimeType(acceptType);
        // An empty capture string leaves the choice to the MIME type, and allowMultiple is passed
        // as mediaCapture, so true forces the direct capture app.
        if (handleAcceptType(mime, "", allowMultiple)) {
            return;
        }
        openDefaultChooser();
    }
}
