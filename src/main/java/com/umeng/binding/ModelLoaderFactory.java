package com.umeng.binding;

import androidx.annotation.NonNull;

/**
 * An interface for a factory that creates a {@link ModelLoader} of
 * a given model type for a given data type.
 *
 * @param <T> The type of model that will be loaded.
 * @param <Y> The type of data that will be loaded from models.
 */
public interface ModelLoaderFactory<T, Y> {
    /**
     * Creates a new {@link ModelLoader} for the given model type and data type.
     *
     * @param multiFactory The registry passed to the factory.
     * @return A new {@link ModelLoader}
     */
    @NonNull
    ModelLoader<T, Y> build(@NonNull ModelLoaderRegistry2 multiFactory);

    /**
     * Lifecycle hook for freeing whatever the factory holds once it is no longer used to build
     * loaders.
     */
    void release();
}
