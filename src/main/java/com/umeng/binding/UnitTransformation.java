/*
 * Glide Transformation that returns every resource unchanged. One stateless instance serves all
 * type parameters through an unchecked cast in get.
 */
package com.umeng.binding;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class UnitTransformation<T> implements Transformation<T> {
    private static final Transformation<?> INSTANCE = new UnitTransformation<>();

    private UnitTransformation() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> UnitTransformation<T> get() {
        return (UnitTransformation<T>) INSTANCE;
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource,
                                 int outWidth, int outHeight) {
        return resource;
    }

    /**
     * Adding nothing to the digest leaves the disk cache key as it would be without this
     * transformation.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
