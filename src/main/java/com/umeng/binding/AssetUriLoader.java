package com.umeng.binding;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
  private static final String ANDROID_ASSET = "android_asset";

  private static final String ASSET_PREFIX = "file:///android_asset/";

  // Length of ASSET_PREFIX.
  private static final int PREFIX_LENGTH = 22;

  private final AssetManager assetManager;

  private final AssetFetcherFactory<Data> factory;

  public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> factory) {
    this.assetManager = assetManager;
    this.factory = factory;
  }

  @Override
  public LoadData<Data> buildLoadData(@androidx.annotation.NonNull Uri model, int width, int height,
      @androidx.annotation.NonNull com.bumptech.glide.load.Options options) {
    String path = model.toString().substring(PREFIX_LENGTH);
    return new LoadData<>(new ObjectKey(model),
        factory.buildFetcher(assetManager, path));
  }

  @Override
  public boolean handles(@androidx.annotation.NonNull Uri model) {
    return "file".equals(model.getScheme())
        && !model.getPathSegments().isEmpty()
        && ANDROID_ASSET.equals(model.getPathSegments().get(0));
  }

  public static class AssetFileDescriptorFactory
      implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
      AssetFetcherFactory<ParcelFileDescriptor> {
    private final AssetManager assetManager;

    public AssetFileDescriptorFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> buildFetcher(AssetManager assetManager,
        String path) {
      return new AssetFileDescriptorFetcher(assetManager, path);
    }

    @androidx.annotation.NonNull
    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(ModelLoaderRegistry2 multiFactory) {
      // Passes this factory in as the fetcher factory, so every fetcher the loader makes is an
      // AssetFileDescriptorFetcher over the asset manager held by the loader.
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public void release() {
      // Do nothing.
    }
  }

  public static class AssetStreamFactory implements ModelLoaderFactory<Uri, InputStream>,
      AssetFetcherFactory<InputStream> {
    private final AssetManager assetManager;

    public AssetStreamFactory(AssetManager assetManager) {
      this.assetManager = assetManager;
    }

    @Override
    public DataFetcher<InputStream> buildFetcher(AssetManager assetManager,
        String path) {
      return new AssetStreamFetcher(assetManager, path);
    }

    @androidx.annotation.NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry2 multiFactory) {
      return new AssetUriLoader<>(assetManager, this);
    }

    @Override
    public void release() {
      // Do nothing.
    }
  }

  /**
   * Lets one loader class serve several data types: the loader supplies the asset manager and the
   * stripped path, and the implementer chooses the fetcher.
   */
  public interface AssetFetcherFactory<Data> {
    DataFetcher<Data> buildFetcher(AssetManager assets, String path);
  }
}
