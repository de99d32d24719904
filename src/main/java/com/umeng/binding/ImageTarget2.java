/*
 * Glide target of fixed size that, once a resource arrives, clears itself from the RequestManager
 * it was created with. The clear is not done inside onResourceReady. Instead a message carrying
 * the target goes to one main-thread Handler shared by every instance, which calls notifyReady on
 * a later turn of the main loop.
 */
package com.umeng.binding;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageTarget2<Z> extends CustomTarget<Z> {
    private static final int MSG_READY = 1;
    private static final Handler HANDLER =
            new Handler(
                    Looper.getMainLooper(),
                    new Handler.Callback() {

                        @Override
                        public boolean handleMessage(Message message) {
                            if (message.what == MSG_READY) {
                                // message.obj holds the target that sent MSG_READY from
                                // onResourceReady.
                                ImageTarget2<?> target = (ImageTarget2<?>) message.obj;
                                target.notifyReady();
                                return true;
                            }
                            // Returning false passes other message codes on to the Handler's
                            // default handling.
                            return false;
                        }
                    });

    private final RequestManager requestManager;

    private ImageTarget2(RequestManager requestManager, int width, int height) {
        super(width, height);
        this.requestManager = requestManager;
    }

    public static <Z> ImageTarget2<Z> of(RequestManager requestManager, int width, int height) {
        return new ImageTarget2<Z>(requestManager, width, height);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Do nothing.
    }

    void notifyReady() {
        requestManager.clear(ImageTarget2.this);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        // The resource itself is not kept; the target only schedules its own release.
        HANDLER.obtainMessage(MSG_READY, this).sendToTarget();
    }
}
