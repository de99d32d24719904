/*
 * Serves InputStreams for media store Uri models. The nested Factory builds a loader from a
 * Context, and handles() accepts only media store URIs. buildLoadData supplies a ThumbFetcher
 * fetcher keyed by an ObjectKey of the Uri, and it returns null load data for requests that are
 * not thumbnail-sized or that fail the target-frame check.
 */
package com.umeng.binding;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import java.io.InputStream;

/** A {@link ModelLoader} that loads {@link InputStream}s for thumbnail-sized requests on {@link Uri}s. */
public class UriLoaderFactory
    implements ModelLoader<Uri, InputStream> {

  private final Context context;

  public UriLoaderFactory(Context context) {
    // The application context is kept, so the loader does not hold a shorter-lived context such as
    // an Activity.
    this.context = context.getApplicationContext();
  }

  @Nullable
  @Override
  public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
      @NonNull com.bumptech.glide.load.Options options) {
    return MediaStoreUtil.isThumbnailSize(width, height) && isFrameUnset(options)
        ? new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildFetcher(context, uri))
        : null;
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return MediaStoreUtil.isMediaStoreUri(uri);
  }

  private boolean isFrameUnset(com.bumptech.glide.load.Options options) {
    Long frameOption = options.get(com.bumptech.glide.load.resource.bitmap.VideoDecoder.TARGET_FRAME);
    // True only when TARGET_FRAME is present and equals -1; an absent option gives false, so
    // buildLoadData returns null.
    return (frameOption != null) && (frameOption == -1);
  }

  /** Factory for {@link UriLoaderFactory}. */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry2 multiFactory) {
      return new UriLoaderFactory(context);
    }

    @Override
    public void release() {
      // Do nothing.
    }
  }
}
