/*
 * ImageView target that shows a loaded Drawable by setting it directly on the view; a null
 * resource clears the image.
 */
package com.umeng.binding;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class DrawableImageViewTarget extends ImageViewTarget<Drawable> {
	    public DrawableImageViewTarget(ImageView view) {
	      super(view);
	    }

	    /**
	     * Passes waitForLayout through to the superclass constructor unchanged.
	     */
	    @Deprecated
	    public DrawableImageViewTarget(ImageView view, boolean waitForLayout) {
	      super(view, waitForLayout);
	    }

	    @Override
	    protected void setResource(@Nullable Drawable resource) {
	      view.setImageDrawable(resource);
	    }
}
