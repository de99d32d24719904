/*
 * Declares a loader that puts an image URL into an ImageView and clears it.
 */
package com.talsalin.browser.utils;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader2 {
    void loadImage(Context context, String imageUrl, ImageView imageView);
    void clearImage(Context context, ImageView imageView);
}
