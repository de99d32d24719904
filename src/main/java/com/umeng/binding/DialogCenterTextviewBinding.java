/*
 * Binds the dialog_center_textview layout, whose root view is itself the single TextView, so
 * rootView and textView refer to the same object.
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

import java.util.Objects;

public final class DialogCenterTextviewBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textView;

    private DialogCenterTextviewBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    public static DialogCenterTextviewBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // The cast throws ClassCastException if the view is not a TextView; no child lookup is
        // done because the root is the text view.
        TextView textView = (TextView) rootView;

        return new DialogCenterTextviewBinding((TextView) rootView, textView);
    }

    @NonNull
    public static DialogCenterTextviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCenterTextviewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets the parent supply layout params without adding
        // the view. The view is added below only on request, and a null parent with attachToParent
        // true throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_center_textview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }
}
