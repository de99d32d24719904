/*
 * Picks the Glide view target for an ImageView from the requested resource class, and throws for
 * classes it cannot display.
 */
package com.umeng.binding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

public class ImageViewTargetFactory {
    @NonNull
    public <Z> ViewTarget<ImageView, Z> buildTarget(@NonNull ImageView view, @NonNull Class<Z> clazz) {
        // Bitmap is matched exactly, while any Drawable subclass such as BitmapDrawable takes the
        // second branch; a class such as File reaches the throw.
        if (Bitmap.class.equals(clazz)) {
            return (ViewTarget<ImageView, Z>) new BitmapImageViewTarget(view);
        } else{
            if ( !Drawable.class.isAssignableFrom(clazz)) {
                throw new IllegalArgumentException("Unhandled class: " + clazz + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            return (ViewTarget<ImageView, Z>) new DrawableImageViewTarget(view);
        }
    }

}
