/*
 * Lets Glide decode a Drawable source into a Drawable resource by wrapping the source unchanged.
 */
package com.umeng.binding;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {

    @Override
    public boolean handles(@androidx.annotation.NonNull Drawable source, @androidx.annotation.NonNull Options options) {
        // Accepts every drawable, whatever the options.
        return true;
    }

    @androidx.annotation.Nullable
    @Override
    public Resource<Drawable> decode(@androidx.annotation.NonNull Drawable source, int width, int height,
                              @androidx.annotation.NonNull Options options) {
        // Requested width, height and options are ignored, and the source is wrapped as is.
        return DrawableResource.create(source);
    }
}
