/*
 * Supplies the stream case of the asset path fetcher. The base class is handed the asset manager
 * and path, loadResource opens the asset as an InputStream with AssetManager.open, and closeData
 * closes that same stream when the load is finished.
 */
package com.umeng.binding;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Uses an {@link AssetManager} to open an {@link java.io.InputStream} of an asset.
 */
public class AssetStreamFetcher extends AssetPathFetcher<InputStream> {
  public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  @androidx.annotation.NonNull
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  protected void closeData(InputStream data) throws IOException {
    data.close();
  }

  @Override
  protected InputStream loadResource(AssetManager assetManager, String assetPath) throws IOException {
    return assetManager.open(assetPath);
  }
}
