package com.umeng.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * An interface for lazily retrieving data.
 *
 * @param <T> The type of data that will be retrieved.
 */
public interface DataFetcher<T> {

  /** A callback to make when data loading completes. */
  interface DataCallback<T> {
    /**
     * Called with the loaded data.
     */
    void onDataReady(@Nullable T data);

    /**
     * Called when the load fails.
     *
     * @param e a non-null {@link Exception} indicating why the load failed.
     */
    void onLoadFailed(@NonNull Exception e);
  }

  /**
   * Requests data at the given priority.
   *
   * @param priority The priority with which the request should be completed.
   * @param callback The callback used to return data and exceptions when loads complete.
   */
  void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback);

  /** Cleanup or recycle any resources used by this data fetcher. */
  void cleanup();

  /**
   * Returns the {@link Class} of the data this fetcher will attempt to obtain.
   */
  @NonNull
  Class<T> getDataClass();

  /**
   * Returns a {@link DataSource} representing the source this fetcher will load data from.
   */
  @NonNull
  DataSource getDataSource();

  /**
   * Attempts to cancel the load.
   */
  void cancel();
}
