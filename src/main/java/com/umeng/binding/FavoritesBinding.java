/*
 * Gives typed access to the favorites layout, whose root must be a LinearLayout, holding two image
 * views, two tab views and a MyViewPager. inflate inflates the layout and passes its root to bind.
 * bind looks up the children by id and throws on the first one missing. container is the root
 * itself, so container and getRoot refer to one view.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsalin.browser.R;
import com.talsalin.browser.widget.MyViewPager;

/**
 * FavoritesBinding实现了对应父视图的viewbinding功能
 *
 */
public final class FavoritesBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView bookmark;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final MyViewPager favoritesViewpager;

    @NonNull
    public final ImageView history;

    @NonNull
    public final View tabHistory;

    @NonNull
    public final View tabImageBookmark;

    /**
     * Private; bind is the only caller.
     */
    private FavoritesBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookmark, @NonNull LinearLayout container, @NonNull MyViewPager favoritesViewpager, @NonNull ImageView history, @NonNull View tabHistory, @NonNull View tabImageBookmark) {
        this.rootView = rootView;
        this.bookmark = bookmark;
        this.container = container;
        this.favoritesViewpager = favoritesViewpager;
        this.history = history;
        this.tabHistory = tabHistory;
        this.tabImageBookmark = tabImageBookmark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoritesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoritesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. Because of the manual addView below, attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.favorites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoritesBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id, so the error after the labeled block names the child
        // that was not found.
        int id;
        missingId: {
            id = R.id.bookmark;
            ImageView bookmark = rootView.findViewById(id);
            if (bookmark == null) {
                break missingId;
            }

            // Not a lookup: the root is reused as container. id still holds bookmark's id here,
            // and no break can happen at this step.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.favorites_viewpager;
            MyViewPager favoritesViewpager = rootView.findViewById(id);
            if (favoritesViewpager == null) {
                break missingId;
            }

            id = R.id.history;
            ImageView history = rootView.findViewById(id);
            if (history == null) {
                break missingId;
            }

            id = R.id.tab_history;
            View tabHistory = rootView.findViewById(id);
            if (tabHistory == null) {
                break missingId;
            }

            id = R.id.tab_image_bookmark;
            View tabImageBookmark = rootView.findViewById(id);
            if (tabImageBookmark == null) {
                break missingId;
            }

            return new FavoritesBinding((LinearLayout) rootView, bookmark, container, favoritesViewpager,
                    history, tabHistory, tabImageBookmark);
        }
        // Converts the stored id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
