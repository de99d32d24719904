/*
 * Contract for modules that add components to a Glide Registry, given a context and the Glide
 * instance.
 */
package com.umeng.binding;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
interface RegistryModule {
    void registerComponents(@NonNull Context context, @NonNull Glide glide,
                            @NonNull Registry registry);
}
