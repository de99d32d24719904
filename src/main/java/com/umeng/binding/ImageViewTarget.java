/*
 * Base Glide target that shows loaded content in an ImageView. Subclasses supply setResource,
 * while this class puts placeholder and error drawables on the view and tracks the current
 * resource when it is Animatable. onStart and onStop start and stop that animation, and each load
 * event resets it. When a transition draws the resource itself, only the animation is started,
 * since the transition has already placed the content.
 */
package com.umeng.binding;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 有时候，加载完成后，显示的是Bitmap或Drawable类型的数据，
 * 则需要把这两类数据设置为ImageView的资源，这时用ImageViewTarget,继承自ViewTarget
*/
public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> implements Transition.ViewAdapter {
    /**
     * Held only while the current resource is Animatable; startAnimatable replaces or clears it on
     * every resource change.
     */
    @Nullable
    private Animatable animatable;

    @Deprecated
    public ImageViewTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    protected abstract void setResource(@Nullable Z resource);

    private void setResourceInternal(@Nullable Z resource) {
        setResource(resource);
        startAnimatable(resource);
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // Clearing the resource first drops the previous image and its animation reference before
        // the placeholder is shown.
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        setResourceInternal(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // Stopped before the reference is cleared, so an animation from a cleared load does not
        // keep running.
        if (animatable != null) {
            animatable.stop();
        }
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Z resource,
            @Nullable Transition<? super Z> transition) {
        // Without a transition that handled the resource, set it directly.
        if (transition == null || !transition.transition(resource, this)) {
            setResourceInternal(resource);
        } else {
            // The transition returned true, meaning it set the content on the view itself, so only
            // the animation still needs starting.
            startAnimatable(resource);
        }
    }

    @Nullable
    @Override
    public Drawable getCurrentDrawable() {
        return view.getDrawable();
    }

    private void startAnimatable(@Nullable Z resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }
}
