/*
 * Adapts a ParcelFileDescriptor to Glide's DataRewinder, so each consumer starts reading from
 * offset 0. The factory a builds one rewinder per descriptor, and the rewinder delegates to the
 * inner holder b, whose a() seeks to the start with Os.lseek and returns the same descriptor.
 * cleanup() leaves the descriptor open, and c() reports whether the API level allows this path at
 * all.
 */
package com.umeng.umzid.pro;

import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;

/**
 * Provides access to a {@link ParcelFileDescriptor} which will always be rewound to the beginning
 * of the descriptor for reading.
 *
 * <p>Use {@link Build.VERSION_CODES#LOLLIPOP} or higher api.
 */
public final class ParcelFileDescriptorRewinder implements DataRewinder<ParcelFileDescriptor> {
    /**
     * Wraps a ParcelFileDescriptor so each a() call returns it rewound to offset 0.
     */
    private final b a;

    /**
     * Holds the descriptor without duplicating it, so later seeks move the offset that every user
     * of this descriptor shares.
     */
    @RequiresApi(21)
    public ParcelFileDescriptorRewinder(ParcelFileDescriptor parcelFileDescriptor) {
        this.a = new b(parcelFileDescriptor);
    }

    @NonNull
    @RequiresApi(21)
    @Override
    public ParcelFileDescriptor rewindAndGet() throws IOException {
        // Every call seeks to the start, so earlier reads do not shift the next consumer.
        return a.a();
    }

    /**
     * Nothing is released, so the descriptor stays owned and closed by whoever created it.
     */
    @Override
    public void cleanup() {
        // Do nothing.
    }

    /**
     * Os.lseek needs API 21. Callers check this before using the factory.
     */
    public static boolean c() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The factory to generate {@link ParcelFileDescriptorRewinder} instances.
     */
    @RequiresApi(21)
    public static final class a implements DataRewinder.Factory<ParcelFileDescriptor> {

        @Override
        @NonNull
        public Class<ParcelFileDescriptor> getDataClass() {
            return ParcelFileDescriptor.class;
        }

        @Override
        @NonNull
        public DataRewinder<ParcelFileDescriptor> build(@NonNull ParcelFileDescriptor data) {
            // A new rewinder is built for each descriptor, but the descriptor object itself is
            // shared with the caller.
            return new ParcelFileDescriptorRewinder(data);
        }
    }

    @RequiresApi(21)
    private static final class b {
        private final ParcelFileDescriptor a;

        b(ParcelFileDescriptor parcelFileDescriptor) {
            this.a = parcelFileDescriptor;
        }

        ParcelFileDescriptor a() throws IOException {
            try {
                // An errno failure from the seek is rethrown as an IOException, so callers see a
                // single exception type.
                Os.lseek(a.getFileDescriptor(), 0, OsConstants.SEEK_SET);
            } catch (ErrnoException e) {
                throw new IOException(e);
            }
            // Always the same descriptor object, now positioned at offset 0 for the next reader.
            return a;
        }
    }
}
