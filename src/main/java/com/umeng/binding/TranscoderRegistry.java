package com.umeng.binding;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.ArrayList;
import java.util.List;

/**
 * All access is synchronized on the registry, so registration and lookup may happen on different
 * threads.
 */
public class TranscoderRegistry {
    private final List<Entry<?, ?>> transcoders = new ArrayList<>();

    /**
     * Registers the given {@link ResourceTranscoder} to convert from the given {@link Class} to the given {@link Class}.
     *
     * @param decodeClass    The resource class to transcode.
     * @param transcodeClass The type of transcoded resource.
     * @param transcoder     The transcoder to register.
     */
    public synchronized <Z, R> void register(
            @NonNull Class<Z> decodeClass, @NonNull Class<R> transcodeClass,
            @NonNull ResourceTranscoder<Z, R> transcoder) {
        // Entries are kept in registration order and lookups take the first match, so earlier
        // registrations win.
        transcoders.add(new Entry<>(decodeClass, transcodeClass, transcoder));
    }

    /**
     * Returns the {@link ResourceTranscoder} capable of converting the given resource to the given class.
     *
     * @param decodedClass    The resource class to transcode.
     * @param transcodedClass The type of transcoded resource.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public synchronized <Z, R> ResourceTranscoder<Z, R> get(@NonNull Class<Z> decodedClass,
                                                        @NonNull Class<R> transcodedClass) {
        // If the decoded type already is the requested type, a unit transcoder is returned and
        // registered entries are not consulted.
        if (transcodedClass.isAssignableFrom(decodedClass)) {
            return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
        }

        for (Entry<?, ?> entry : transcoders) {
            if (entry.matches(decodedClass, transcodedClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }

        // No match throws here, whereas getTranscodeClasses returns an empty list in the same
        // case.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + decodedClass
                + " to " + transcodedClass);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
            @NonNull Class<Z> decodedClass, @NonNull Class<R> transcodedClass) {
        List<Class<R>> result = new ArrayList<>();

        if (transcodedClass.isAssignableFrom(decodedClass)) {
            result.add(transcodedClass);
            return result;
        }

        for (Entry<?, ?> entry : transcoders) {
            if (entry.matches(decodedClass, transcodedClass)) {
                // One element is added per matching entry, so two matching entries put the same
                // class in the list twice.
                result.add(transcodedClass);
            }
        }

        return result;
    }

    private static final class Entry<Z, R> {
        private final Class<Z> dataClass;
        private final Class<R> resourceClass;
        final ResourceTranscoder<Z, R> transcoder;

        Entry(@NonNull Class<Z> dataClass,
              @NonNull Class<R> resourceClass,
              @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            // Matches when the registered data class accepts the decoded class and the requested
            // class accepts the registered output. For example, an entry for Object to String
            // matches a request from Integer to CharSequence.
            return this.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
