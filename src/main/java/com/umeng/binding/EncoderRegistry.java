/*
 * Holds an ordered list of Glide encoders keyed by data class and returns the first one whose
 * class accepts the requested class. Every public method locks on the registry.
 */
package com.umeng.binding;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    private final List<EncoderEntry<?>> encoders = new ArrayList<>();

    public synchronized <Data> void append(@androidx.annotation.NonNull Class<Data> dataClass,
                                           @androidx.annotation.NonNull Encoder<Data> encoder) {
        encoders.add(new EncoderEntry<>(dataClass, encoder));
    }

    public synchronized <Data> void prepend(@androidx.annotation.NonNull Class<Data> dataClass,
                                            @androidx.annotation.NonNull Encoder<Data> encoder) {
        // Inserting at index 0 makes this encoder win over every earlier registration for an
        // overlapping class.
        encoders.add(0, new EncoderEntry<>(dataClass, encoder));
    }

    @androidx.annotation.Nullable
    @SuppressWarnings("unchecked")
    public synchronized <T> Encoder<T> getEncoder(@androidx.annotation.NonNull Class<T> dataClass) {
        final int size = encoders.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry<?> entry = encoders.get(i);
            if (entry.handles(dataClass)) {
                return (Encoder<T>) entry.encoder;
            }
        }
        return null;
    }

    private static final class EncoderEntry<T> {
        private final Class<T> dataClass;
        final Encoder<T> encoder;

        EncoderEntry(@androidx.annotation.NonNull Class<T> dataClass, @androidx.annotation.NonNull Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        boolean handles(@androidx.annotation.NonNull Class<?> dataClass) {
            // True when the requested class equals or extends the registered one.
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
