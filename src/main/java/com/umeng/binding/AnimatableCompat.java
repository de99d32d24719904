/*
 * Extends Animatable with registration of AnimationCallbackCompat objects. Callers override only
 * the start or end hook they need. On API 23 and above, the same object yields a platform
 * Animatable2.AnimationCallback that forwards to those hooks.
 */
package com.umeng.binding;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

public interface AnimatableCompat extends Animatable {

    /**
     * Interface definition for a callback to be invoked when an {@link AnimatableCompat}
     * ends.
     */
    abstract class AnimationCallbackCompat {
        /**
         * Runs after an animation has ended.
         **/
        public void  onAnimationEnd2(Drawable drawable) {}
        /**
         * Runs after an animation has started.
         **/
        public void  onAnimationStart2(Drawable drawable) {}
        /**
         * 将旧有动画回调兼容成新系统的回调方法
         **/
        Animatable2.AnimationCallback callback;
        /**
         * Creates the forwarding callback once and caches it in callback, so repeated calls return
         * the same instance. A later platform unregister call can then match the object that was
         * registered earlier. Animatable2 exists only from API 23, hence the annotation.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        Animatable2.AnimationCallback getAnimationCallback() {
            if (callback==null){
                callback = new Animatable2.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        onAnimationEnd2(drawable);
                    }

                    @Override
                    public void onAnimationStart(Drawable drawable) {
                        onAnimationStart2(drawable);
                    }

                };
            }
            return callback;
        }
    }
    void registerAnimationCallback(@NonNull AnimationCallbackCompat callback);
    boolean unregisterAnimationCallback(@NonNull AnimationCallbackCompat callback);
    void clearAnimationCallbacks();

}
