/*
 * Gives typed access to the page_info layout, whose root must be a ScrollView, and to its two text
 * views, address and title. inflate inflates the layout and passes the root to bind. bind looks up
 * address, then title, and throws, naming the first one missing.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsalin.browser.R;

/**
 * PageInfoBinding实现了对应父视图的viewbinding功能
 *
 */
public final class PageInfoBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView address;

    @NonNull
    public final TextView title;

    /**
     * Private; only bind creates instances.
     */
    private PageInfoBinding(@NonNull ScrollView rootView, @NonNull TextView address, @NonNull TextView title) {
        this.rootView = rootView;
        this.address = address;
        this.title = title;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PageInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation. attachToParent true adds the root manually and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.page_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageInfoBinding bind(@NonNull View rootView) {
        // Holds the current lookup's id, so the exception after the block names the missing view,
        // for example title when only address was found.
        int id;
        missingId: {
            id = R.id.address;
            TextView address = rootView.findViewById(id);
            if (address == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the root to be a ScrollView; otherwise ClassCastException is
            // thrown.
            return new PageInfoBinding((ScrollView) rootView, address, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
