package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

/**
 * View binding for the fragment_splash.xml layout.
 */
public final class FragmentSplashBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView splashContainer;

    private FragmentSplashBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView splashContainer) {
        this.rootView = rootView;
        this.splashContainer = splashContainer;
    }

    /**
     * Returns the root of the fragment_splash.xml layout.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates R.layout.fragment_splash without attaching it to a parent.
     *
     * @return an instance of FragmentSplashBinding
     */
    @NonNull
    public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    /**
     * Inflates R.layout.fragment_splash and optionally adds it to the given parent.
     *
     * @return an instance of FragmentSplashBinding
     */
    @NonNull
    public static FragmentSplashBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup intoRoot, boolean attachToRoot) {
        // Attach is always false here; the optional add below keeps the returned binding rooted at
        // the inflated layout.
        View layout = inflater.inflate(R.layout.fragment_splash, intoRoot, false);
        if (attachToRoot) {
            // A null intoRoot with attachToRoot true throws here.
            intoRoot.addView(layout);
        }
        return bind(layout);
    }

    /**
     * Bind to a view hierarchy that has been previously inflated
     *
     * @return an instance of FragmentSplashBinding
     */
    @NonNull
    public static FragmentSplashBinding bind(@NonNull View layout) {
        // The splash container is required; a layout without it fails at bind time instead of on
        // later use.
        FragmentContainerView splashContainer = layout.findViewById(R.id.splashContainer);
        if (splashContainer == null) {
            String missingId = layout.getResources().getResourceName(R.id.splashContainer);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The cast assumes the layout root is a FrameLayout.
        return new FragmentSplashBinding((FrameLayout) layout, splashContainer);
    }
}
