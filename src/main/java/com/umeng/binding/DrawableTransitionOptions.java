package com.umeng.binding;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.TransitionOptions;

/**
 * Transition options for loads into {@link Drawable}s, built around cross fades.
 */
public final class DrawableTransitionOptions
        extends TransitionOptions<DrawableTransitionOptions, Drawable> {
    @NonNull
    public static DrawableTransitionOptions withTarget(
            @NonNull ImageTarget<Drawable> target) {
        // Uses the given target as the transition instead of a cross fade.
        return new DrawableTransitionOptions().transition(target);
    }

    @NonNull
    public static DrawableTransitionOptions withCrossFade() {
        // Cross fade with the builder's default settings.
        return new DrawableTransitionOptions().crossFade();
    }

    @NonNull
    public static DrawableTransitionOptions withCrossFadeDuration(
            int durationMs) {
        return new DrawableTransitionOptions().crossFadeDuration(durationMs);
    }
    @NonNull
    public static DrawableTransitionOptions withCrossFadeBuilder(@NonNull CrossFadeFactory.CrossFadeBuilder builder) {
        return new DrawableTransitionOptions().crossFadeBuilder(builder);
    }

    @NonNull
    public static DrawableTransitionOptions withTransitionFactory(@NonNull CrossFadeFactory factory) {
        return new DrawableTransitionOptions().crossFade(factory);
    }

    /**
     * Cross fade using a builder with its default settings.
     */
    @NonNull
    public DrawableTransitionOptions crossFade() {
        // Every cross-fade variant ends in crossFade(factory), so the last call made on an
        // instance sets the transition.
        return crossFadeBuilder(new CrossFadeFactory.CrossFadeBuilder());
    }

    /**
     * Cross fade using a builder with the given duration.
     *
     * @param durationMs The duration of the cross fade.
     */
    @NonNull
    public DrawableTransitionOptions crossFadeDuration(
            int durationMs) {
        // The duration is handed to the builder as given; no range check is made here.
        return crossFadeBuilder(new CrossFadeFactory.CrossFadeBuilder(durationMs));
    }


    /**
     * Builds a {@link CrossFadeFactory} from the given builder and uses it.
     */
    @NonNull
    public DrawableTransitionOptions crossFadeBuilder(
            @NonNull CrossFadeFactory.CrossFadeBuilder builder) {
        return crossFade(builder.build());
    }


    /**
     * Uses the given {@link CrossFadeFactory} as the transition.
     */
    @NonNull
    public DrawableTransitionOptions crossFade(
            @NonNull CrossFadeFactory factory) {
        // Replaces any transition set earlier on these options.
        return transition(factory);
    }
}
