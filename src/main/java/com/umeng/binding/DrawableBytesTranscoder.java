/*
 * Turns a decoded Drawable resource into bytes by dispatching on its runtime type. BitmapDrawable
 * content is wrapped as a pooled bitmap resource and passed to the bitmap transcoder. GifDrawable
 * content goes to the GIF transcoder, and any other drawable yields null. The pool and both
 * transcoders are set once at construction and only read afterward.
 */
package com.umeng.binding;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Converts drawables to byte arrays using the given bitmap or GIF
 * {@link ResourceTranscoder}.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool,
            @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode,
            @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // BitmapResource.obtain wraps the drawable's bitmap together with the pool, so the
            // bitmap transcoder receives a Resource it can recycle back into that pool.
            return bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(),
                    bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return gifTranscoder.transcode(asGifResource(toTranscode), options);
        }
        // Other drawable types, such as a ColorDrawable, are not converted, and callers get null.
        return null;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private static Resource<GifDrawable> asGifResource(
            @NonNull Resource<Drawable> drawable) {
        // Generics forbid casting Resource<Drawable> to Resource<GifDrawable> directly, so the
        // cast goes through the raw type. It is only reached after the instanceof check has
        // confirmed that the content is a GifDrawable.
        return (Resource<GifDrawable>) (Resource) drawable;
    }
}
