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

/**
 * View binding for the dialog_listview_max_height.xml layout.
 */
public final class DialogListviewMaxHeightBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private DialogListviewMaxHeightBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * Returns the root of the dialog_listview_max_height.xml layout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates R.layout.dialog_listview_max_height without attaching it to a parent.
     *
     * @return an instance of DialogListviewMaxHeightBinding
     */
    @NonNull
    public static DialogListviewMaxHeightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    /**
     * Inflates R.layout.dialog_listview_max_height and optionally adds it to the given parent.
     *
     * @return an instance of DialogListviewMaxHeightBinding
     */
    @NonNull
    public static DialogListviewMaxHeightBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup intoRoot, boolean attachToRoot) {
        // The layout is inflated unattached and added below, so bind works on the layout root, not
        // on intoRoot.
        View layout = inflater.inflate(R.layout.dialog_listview_max_height, intoRoot, false);
        if (attachToRoot) {
            // Throws if attachToRoot is true while intoRoot is null.
            intoRoot.addView(layout);
        }
        return bind(layout);
    }

    /**
     * Bind to a view hierarchy that has been previously inflated
     *
     * @return an instance of DialogListviewMaxHeightBinding
     */
    @NonNull
    public static DialogListviewMaxHeightBinding bind(@NonNull View layout) {
        // This layout has no child views with required IDs, so the only check is that a root is
        // given.
        Objects.requireNonNull(layout, "rootView");
        // A root that is not a LinearLayout fails here with a ClassCastException.
        return new DialogListviewMaxHeightBinding((LinearLayout) layout);
    }
}
