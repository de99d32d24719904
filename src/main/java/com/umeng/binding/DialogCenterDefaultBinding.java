/*
 * Holds typed references to the views of the dialog_center_default_layout layout: inflate builds
 * the layout and hands its root to bind, which finds each required child by ID and fails if one is
 * absent. The root LinearLayout is both getRoot's result and the container field.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class DialogCenterDefaultBinding implements ViewBinding {
    @NonNull
    public final CheckBox checkBoxConfirm;
    @NonNull
    public final TextView checkBoxText;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView messageConfirm;
    @NonNull
    private final LinearLayout rootView;

    private DialogCenterDefaultBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBoxConfirm, @NonNull TextView checkBoxText, @NonNull LinearLayout container, @NonNull TextView messageConfirm) {
        this.rootView = rootView;
        this.checkBoxConfirm = checkBoxConfirm;
        this.checkBoxText = checkBoxText;
        this.container = container;
        this.messageConfirm = messageConfirm;
    }

    @NonNull
    public static DialogCenterDefaultBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so the exception below names the first missing
        // view; lookups stop at the first failure.
        int i = R.id.check_box_confirm;
        CheckBox checkBoxConfirm = (CheckBox) view.findViewById(R.id.check_box_confirm);
        if (checkBoxConfirm != null) {
            i = R.id.check_box_text;
            TextView checkBoxText = (TextView) view.findViewById(R.id.check_box_text);
            if (checkBoxText != null) {
                // The root itself is the container, so no lookup is needed, and a root that is not
                // a LinearLayout fails here with a ClassCastException.
                LinearLayout container = (LinearLayout) view;
                i = R.id.message_confirm;
                TextView messageConfirm = (TextView) view.findViewById(R.id.message_confirm);
                if (messageConfirm != null) {
                    return new DialogCenterDefaultBinding(container, checkBoxConfirm, checkBoxText, container, messageConfirm);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DialogCenterDefaultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogCenterDefaultBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToParent false still uses the parent's layout params; the root is
        // added below only when asked, and a true flag then needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.dialog_center_default_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
