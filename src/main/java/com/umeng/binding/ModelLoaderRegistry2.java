/*
 * Keeps an ordered list of entries, each pairing a model class and a data class with a factory.
 * append and prepend set lookup priority by position, and remove and replace edit the list. The
 * build methods walk the list in order, matching entries whose registered classes are assignable
 * from the requested ones and asking each factory for a loader. Every operation on the list is
 * synchronized on the registry, so factories run while its lock is held.
 */
package com.umeng.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 按 (model 类, data 类) 登记 {@link ModelLoaderFactory}，并用它们构建 {@link ModelLoader}。
 * {@link ModelLoaderRegistry} 在其上加了按 model 类的缓存。
 */
public class ModelLoaderRegistry2 {

    /**
     * Order matters: earlier entries are tried first by every build method and by the combined
     * loader.
     */
    private final List<Entry<?, ?>> entries = new ArrayList<>();

    public ModelLoaderRegistry2(@NonNull Pools.Pool<List<Throwable>> throwableListPool) {
    }

    synchronized <Model, Data> void append(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
            @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        entries.add(new Entry<>(modelClass, dataClass, factory));
    }

    synchronized <Model, Data> void prepend(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
            @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        // Inserting at index 0 puts this factory ahead of every earlier registration for matching
        // classes.
        entries.add(0, new Entry<>(modelClass, dataClass, factory));
    }

    /**
     * 移除该 (model, data) 的全部工厂并返回它们，由调用方释放。
     */
    @NonNull
    synchronized <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> remove(
            @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
        List<ModelLoaderFactory<? extends Model, ? extends Data>> removed = new ArrayList<>();
        for (Iterator<Entry<?, ?>> it = entries.iterator(); it.hasNext(); ) {
            Entry<?, ?> entry = it.next();
            // Matching is by assignability, so remove(String, InputStream) also removes an entry
            // registered for (Object, InputStream).
            if (entry.handles(modelClass, dataClass)) {
                it.remove();
                // getFactory only casts; the returned object is the factory that was registered.
                removed.add(getFactory(entry));
            }
        }
        return removed;
    }

    @NonNull
    synchronized <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> replace(
            @NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
            @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        // Removes and then appends, so the new factory goes to the end of the list, not to the old
        // entry's position.
        List<ModelLoaderFactory<? extends Model, ? extends Data>> removed = remove(modelClass, dataClass);
        append(modelClass, dataClass, factory);
        return removed;
    }

    /**
     * 能处理该 model 类的全部 loader（任意 data 类），按登记顺序。
     */
    @NonNull
    synchronized <Model> List<ModelLoader<Model, ?>> buildLoaders(@NonNull Class<Model> modelClass) {
        List<ModelLoader<Model, ?>> loaders = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            if (entry.handles(modelClass)) {
                // Each matching factory builds a new loader on every call; nothing is cached in
                // this class.
                loaders.add(this.<Model, Object>build(entry));
            }
        }
        return loaders;
    }

    @NonNull
    synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
        List<Class<?>> result = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            // Data classes already collected are skipped, so two factories for one data class
            // yield it once, in first-registration order.
            if (!result.contains(entry.dataClass) && entry.handles(modelClass)) {
                result.add(entry.dataClass);
            }
        }
        return result;
    }

    /**
     * 构建 model 类到 data 类的 loader；有多个时合成一个，依次交给能处理该 model 的 loader。
     */
    @NonNull
    public synchronized <Model, Data> ModelLoader<Model, Data> build(@NonNull Class<Model> modelClass,
            @NonNull Class<Data> dataClass) {
        final List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            if (entry.handles(modelClass, dataClass)) {
                loaders.add(this.<Model, Data>build(entry));
            }
        }
        // No matching entry is an error here, not an empty loader.
        if (loaders.isEmpty()) {
            throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
        }
        // A single match is returned as is, without the wrapper.
        if (loaders.size() == 1) {
            return loaders.get(0);
        }
        // The wrapper keeps the list built now, so factories registered later are not seen by it.
        return new ModelLoader<Model, Data>() {
            @Nullable
            @Override
            public LoadData<Data> buildLoadData(@NonNull Model model, int width, int height,
                    @NonNull Options options) {
                for (ModelLoader<Model, Data> loader : loaders) {
                    // A loader that handles the model but returns null lets the next one try; null
                    // is returned only when every loader fails.
                    if (loader.handles(model)) {
                        LoadData<Data> loadData = loader.buildLoadData(model, width, height, options);
                        if (loadData != null) {
                            return loadData;
                        }
                    }
                }
                return null;
            }

            @Override
            public boolean handles(@NonNull Model model) {
                // True when any wrapped loader accepts the model.
                for (ModelLoader<Model, Data> loader : loaders) {
                    if (loader.handles(model)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    @SuppressWarnings("unchecked")
    private <Model, Data> ModelLoader<Model, Data> build(Entry<?, ?> entry) {
        // The factory receives this registry; the unchecked cast has no runtime check and relies
        // on the entry having matched the requested classes.
        return (ModelLoader<Model, Data>) entry.factory.build(this);
    }

    @SuppressWarnings("unchecked")
    private static <Model, Data> ModelLoaderFactory<Model, Data> getFactory(Entry<?, ?> entry) {
        return (ModelLoaderFactory<Model, Data>) entry.factory;
    }

    /**
     * One registration; the classes are the bounds the factory was registered for.
     */
    private static class Entry<Model, Data> {
        private final Class<Model> modelClass;
        final Class<Data> dataClass;
        final ModelLoaderFactory<? extends Model, ? extends Data> factory;

        Entry(Class<Model> modelClass, Class<Data> dataClass,
                ModelLoaderFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        boolean handles(Class<?> modelClass, Class<?> dataClass) {
            // Assignability runs from the registered class to the requested one: an entry for
            // (Object, InputStream) handles a request for (String, FileInputStream).
            return handles(modelClass) && this.dataClass.isAssignableFrom(dataClass);
        }

        boolean handles(Class<?> modelClass) {
            return this.modelClass.isAssignableFrom(modelClass);
        }
    }
}
