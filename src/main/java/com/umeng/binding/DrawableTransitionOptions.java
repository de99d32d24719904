package com.umeng.binding;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.TransitionFactory;

/**
 * Transition options for loads into {@link Drawable}s, built around cross fades.
 */
public final class DrawableTransitionOptions
        extends TransitionOptions<DrawableTransitionOptions, Drawable> {
    @NonNull
    public static DrawableTransitionOptions withTarget(
            @NonNull TransitionFactory<Drawable> target) {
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
    public static DrawableTransitionOptions withCrossFadeBuilder(@NonNull DrawableCrossFadeFactory.Builder builder) {
        return new DrawableTransitionOptions().crossFadeBuilder(builder);
    }

    @NonNull
    public static DrawableTransitionOptions withTransitionFactory(@NonNull DrawableCrossFadeFactory factory) {
        return new DrawableTransitionOptions().crossFade(factory);
    }

    /**
     * Cross fade using a builder with its default settings.
     */
    @NonNull
    public DrawableTransitionOptions crossFade() {
        // Every cross-fade variant ends in crossFade(factory), so the last call made on an
        // instance sets the transition.
        return crossFadeBuilder(new DrawableCrossFadeFactory.Builder());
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
        return crossFadeBuilder(new DrawableCrossFadeFactory.Builder(durationMs));
    }


    /**
     * Builds a {@link DrawableCrossFadeFactory} from the given builder and uses it.
     */
    @NonNull
    public DrawableTransitionOptions crossFadeBuilder(
            @NonNull DrawableCrossFadeFactory.Builder builder) {
        return crossFade(builder.build());
    }


    /**
     * Uses the given {@link DrawableCrossFadeFactory} as the transition.
     */
    @NonNull
    public DrawableTransitionOptions crossFade(
            @NonNull DrawableCrossFadeFactory factory) {
        // Replaces any transition set earlier on these options.
        return transition(factory);
    }
}
