package com.umeng.binding;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ThumbnailImageViewTarget;

/**
 * Displays {@link android.graphics.drawable.Drawable}s in an {@link android.widget.ImageView},
 * using each resource as its own drawable.
 */
public class DrawableImageViewTarget2 extends ThumbnailImageViewTarget<Drawable> {

    public DrawableImageViewTarget2(ImageView view) {
        super(view);
    }

    @Deprecated
    public DrawableImageViewTarget2(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    @Override
    protected Drawable getDrawable(Drawable resource) {
        return resource;
    }
}
