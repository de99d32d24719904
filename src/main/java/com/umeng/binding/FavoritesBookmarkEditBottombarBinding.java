/*
 * Binds the favorites_bookmark_edit_bottombar layout: inflate creates the view tree, and bind
 * looks up its four ImageView buttons by ID. The root LinearLayout serves both as rootView and as
 * container. Views are checked in a fixed order, and the first one missing is reported by resource
 * name in a NullPointerException.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class FavoritesBookmarkEditBottombarBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final ImageView editButton;

    /**
     * Same object as the root view, not a separate child found by ID.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView moveButton;

    @NonNull
    public final ImageView openBackgroundButton;

    private FavoritesBookmarkEditBottombarBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView deleteButton,
            @NonNull ImageView editButton,
            @NonNull LinearLayout container,
            @NonNull ImageView moveButton,
            @NonNull ImageView openBackgroundButton) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.container = container;
        this.moveButton = moveButton;
        this.openBackgroundButton = openBackgroundButton;
    }

    @NonNull
    public static FavoritesBookmarkEditBottombarBinding bind(@NonNull View rootView) {
        // Holds the ID of the latest lookup, so after a break it names the view that was missing.
        int id;
        // Each failed lookup breaks out of this labelled block to the error path after it;
        // reaching the return means every view was found.
        missingId:
        {
            id = R.id.bookmark_bottombar_delete;
            ImageView deleteButton = rootView.findViewById(id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.bookmark_bottombar_edit;
            ImageView editButton = rootView.findViewById(id);
            if (editButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout; it runs after
            // the first two lookups, so a missing delete or edit button is reported first.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.bookmark_bottombar_move;
            ImageView moveButton = rootView.findViewById(id);
            if (moveButton == null) {
                break missingId;
            }

            id = R.id.bookmark_bottombar_open_background;
            ImageView openBackgroundButton = rootView.findViewById(id);
            if (openBackgroundButton == null) {
                break missingId;
            }

            return new FavoritesBookmarkEditBottombarBinding(
                    (LinearLayout) rootView,
                    deleteButton,
                    editButton,
                    container,
                    moveButton,
                    openBackgroundButton);
        }
        // Resolves the numeric ID to its resource name so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FavoritesBookmarkEditBottombarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoritesBookmarkEditBottombarBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params; attachToParent with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.favorites_bookmark_edit_bottombar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
