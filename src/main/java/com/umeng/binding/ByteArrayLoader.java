package com.umeng.binding;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A simple model loader for loading data from byte arrays.
 *
 * @param <Data> The type of data that will be loaded from the byte array (e.g. {@link
 *               java.io.InputStream}).
 */
public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {
    /**
     * The one decoder shared by every fetcher this loader builds.
     */
    private final ByteDecoder<Data> factory;

    /**
     * Converts bytes into the requested data type.
     *
     * @param <Data> The type of data that will be returned.
     */
    public interface ByteDecoder<Data> {
        Class<Data> getDataClass();

        Data decode(byte[] bytes);
    }

    /**
     * Does no I/O: decoding happens synchronously inside loadData, so there is nothing to release
     * or cancel.
     */
    private static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        private final ByteDecoder<Data> decoder;
        private final byte[] data;

        ByteArrayFetcher(byte[] data, ByteDecoder<Data> decoder) {
            this.data = data;
            this.decoder = decoder;
        }

        @NonNull
        @Override
        public Class<Data> getDataClass() {
            return decoder.getDataClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // LOCAL because the bytes are already in memory and nothing is fetched.
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            // The callback receives whatever the decoder returns. The decoders below wrap the
            // array without copying, so later writes to it are visible to the consumer.
            callback.onDataReady(decoder.decode(data));
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }
    }

    public ByteArrayLoader(ByteDecoder<Data> converter) {
        this.factory = converter;
    }

    @Override
    public LoadData<Data> buildLoadData(
            @NonNull byte[] model, int width, int height, @NonNull Options options) {
        // Each load carries the byte array itself as its model and a fresh fetcher around the
        // shared decoder.
        return new LoadData<>(new ObjectKey(model), new ByteArrayFetcher<>(model, factory));
    }

    /**
     * Factory for loaders that wrap byte arrays in {@link java.nio.ByteBuffer ByteBuffers}.
     */
    public static class ByteBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {
        @NonNull
        @Override
        public ModelLoader<byte[], ByteBuffer> build(@NonNull ModelLoaderRegistry2 multiFactory) {
            return new ByteArrayLoader<>(new ByteDecoder<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer decode(byte[] bytes) {
                    // wrap shares the array: position 0, limit equal to the array length.
                    return ByteBuffer.wrap(bytes);
                }
            });
        }

        @Override
        public void release() {
            // Do nothing.
        }
    }

    @Override
    public boolean handles(@NonNull byte[] bytes) {
        // Every byte array is accepted, including an empty one.
        return true;
    }

    /**
     * Factory for loaders that read byte arrays as {@link InputStream InputStreams}.
     */
    public static class StreamFactory implements ModelLoaderFactory<byte[], InputStream> {
        @NonNull
        @Override
        public ModelLoader<byte[], InputStream> build(@NonNull ModelLoaderRegistry2 multiFactory) {
            return new ByteArrayLoader<>(new ByteDecoder<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream decode(byte[] bytes) {
                    // The stream reads the array in place; nothing is copied.
                    return new ByteArrayInputStream(bytes);
                }
            });
        }

        @Override
        public void release() {
            // Do nothing.
        }
    }
}
