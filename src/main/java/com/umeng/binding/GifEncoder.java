/*
 * Writes a GIF drawable to a cache file by copying its encoded byte buffer, and reports whether
 * the write worked. The SOURCE strategy tells Glide to store the original data rather than a
 * transformed result.
 */
package com.umeng.binding;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;

public class GifEncoder implements ResourceEncoder<GifDrawable> {
    private static final String TAG = "GifEncoder";

    @NonNull
    @Override
    public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
        return EncodeStrategy.SOURCE;
    }

    @Override
    public boolean encode(@NonNull Resource<GifDrawable> drawable,
                          @NonNull File file, @NonNull Options options) {
        GifDrawable gifDrawable = drawable.get();
        boolean success = false;
        try {
            ByteBufferUtil.toFile(gifDrawable.getBuffer(), file);
            // Set only after toFile returns. An IOException leaves it false, and the failure is
            // logged only when WARN logging is enabled for this tag.
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Failed to encode GIF drawable data", e);
            }
        }
        return success;
    }
}
