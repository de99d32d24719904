package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

/**
 * View binding for the bookmark_child.xml layout.
 */
public final class BookmarkChildBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout listViewLayout;

    private BookmarkChildBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull LinearLayout listViewLayout) {
        this.rootView = rootView;
        this.container = container;
        this.listViewLayout = listViewLayout;
    }

    /**
     * Returns the root of the bookmark_child.xml layout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates R.layout.bookmark_child without attaching it to a parent.
     *
     * @return an instance of BookmarkChildBinding
     */
    @NonNull
    public static BookmarkChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    /**
     * Inflates R.layout.bookmark_child and optionally adds it to the given parent.
     *
     * @return an instance of BookmarkChildBinding
     */
    @NonNull
    public static BookmarkChildBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup intoRoot, boolean attachToRoot) {
        // Inflation always runs with attach false, and the view is added by hand below, so bind
        // always receives the layout's own root rather than the parent.
        View layout = inflater.inflate(R.layout.bookmark_child, intoRoot, false);
        if (attachToRoot) {
            // intoRoot must be non-null whenever attachToRoot is true, or this throws.
            intoRoot.addView(layout);
        }
        return bind(layout);
    }

    /**
     * Bind to a view hierarchy that has been previously inflated
     *
     * @return an instance of BookmarkChildBinding
     */
    @NonNull
    public static BookmarkChildBinding bind(@NonNull View layout) {
        // The root itself is the container, so a root that is not a LinearLayout fails here with a
        // ClassCastException.
        LinearLayout container = (LinearLayout) layout;
        LinearLayout listViewLayout = layout.findViewById(R.id.bookmark_child_listview_layout);
        if (listViewLayout == null) {
            // The resource name is looked up only on failure, so the message shows the readable ID
            // instead of a raw integer.
            String missingId = layout.getResources().getResourceName(R.id.bookmark_child_listview_layout);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // rootView and container are the same view instance.
        return new BookmarkChildBinding(container, container, listViewLayout);
    }
}
