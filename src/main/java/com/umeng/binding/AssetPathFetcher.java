package com.umeng.binding;

import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.IOException;

/**
 * A base class for DataFetchers that load data from a path in an AssetManager.
 *
 * @param <T> The type of data that will be fetched.
 */
public abstract class AssetPathFetcher<T> implements DataFetcher<T> {
    private static final String TAG = "AssetPathFetcher";
    private final String assetPath;
    private final AssetManager assetManager;
    private T data;

    public AssetPathFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    /**
     * Loads synchronously. Exactly one callback fires for an IOException or a success; any other
     * exception propagates out of this method.
     */
    @Override
    public void loadData(@NonNull Priority priority,
                                 @NonNull DataFetcher.DataCallback<? super T> callback) {
        T result;
        try {
            result = loadResource(assetManager, assetPath);
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to load data from asset manager", e);
            }
            callback.onLoadFailed(e);
            return;
        }

        // Stored before delivery so that cleanup can close the same object. Callers must be done
        // with it before cleanup runs.
        data = result;
        callback.onDataReady(result);
    }

    @Override
    public void cleanup() {
        // Nothing was loaded, or the load failed, so there is nothing to close.
        if (data == null) {
            return;
        }
        try {
            closeData(data);
        } catch (IOException e) {
            // Ignored
        }
    }

    /**
     * Loading finishes inside loadData, so by the time cancel could be called there is nothing in
     * flight.
     */
    @Override
    public void cancel() {
        // Does nothing.
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
    /**
     * Subclasses must implement this method to load the resource from the AssetManager.
     *
     * @param assetManager The AssetManager to use to obtain the data.
     * @param path         The path of the asset we want to load.
     * @return The loaded data.
     * @throws IOException If the asset cannot be loaded.
     */
    protected abstract T loadResource(AssetManager assetManager, String path) throws IOException;

    /**
     * Subclasses must implement this method to close their resource.
     *
     * @param data Data returned from {@link #loadResource(AssetManager, String)}.
     * @throws IOException If closing fails.
     */
    protected abstract void closeData(T data) throws IOException;
}
