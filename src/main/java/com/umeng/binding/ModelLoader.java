/*
 * Declares a Glide-style loader contract. handles says whether a model is supported, and
 * buildLoadData returns either null when it cannot load or a LoadData that bundles the cache key,
 * any alternate keys and the DataFetcher that fetches the Data.
 */
package com.umeng.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model, Data> {
    class LoadData<Data> {
        public final com.bumptech.glide.load.Key sourceKey;
        public final List<com.bumptech.glide.load.Key> alternateKeys;
        public final DataFetcher<Data> fetcher;

        public LoadData(@NonNull com.bumptech.glide.load.Key sourceKey, @NonNull DataFetcher<Data> fetcher) {
            // With no alternate keys, an immutable empty list is used.
            this(sourceKey, Collections.<com.bumptech.glide.load.Key>emptyList(), fetcher);
        }

        public LoadData(
                @NonNull com.bumptech.glide.load.Key sourceKey,
                @NonNull List<com.bumptech.glide.load.Key> alternateKeys,
                @NonNull DataFetcher<Data> fetcher) {
            // Each argument must be non-null; checkNotNull throws NullPointerException otherwise.
            this.sourceKey = Preconditions.checkNotNull(sourceKey);
            this.alternateKeys = Preconditions.checkNotNull(alternateKeys);
            this.fetcher = Preconditions.checkNotNull(fetcher);
        }
    }


    @Nullable
    LoadData<Data> buildLoadData(@NonNull Model model, int width, int height,
                                 @NonNull com.bumptech.glide.load.Options options);


    boolean handles(@NonNull Model model);
}
