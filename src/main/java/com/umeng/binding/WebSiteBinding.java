/*
 * Binds the website layout, whose root is itself a WebSiteGridView; no child views are looked up.
 * inflate inflates the layout and passes the root to bind, which only checks for null and casts.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsalin.browser.R;
import com.talsalin.browser.widget.WebSiteGridView;

/**
 * WebSiteBinding实现了对应父视图的viewbinding功能
 *
 */
public final class WebSiteBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final WebSiteGridView rootView;

    private WebSiteBinding(@NonNull WebSiteGridView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public WebSiteGridView getRoot() {
        return rootView;
    }

    @NonNull
    public static WebSiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebSiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Inflated unattached. attachToParent true adds the root to the parent afterwards, so the
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.website, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebSiteBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a WebSiteGridView.
        return new WebSiteBinding((WebSiteGridView) rootView);
    }
}
