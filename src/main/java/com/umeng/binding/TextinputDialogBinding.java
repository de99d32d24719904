/*
 * View binding for the textinput_dialog layout, pairing its ScrollView root with the required
 * EditText text; inflate creates the layout and bind checks for the child.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.talsalin.browser.R;
import androidx.viewbinding.ViewBinding;

public final class TextinputDialogBinding implements ViewBinding {
    @NonNull
    private final ScrollView root;

    @NonNull
    public final EditText text;

    @NonNull
    public static TextinputDialogBinding bind(@NonNull View view) {
        // A missing text view throws a NullPointerException with its resource name, and a root
        // that is not a ScrollView throws ClassCastException on the cast below.
        EditText text = view.findViewById(R.id.text);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.text)));
        }
        return new TextinputDialogBinding((ScrollView) view, text);
    }

    @NonNull
    public static TextinputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextinputDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that the root itself is passed to bind; with attachToParent true,
        // parent must be non-null.
        View root = inflater.inflate(com.talsalin.browser.R.layout.textinput_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private TextinputDialogBinding(@NonNull ScrollView rootView, @NonNull EditText text) {
        this.root = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.root;
    }
}
