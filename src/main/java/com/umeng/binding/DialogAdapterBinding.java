/*
 * View binding for the dialog_adapter layout, whose root is a LinearLayout and which exposes no
 * child views; inflate builds the view tree and bind wraps its root.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

import java.util.Objects;

public final class DialogAdapterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public static DialogAdapterBinding bind(@NonNull View view) {
        // A null view fails here with the message rootView, and a root that is not a LinearLayout
        // fails with ClassCastException on the cast below.
        Objects.requireNonNull(view, "rootView");
        return new DialogAdapterBinding((LinearLayout) view);
    }

    @NonNull
    public static DialogAdapterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_adapter, parent, false);
        // Inflating detached and adding afterwards keeps root as the inflated view, so bind gets
        // it rather than the parent; parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private DialogAdapterBinding(@NonNull LinearLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
