/*
 * A Glide model loader whose loaded data is the model itself. buildLoadData keys the load by the
 * model, and a fetcher hands back that same object immediately, marked as local, so the model
 * passes straight on to decoding. One shared loader and one shared factory serve every type
 * argument through unchecked casts, and the factory's build ignores the registry it is given.
 */
package com.umeng.binding;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;

public class EmptyModelLoader<Model> implements ModelLoader<Model, Model> {
    private static final EmptyModelLoader<?> EMPTY_INSTANCE = new EmptyModelLoader<>();

    @Deprecated
    public EmptyModelLoader() {
    }

    @SuppressWarnings("unchecked")
    public static <T> EmptyModelLoader<T> getInstance() {
        // The single instance holds no state tied to its type parameter, so the cast only retypes
        // it for the caller.
        return (EmptyModelLoader<T>) EMPTY_INSTANCE;
    }

    @Override
    public LoadData<Model> buildLoadData(@NonNull Model model, int width, int height,
                                         @NonNull Options options) {
        return new LoadData<Model>(
                new ObjectKey(model), new ModelFetcher<>(model));
    }

    @Override
    public boolean handles(@NonNull Model model) {
        // Accepts every model, so once registered it matches any model of its type.
        return true;
    }

    public static class Factory<Model> implements ModelLoaderFactory<Model, Model> {
        @SuppressWarnings("rawtypes")
        private static final Factory<?> EMPTY_INSTANCE =
                new Factory();

        @Deprecated
        public Factory() {
        }

        @Override
        @NonNull
        public ModelLoader<Model, Model> build(ModelLoaderRegistry2 multiFactory) {
            return EmptyModelLoader.getInstance();
        }

        @Override
        public void release() {
        }

        @SuppressWarnings("unchecked")
        public static <T> Factory<T> getInstance() {
            return (Factory<T>) EMPTY_INSTANCE;
        }
    }


    // Hands the model itself back as the loaded data.
    private static class ModelFetcher<Model> implements DataFetcher<Model> {
        private final Model model;

        ModelFetcher(Model model) {
            this.model = model;
        }

        @Override
        @NonNull
        @SuppressWarnings("unchecked")
        public Class<Model> getDataClass() {
            // Reports the model's runtime class; for example, a String model gives String.class.
            return ((Class<Model>) model.getClass());
        }

        @Override
        @NonNull
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(@NonNull Priority priority,
                             @NonNull DataCallback<? super Model> callback) {
            // Delivers synchronously on the calling thread, which is why cleanup and cancel have
            // nothing to do.
            callback.onDataReady(model);
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {

        }
    }
}
