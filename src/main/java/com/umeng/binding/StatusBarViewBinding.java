/*
 * Binds the status_bar_view layout, whose root is the only bound view, so view and getRoot()
 * return the same object. inflate creates the layout without attaching it, adds it to the parent
 * when asked, and then calls bind.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsalin.browser.R;

public final class StatusBarViewBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final View rootView;

    @androidx.annotation.NonNull
    public final View view;

    private StatusBarViewBinding(@androidx.annotation.NonNull View rootView,
                                 @androidx.annotation.NonNull View view) {
        this.rootView = rootView;
        this.view = view;
    }

    @Override
    @androidx.annotation.NonNull
    public View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static StatusBarViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static StatusBarViewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.status_bar_view, parent, false);
        // attachToParent true with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static StatusBarViewBinding bind(@androidx.annotation.NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView instead of producing a
        // binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        View view = rootView;

        return new StatusBarViewBinding(rootView, view);
    }
}
