/*
 * Model loader for media-store image URIs that serves only thumbnail-sized requests. It builds a
 * ThumbFetcher image fetcher keyed by the Uri. For other sizes it returns null, so the request
 * falls to other loaders. UriFactory creates a fresh loader on each build call.
 */
package com.umeng.binding;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import java.io.InputStream;

public class UriLoader  implements ModelLoader<Uri, InputStream> {
	  private final Context context;

	  public UriLoader(Context context) {
	    // Keeps the application context, so the loader does not hold on to the caller's own
	    // context.
	    this.context = context.getApplicationContext();
	  }

	  @Override
	  public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height,
	      @NonNull Options options) {
	    // Only thumbnail-sized requests are loaded through the media store thumbnail fetcher.
	    if (MediaStoreUtil.isThumbnailSize(width, height)) {
	      return new LoadData<>(new ObjectKey(model), ThumbFetcher.buildImageFetcher(context, model));
	    }
	    // Returning null declines this request even though handles accepted the Uri.
	    return null;
	  }

	  @Override
	  public boolean handles(@NonNull Uri model) {
	    // Only the Uri is checked here; the size check happens later, in buildLoadData.
	    return MediaStoreUtil.isMediaStoreImageUri(model);
	  }

	  /**
	   * Factory for producing {@link UriLoader}s from {@link Uri}s to {@link InputStream}s.
	   */
	  public static class UriFactory implements ModelLoaderFactory<Uri, InputStream> {
	    private final Context context;

	    public UriFactory(Context context) {
	      this.context = context;
	    }

	    @NonNull
	    @Override
	    public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry2 multiFactory) {
	      // Each build returns a new loader; release has nothing to free.
	      return new UriLoader(context);
	    }

	    @Override
	    public void release() {
	      // Do nothing.
	    }
	  }


}
