package com.umeng.binding;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;

/**
 * A {@link ResourceTranscoder} that converts {@link Bitmap}s to byte arrays using {@link
 * Bitmap#compress(Bitmap.CompressFormat, int, java.io.OutputStream)}.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapBytesTranscoder() {
        // Quality 100 is the highest value Bitmap.compress accepts. The accepted range is 0 to
        // 100.
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    /**
     * Constructs a new BitmapBytesTranscoder that uses the given {@link Bitmap.CompressFormat} and quality
     * to transcode bitmaps.
     *
     * @param format  The {@link Bitmap.CompressFormat} to use to transcode to byte arrays.
     * @param quality The quality parameter to pass to {@link Bitmap#compress(Bitmap.CompressFormat,
     *                int, java.io.OutputStream)}.
     */
    public BitmapBytesTranscoder(@androidx.annotation.NonNull Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @androidx.annotation.Nullable
    @Override
    public com.bumptech.glide.load.engine.Resource<byte[]> transcode(@androidx.annotation.NonNull com.bumptech.glide.load.engine.Resource<Bitmap> toTranscode, @androidx.annotation.NonNull com.bumptech.glide.load.Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Compression must finish before recycle, because recycling may release the bitmap to a
        // pool for reuse.
        toTranscode.get().compress(format, quality, os);
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
