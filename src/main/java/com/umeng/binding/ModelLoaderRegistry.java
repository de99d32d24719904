package com.umeng.binding;

import com.bumptech.glide.Registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps model classes to loaders through the multiFactory and caches the built loader list per
 * model class. Every change to the factories clears the cache.
 */
public class ModelLoaderRegistry {
    private final ModelLoaderCache cache = new ModelLoaderCache();
    private final ModelLoaderRegistry2 multiFactory;

    public ModelLoaderRegistry(@androidx.annotation.NonNull androidx.core.util.Pools.Pool<List<Throwable>> throwableListPool) {
        this(new ModelLoaderRegistry2(throwableListPool));
    }

    private ModelLoaderRegistry(@androidx.annotation.NonNull ModelLoaderRegistry2 multiFactory) {
        this.multiFactory = multiFactory;
    }

    @androidx.annotation.NonNull
    private static <A> Class<A> getModelClass(@androidx.annotation.NonNull A model) {
        // The runtime class is used, so each subclass gets its own cache entry.
        return (Class<A>) model.getClass();
    }

    /**
     * Synchronized so the check and the put happen together. Otherwise two threads could both
     * miss, and the second put would throw IllegalStateException.
     */
    @androidx.annotation.NonNull
    private synchronized <A> List<ModelLoader<A, ?>> getCachedLoaders(@androidx.annotation.NonNull Class<A> modelClass) {
        List<ModelLoader<A, ?>> loaders = cache.get(modelClass);
        if (loaders == null) {
            // This is unmodifiable because the same list is handed to every caller for this model
            // class.
            loaders = Collections.unmodifiableList(multiFactory.buildLoaders(modelClass));
            cache.put(modelClass, loaders);
        }
        return loaders;
    }

    /**
     * Removed factories are released before the cache is cleared.
     */
    private <Model, Data> void teardownLoaders(@androidx.annotation.NonNull List<ModelLoaderFactory<? extends Model, ? extends Data>> factories) {
        for (ModelLoaderFactory<? extends Model, ? extends Data> factory : factories) {
            factory.release();
        }
    }

    public synchronized <Model, Data> void append(@androidx.annotation.NonNull Class<Model> modelClass,
                                                  @androidx.annotation.NonNull Class<Data> dataClass,
                                                  @androidx.annotation.NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        multiFactory.append(modelClass, dataClass, factory);
        // Clear out the cache for the new ModelLoader.
        cache.clear();
    }

    public synchronized <Model, Data> ModelLoader<Model, Data> getLoader(@androidx.annotation.NonNull Class<Model> modelClass,
                                                                         @androidx.annotation.NonNull Class<Data> dataClass) {
        // This result is not cached, so each call builds a new loader.
        return multiFactory.build(modelClass, dataClass);
    }

    @androidx.annotation.NonNull
    public synchronized List<Class<?>> getDataClasses(@androidx.annotation.NonNull Class<?> modelClass) {
        return multiFactory.getDataClasses(modelClass);
    }

    /**
     * This method is not synchronized. Only the cached lookup holds the lock.
     */
    @androidx.annotation.NonNull
    public <A> List<ModelLoader<A, ?>> getModelLoaders(@androidx.annotation.NonNull A model) {
        List<ModelLoader<A, ?>> modelLoaders = getCachedLoaders(getModelClass(model));
        // No loaders at all, or none accepting the model, gives an exception naming the model.
        if (modelLoaders.isEmpty()) {
            throw new Registry.NoModelLoaderAvailableException(model);
        }
        int size = modelLoaders.size();
        // No list is allocated until the first loader accepts the model. The capacity size - i is
        // the most matches still possible. For example, with 5 loaders and a first match at index
        // 2, the capacity is 3.
        List<ModelLoader<A, ?>> filteredLoaders =
                Collections.emptyList();
        boolean isEmpty = true;
        for (int i = 0; i < size; i++) {
            ModelLoader<A, ?> loader = modelLoaders.get(i);
            if (loader.handles(model)) {
                if (isEmpty) {
                    filteredLoaders = new ArrayList<>(size - i);
                    isEmpty = false;
                }

                filteredLoaders.add(loader);
            }
        }

        if (filteredLoaders.isEmpty()) {
            throw new Registry.NoModelLoaderAvailableException(model);
        }
        // This is a new list, so callers can change it without touching the cached one.
        return filteredLoaders;
    }

    public synchronized <Model, Data> void prepend(
            @androidx.annotation.NonNull Class<Model> modelClass,
            @androidx.annotation.NonNull Class<Data> dataClass,
            @androidx.annotation.NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        multiFactory.prepend(modelClass, dataClass, factory);
        // Clear out the cache for the new ModelLoader.
        cache.clear();
    }

    public synchronized <Model, Data> void remove(@androidx.annotation.NonNull Class<Model> modelClass,
                                                  @androidx.annotation.NonNull Class<Data> dataClass) {
        List<ModelLoaderFactory<? extends Model, ? extends Data>> removed = multiFactory.remove(modelClass, dataClass);
        teardownLoaders(removed);
        // Clear out the cache for the removed ModelLoaders.
        cache.clear();
    }

    public synchronized <Model, Data> void replace(@androidx.annotation.NonNull Class<Model> modelClass,
                                                   @androidx.annotation.NonNull Class<Data> dataClass,
                                                   @androidx.annotation.NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        List<ModelLoaderFactory<? extends Model, ? extends Data>> removed = multiFactory.replace(modelClass, dataClass, factory);
        teardownLoaders(removed);
        // Clear out the cache for the removed ModelLoaders.
        cache.clear();
    }

    private static class ModelLoaderCache {
        private final Map<Class<?>, CacheEntry<?>> loadersByModel = new HashMap<>();

        public void clear() {
            loadersByModel.clear();
        }

        @androidx.annotation.Nullable
        public <Model> List<ModelLoader<Model, ?>> get(Class<Model> modelClass) {
            CacheEntry<Model> cacheEntry = (CacheEntry<Model>) loadersByModel.get(modelClass);
            return cacheEntry == null ? null : cacheEntry.loaders;
        }

        public <Model> void put(Class<Model> modelClass, List<ModelLoader<Model, ?>> loaders) {
            // A second put for the same class throws. Callers must check the cache or clear it
            // first.
            CacheEntry<?> previous = loadersByModel.put(modelClass, new CacheEntry<>(loaders));
            if (previous != null) {
                throw new IllegalStateException("Already cached loaders for model: " + modelClass);
            }
        }

        private static class CacheEntry<Model> {
            final List<ModelLoader<Model, ?>> loaders;

            public CacheEntry(List<ModelLoader<Model, ?>> loaders) {
                this.loaders = loaders;
            }
        }
    }
}
