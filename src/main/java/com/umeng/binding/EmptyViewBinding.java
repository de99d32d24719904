/*
 * Gives typed access to the empty-list layout: inflate builds the layout and hands it to bind,
 * which looks up the required title view and throws at once if it is absent.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.talsalin.browser.R;

/**
 * View binding for empty_view. The empty list hint.
 */
public final class EmptyViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyTitle;

    private EmptyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyTitle) {
        this.rootView = rootView;
        this.emptyTitle = emptyTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is always the layout root, which bind
        // expects.
        View root = inflater.inflate(R.layout.empty_view, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyViewBinding bind(@NonNull View rootView) {
        TextView emptyTitle = rootView.findViewById(R.id.empty_title);
        if (emptyTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.empty_title)));
        }
        // The cast requires the layout root to be a LinearLayout; any other root throws
        // ClassCastException.
        return new EmptyViewBinding((LinearLayout) rootView, emptyTitle);
    }
}
