/*
 * Glide model loader that turns a File into a data type chosen by a FileOpener. buildLoadData
 * pairs a key for the file with a FileFetcher; the fetcher opens the file through the opener when
 * Glide asks for data and closes it through the same opener in cleanup. The nested factories
 * supply openers for read-only ParcelFileDescriptors and for FileInputStreams.
 */
package com.umeng.binding;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileLoader<Data> implements ModelLoader<File, Data> {
    private static final String TAG = "FileLoader";
    /**
     * Shared by every FileFetcher this loader creates; it decides both how data is opened and how
     * it is closed.
     */
    private final FileLoader.FileOpener<Data> fetcherFactory;

    public FileLoader(FileLoader.FileOpener<Data> fileOpener) {
        this.fetcherFactory = fileOpener;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull File file, int width, int height, @NonNull Options options) {
        // width, height and options affect neither the key nor the fetcher, and nothing is opened
        // until loadData runs.
        return new ModelLoader.LoadData<>(new ObjectKey(file), new FileLoader.FileFetcher<>(file, this.fetcherFactory));
    }

    @Override
    public boolean handles(@NonNull File file) {
        // Every File is accepted, including ones that do not exist; with the shown openers a
        // missing file surfaces later as a failed load from loadData.
        return true;
    }

    /**
     * getDataClass, open and close must agree on one type; a FileNotFoundException from open is
     * reported by the fetcher as a failed load.
     */
    public interface FileOpener<Data> {
        Class<Data> getDataClass();

        Data open(File file) throws FileNotFoundException;

        void close(Data data) throws IOException;
    }

    public static class FileLoaderFactory<Data> implements ModelLoaderFactory<File, Data> {
        private final FileLoader.FileOpener<Data> opener;

        public FileLoaderFactory(FileLoader.FileOpener<Data> opener) {
            this.opener = opener;
        }

        @Override
        @NonNull
        public final ModelLoader<File, Data> build(@NonNull ModelLoaderRegistry2 multiFactory) {
            // The registry argument is not used; each call returns a new loader sharing this
            // factory's opener.
            return new FileLoader<>(this.opener);
        }

        /**
         * Nothing to release, since the factory holds only the opener.
         */
        @Override
        public final void release() {
        }
    }

    public static class ParcelFileDescriptorFactory extends FileLoader.FileLoaderFactory<ParcelFileDescriptor> {
        public ParcelFileDescriptorFactory() {
            super(new FileLoader.FileOpener<ParcelFileDescriptor>() {
                @Override
                public Class<ParcelFileDescriptor> getDataClass() {
                    return ParcelFileDescriptor.class;
                }

                @Override
                public void close(ParcelFileDescriptor data) throws IOException {
                    data.close();
                }

                @Override
                public ParcelFileDescriptor open(File file) throws FileNotFoundException {
                    // read-only mode
                    return ParcelFileDescriptor.open(file, 268435456);
                }
            });
        }
    }

    public static class InputStreamFactory extends FileLoader.FileLoaderFactory<InputStream> {
        public InputStreamFactory() {
            super(new FileLoader.FileOpener<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public void close(InputStream data) throws IOException {
                    data.close();
                }

                @Override
                public InputStream open(File file) throws FileNotFoundException {
                    return new FileInputStream(file);
                }
            });
        }
    }

    private static final class FileFetcher<Data> implements DataFetcher<Data> {
        private final File file;
        private final FileLoader.FileOpener<Data> opener;
        /**
         * Set by loadData and left null if opening fails, so cleanup closes only data that was
         * opened.
         */
        private Data data;

        FileFetcher(File file, FileLoader.FileOpener<Data> opener) {
            this.file = file;
            this.opener = opener;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Data> callback) {
            try {
                // The file is opened on the calling thread, and onDataReady runs only after the
                // try block, so a failure returns early without delivering data.
                this.data = this.opener.open(this.file);
            } catch (FileNotFoundException e) {
                // Logs only when the tag is enabled at debug level.
                if (Log.isLoggable("FileLoader", 3)) {
                    Log.d("FileLoader", "Failed to open file", e);
                }

                callback.onLoadFailed(e);
                return;
            }

            callback.onDataReady(this.data);
        }

        @Override
        public void cleanup() {
            if (this.data != null) {
                try {
                    // Errors from close are discarded so cleanup does not throw.
                    this.opener.close(this.data);
                } catch (IOException e) {
                }
            }

        }

        /**
         * Does nothing; opening completes inside loadData, so there is no pending work to stop.
         */
        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<Data> getDataClass() {
            return this.opener.getDataClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
