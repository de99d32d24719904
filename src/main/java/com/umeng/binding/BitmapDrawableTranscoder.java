/*
 * Turns a decoded Bitmap resource into a BitmapDrawable resource for the image-loading pipeline,
 * built against the Resources held here. All three constructors end in the Resources one, which
 * rejects a null value. transcode then wraps the bitmap resource without drawing or copying
 * anything itself.
 */
package com.umeng.binding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  /**
   * Set once at construction and never null afterwards, because the constructor checks it.
   */
  private final Resources resources;

  public BitmapDrawableTranscoder(@NonNull Context context) {
    this(context.getResources());
  }

  /**
   * @deprecated Use {@link #BitmapDrawableTranscoder(Resources)} instead.
   */
  @Deprecated
  public BitmapDrawableTranscoder(@NonNull Resources resources,
      BitmapPool bitmapPool) {
    // The pool argument is ignored, so this behaves the same as the single-argument constructor.
    this(resources);
  }

  public BitmapDrawableTranscoder(@NonNull Resources resources) {
    this.resources = Preconditions.checkNotNull(resources);
  }

  @Nullable
  @Override
  public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode,
      @NonNull Options options) {
    // The Options argument is not consulted. Only the Resources kept here and the incoming bitmap
    // resource shape the result.
    return LazyBitmapDrawableResource.obtain(resources, toTranscode);
  }
}
