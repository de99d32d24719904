/*
 * View binding for the ssl_warning layout, whose entire content is a single TextView returned by
 * getRoot.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class SslWarningBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private SslWarningBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static SslWarningBinding bind(@NonNull View rootView) {
        // The explicit check gives a named NullPointerException instead of failing inside the
        // cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // No child lookup is done; a root that is not a TextView throws ClassCastException
            // here.
            return new SslWarningBinding((TextView) rootView);
        }
    }

    @NonNull
    public static SslWarningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static SslWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added by hand, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.ssl_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }
}
