/*
 * Passes the given transition factory to BitmapTranscoderBase for input that is already a Bitmap:
 * toBitmap returns each input as is, without copying or scaling.
 */
package com.umeng.binding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.transition.TransitionFactory;

public class BitmapThumbnailRequest extends BitmapTranscoderBase<Bitmap> {
    public BitmapThumbnailRequest(@NonNull TransitionFactory<Drawable> target) {
        super(target);
    }

    @NonNull
    @Override
    protected Bitmap toBitmap(@NonNull Bitmap bitmap) {
        return bitmap;
    }
}
