package com.umeng.binding;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;
import java.net.URL;

/**
 * A {@link ModelLoader} for translating {@link URL URLs} into
 * {@link InputStream InputStreams} using a {@link ModelLoader} for loading
 * {@link GlideUrl GlideUrls}.
 */
public class UrlStreamLoader implements ModelLoader<URL, InputStream> {
    private final ModelLoader<GlideUrl, InputStream> urlLoader;

    public UrlStreamLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    /**
     * Every URL is accepted, whatever its scheme, and passed to the GlideUrl loader.
     */
    @Override
    public boolean handles(@NonNull URL url) {
        // Handle all URLs.
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull URL url, int width, int height,
            @NonNull Options options) {
        // The wrapped loader does the actual fetching; size and options pass through unchanged.
        final GlideUrl glideUrl = new GlideUrl(url);
        return urlLoader.buildLoadData(glideUrl, width, height, options);
    }

    /**
     * Factory for loading {@link InputStream InputStreams} from {@link URL URLs}.
     */
    public static class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {
        @NonNull
        @Override
        public ModelLoader<URL, InputStream> build(ModelLoaderRegistry2 multiFactory) {
            // Asks the registry for the GlideUrl-to-InputStream loader that this class delegates
            // to.
            return new UrlStreamLoader(multiFactory.build(GlideUrl.class,
                    InputStream.class));
        }

        @Override
        public void release() {
            // Do nothing.
        }
    }
}
