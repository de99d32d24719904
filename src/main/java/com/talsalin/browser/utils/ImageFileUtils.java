/*
 * Decodes images from byte arrays or files into bitmaps sized for icons and thumbnails, and saves
 * bitmaps as PNG files. The byte decoders first call getScaleOptions, which reads only the image
 * bounds and picks a sample size from the screen size, and then pass those options to decodeBytes.
 * If building the options throws, decodeBytes falls back to plain RGB_565 options. One shared
 * instance is created on the first getInstance call.
 */
package com.talsalin.browser.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.umeng.binding.ng;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtils {
    private static final String LOG_TAG = "BitmapHelper";
    /**
     * Target sizes are given for a 1280x1920 screen, and getScaleOptions scales them to the real
     * screen.
     */
    private static final int REF_WIDTH = 1280;
    private static final int REF_HEIGHT = 1920;
    private static final int THUMBNAIL_SIZE = 168;
    private static final int ICON_SIZE = 78;
    private static final int AVATAR_SIZE = 78;
    /**
     * RGB_565 uses 2 bytes per pixel with no alpha; no sample size is set, so the image keeps its
     * full size.
     */
    private BitmapFactory.Options createRgb565Options() {
        BitmapFactory.Options defaultOpts = new BitmapFactory.Options();
        defaultOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        return defaultOpts;
    }

    private static ImageFileUtils INSTANCE;
    /**
     * These limits are used only by decodeFileScaled, to choose RGB_565.
     */
    private static final int MAX_THUMB_WIDTH = 720;
    private static final int MAX_THUMB_HEIGHT = 60;

    public static ImageFileUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ImageFileUtils();
        }
        return INSTANCE;
    }

    private BitmapFactory.Options getScaleOptions(byte[] data, int targetWidth, int targetHeight) throws Exception {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inJustDecodeBounds = true;
        DisplayMetrics displayMetrics = ng.s();
        final int screenWidth = displayMetrics.widthPixels, screenHeidth = displayMetrics.heightPixels;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight; a null array
        // throws here, and the callers catch it.
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        final int width = opts.outWidth;
        final int height = opts.outHeight;
        // Integer math scales the target to the screen: 78 on a 1080-wide screen gives
        // 78*1080/1280 = 65, and 78 on a 1920-high screen stays 78. For a 260x260 image the scales
        // are 0.25 and 0.3, the smaller one wins, and inSampleSize becomes round(1/0.25) = 4.
        final int maxImageSize = targetWidth * screenWidth / REF_WIDTH;
        final int maxImageHeight = targetHeight * screenHeidth / REF_HEIGHT;
        float scale = 1;
        if (width > maxImageSize || height > maxImageHeight) {
            float widthScale = (float) maxImageSize / (float) width;
            float heightScale = (float) maxImageHeight / (float) height;
            scale = widthScale < heightScale ? widthScale : heightScale;
        }
        // An image inside both limits keeps scale 1 and inSampleSize 1; BitmapFactory rounds other
        // values down to a power of two.
        opts.inSampleSize = Math.round(1.0f / scale);
        // Cleared so that decodeBytes decodes real pixels with these options.
        opts.inJustDecodeBounds = false;
        LogUtils.verbose(LOG_TAG, "getScaleOptions " +
                "outWidth = " + width + " , " +
                "outHeight = " + height + " , "+
                "maxWidth = " + maxImageSize + " , " +
                "maxHeight = " + maxImageHeight + " , " +
                "scale = " + scale + " , " +
                "screenWidth = " + screenWidth + " , " +
                "screenHeidth = " + screenHeidth  + " ," +
                "opts.inSampleSize = " + opts.inSampleSize);
        return opts;
    }

    /**
     * Skips null and already recycled bitmaps, so repeated calls on the same bitmap do nothing.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Any existing file at savePath is deleted first; write errors are only printed, and the File
     * is returned either way.
     */
    public static File saveBitmapAsPng(Bitmap bitmap, String savePath){
        File file = new File(savePath);
        if(file.exists()){
            file.delete();
        }
        FileOutputStream out;
        try{
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Uses the 78-pixel ICON_SIZE target, the same as decodeListIcon.
     */
    public Bitmap decodeSmallIcon(byte[] data) {
        BitmapFactory.Options options = null;
        try {
            options = getScaleOptions(data, ICON_SIZE, ICON_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeBytes(data, options);
    }


    public Bitmap decodeDefault(byte[] data) {
        return decodeBytes(data, createRgb565Options());
    }

    public Bitmap decodeBytes(byte[] data, BitmapFactory.Options opts) {
        if (opts == null) {
            opts = createRgb565Options();
        }
        Bitmap bitmap = null;
        try {
            // An empty array gives null without calling the decoder; a null array throws inside
            // the try and also gives null.
            if (data.length == 0) bitmap = null;
            else{
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 超出尺寸的本地图片以 RGB_565 解码，减小内存的开销
     */
    public Bitmap decodeFileScaled(String pathName) {
        // Only the bounds are read first: an 800x50 image exceeds the 720 width limit and is
        // decoded as RGB_565 at full size, while a 300x40 image uses the default config.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        final int targetWidth = MAX_THUMB_WIDTH;
        final int targetHeight = MAX_THUMB_HEIGHT;
        final int width = options.outWidth;
        final int height = options.outHeight;
        if (width > targetWidth || height > targetHeight) {
            return BitmapFactory.decodeFile(pathName, createRgb565Options());
        } else {
            return BitmapFactory.decodeFile(pathName);
        }
    }

    public Bitmap decodeListIcon(byte[] data) {
        BitmapFactory.Options options = null;
        try {
            options = getScaleOptions(data, ICON_SIZE, ICON_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeBytes(data, options);
    }

    /**
     * Follows the same path as the icon decoders with a 168-pixel target, so it subsamples less.
     */
    public Bitmap decodeThumbnail(byte [] data) {
        BitmapFactory.Options options = null;
        try {
            options = getScaleOptions(data, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeBytes(data, options);
    }
}
