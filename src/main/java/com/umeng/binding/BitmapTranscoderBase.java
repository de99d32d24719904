/*
 * Adapts a Drawable transition so it can animate any resource type R: build asks the wrapped
 * factory for a Drawable transition with the same data source and cache-key flag. Each returned
 * transition converts the resource with the subclass's toBitmap before delegating to it.
 */
package com.umeng.binding;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public abstract class BitmapTranscoderBase<R> implements TransitionFactory<R> {
    private final TransitionFactory<Drawable> drawableTranscoder;

    public BitmapTranscoderBase(TransitionFactory<Drawable> drawableTranscoder) {
        this.drawableTranscoder = drawableTranscoder;
    }

    @Override
    public Transition<R> build(DataSource dataSource, boolean isFromAlternateCacheKey) {
        Transition<Drawable> wrapped = drawableTranscoder.build(dataSource, isFromAlternateCacheKey);
        return new BitmapTarget(wrapped);
    }


    /**
     * Subclasses supply the Bitmap to show for a resource, and it is called each time a transition
     * runs.
     */
    protected abstract Bitmap toBitmap(R resource);

    private final class BitmapTarget implements Transition<R> {
        private final Transition<Drawable> target;

        BitmapTarget(Transition<Drawable> target) {
            this.target = target;
        }

        @Override
        public boolean transition(R resource, Transition.ViewAdapter animation) {
            // The target view's Resources give the BitmapDrawable that view's display density, so
            // the bitmap is scaled like the view's other drawables.
            Resources resources = animation.getView().getResources();
            BitmapDrawable drawable = new BitmapDrawable(resources, toBitmap(resource));
            return target.transition(drawable, animation);
        }
    }
}
