/*
 * A Glide transition factory that animates only a first resource that did not come from the memory
 * cache; every other load appears at once through NoTransition.
 */
package com.umeng.binding;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public class CacheAwareTransitionFactory<R> implements TransitionFactory<R> {
    private final AnimatedTransition.AnimationFactory factory;
    private AnimatedTransition<R> cachedTransition;

    public CacheAwareTransitionFactory(AnimatedTransition.AnimationFactory factory) {
        this.factory = factory;
    }

    @Override
    public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
        // Memory-cache hits and non-first resources are shown without animation.
        if (dataSource == DataSource.MEMORY_CACHE || !isFirstResource) {

            return NoTransition.get();
        }
        // Created on the first animated load and reused for every later one, so the animation
        // factory is wrapped only once.
        if (cachedTransition == null) {
            cachedTransition = new AnimatedTransition<>(factory);
        }
        return cachedTransition;
    }
}
