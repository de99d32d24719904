/*
 * Loads http and https URIs by rewriting each one into a GlideUrl and delegating to the GlideUrl
 * loader that the factory fetches from the registry. The loader adds no fetching logic of its own:
 * width, height and options pass through unchanged.
 */
package com.umeng.binding;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpUriLoader implements ModelLoader<Uri, InputStream> {

  /**
   * Fixed, read-only set. Because the lookup of a null scheme simply returns false, handles
   * rejects a URI that has no scheme.
   */
  private static final Set<String> HTTP_SCHEMES = Collections.unmodifiableSet(new HashSet<>(
      Arrays.asList("http", "https")));

  private final ModelLoader<GlideUrl, InputStream> glideUrlLoader;

  public HttpUriLoader(ModelLoader<GlideUrl, InputStream> glideUrlLoader) {
    this.glideUrlLoader = glideUrlLoader;
  }

  @Override
  public LoadData<InputStream> buildLoadData(@androidx.annotation.NonNull Uri model, int width, int height,
      @androidx.annotation.NonNull Options options) {
    return glideUrlLoader.buildLoadData(new GlideUrl(model.toString()), width, height, options);
  }

  @Override
  public boolean handles(@androidx.annotation.NonNull Uri uri) {
    return HTTP_SCHEMES.contains(uri.getScheme());
  }

  public static class HttpFactory implements ModelLoaderFactory<Uri, InputStream> {

    @androidx.annotation.NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(
        ModelLoaderRegistry2 multiFactory) {
      // Resolved once per built loader. The delegate is whatever the registry holds for GlideUrl
      // to InputStream.
      return new HttpUriLoader(
          multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void release() {
    }
  }
}
