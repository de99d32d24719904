/*
 * Loads the full contents of a local file into a ByteBuffer for the image pipeline. The factory
 * hands out a new loader on each build. The loader accepts any File and pairs a key built from
 * that file with a fetcher. The fetcher reads the file when loadData is called and reports either
 * the buffer or the IO error to the callback.
 */
package com.umeng.binding;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferFileLoader implements ModelLoader<File, ByteBuffer> {
  private static final String TAG = "ByteBufferFileLoader";

  @Override
  public boolean handles(@NonNull File file) {
    // Every file is accepted, so a missing or unreadable file only shows up later as a failure in
    // loadData.
    return true;
  }

  @Override
  public LoadData<ByteBuffer> buildLoadData(@NonNull File file, int width, int height,
                                         @NonNull Options options) {
    // Width, height and options play no part, so the key depends only on the file.
    return new LoadData<>(new ObjectKey(file), new ByteBufferFetcher(file));
  }

  private static final class ByteBufferFetcher implements DataFetcher<ByteBuffer> {
    private final File file;

    ByteBufferFetcher(File file) {
      this.file = file;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super ByteBuffer> callback) {
      ByteBuffer result;
      try {
        // Reads on the calling thread and returns the whole file as one buffer.
        result = ByteBufferUtil.fromFile(file);
      } catch (IOException e) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Failed to obtain ByteBuffer for file", e);
        }
        // Returning here means exactly one callback fires per call: either this failure or
        // onDataReady below.
        callback.onLoadFailed(e);
        return;
      }

      callback.onDataReady(result);
    }

    /**
     * The fetcher keeps only the File reference, so there is nothing to release or interrupt here
     * or in cancel.
     */
    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @NonNull
    @Override
    public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      // Reported as local data because it comes from a file on the device.
      return DataSource.LOCAL;
    }
  }

  /**
   * Factory for loading {@link ByteBuffer}s from {@link File}s.
   */
  public static class Factory implements ModelLoaderFactory<File, ByteBuffer> {
    @NonNull
    @Override
    public ModelLoader<File, ByteBuffer> build(@NonNull ModelLoaderRegistry2 multiFactory) {
      // Each call returns a new stateless loader, and the registry argument is unused.
      return new ByteBufferFileLoader();
    }

    @Override
    public void release() {
      // Do nothing.
    }
  }
}
