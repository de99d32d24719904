/*
 * Wraps a Drawable as a Glide resource whose class is the drawable's runtime class and whose size
 * is estimated from its intrinsic dimensions; create returns null for a null drawable.
 */
package com.umeng.binding;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class DrawableResource extends com.bumptech.glide.load.resource.drawable.DrawableResource<Drawable> {

    private DrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Nullable
    static com.bumptech.glide.load.engine.Resource<Drawable> create(@Nullable Drawable drawable) {
        if (drawable != null) {
            return new DrawableResource(drawable);
        }

        return null;
    }

    @NonNull
    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public int getSize() {
        // Counts four bytes per pixel, so 100 by 50 gives 20000; the floor of 1 keeps the result
        // positive when an intrinsic side is -1, e.g. -1 by 50 gives -200, which becomes 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
