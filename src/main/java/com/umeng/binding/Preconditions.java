/*
 * Static argument checks that throw on bad input; all but checkArgument return the checked value,
 * so a call can wrap an assignment.
 */
package com.umeng.binding;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Objects;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkArgument(boolean validArgument, @NonNull String message) {
        if (!validArgument) {
            throw new IllegalArgumentException(message);
        }
    }

    @NonNull
    public static String checkNotEmpty(@Nullable String string) {
        // TextUtils.isEmpty treats both null and zero length as empty, so whitespace-only text
        // passes.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }

        return string;
    }

    @NonNull
    public static <T extends Collection<Y>, Y> T checkNotEmptyCollection(@NonNull T collection) {
        // A null collection throws NullPointerException from isEmpty rather than
        // IllegalArgumentException.
        if (collection.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        return collection;
    }

    @NonNull
    public static <T> T checkNotNull(@Nullable T arg) {
        return checkNotNull(arg, "Argument must not be null");
    }

    @NonNull
    public static <T> T checkNotNull(@Nullable T arg, @NonNull String message) {
        // Throws NullPointerException carrying the message when arg is null.
        return Objects.requireNonNull(arg, message);
    }
}
