/*
 * Binds the views of the view_look_layout layout into final fields: a back button, save and
 * wallpaper buttons, a ZoomImageView and a toolbar. The RelativeLayout root is exposed both as
 * container and through getRoot. bind checks each child by ID and throws when one is missing, and
 * the inflate overloads create the layout and pass its root to bind.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;
import com.talsalin.browser.view.ZoomImageView;

public final class ViewLookBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView goBackButton;

    @NonNull
    public final ZoomImageView imageView;

    @NonNull
    public final ImageView saveButton;

    @NonNull
    public final LinearLayout toolbar;

    @NonNull
    public final ImageView wallpaperButton;

    /**
     * Parameter order differs from field order, so callers must pass arguments in this
     * constructor's order, as bind does.
     */
    private ViewLookBinding(@NonNull RelativeLayout rootView, @NonNull ImageView goBackButton, @NonNull RelativeLayout container,
                            @NonNull ImageView saveButton, @NonNull ImageView wallpaperButton, @NonNull ZoomImageView imageView, @NonNull LinearLayout toolbar) {
        this.rootView = rootView;
        this.goBackButton = goBackButton;
        this.container = container;
        this.saveButton = saveButton;
        this.wallpaperButton = wallpaperButton;
        this.imageView = imageView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ViewLookBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the exception can name the first view that was not
        // found.
        int id = R.id.goback;
        ImageView goBackButton = (ImageView) rootView.findViewById(R.id.goback);
        if (goBackButton != null) {
            // container is the root itself rather than a child found by ID, so container and
            // getRoot() refer to the same view.
            RelativeLayout container = (RelativeLayout) rootView;
            id = R.id.save;
            ImageView saveButton = (ImageView) rootView.findViewById(R.id.save);
            if (saveButton != null) {
                id = R.id.set_wallpaper;
                ImageView wallpaperButton = (ImageView) rootView.findViewById(R.id.set_wallpaper);
                if (wallpaperButton != null) {
                    id = R.id.view_look_imageview;
                    ZoomImageView imageView = (ZoomImageView) rootView.findViewById(R.id.view_look_imageview);
                    if (imageView != null) {
                        id = R.id.view_look_toolbar;
                        LinearLayout toolbar = (LinearLayout) rootView.findViewById(R.id.view_look_toolbar);
                        if (toolbar != null) {
                            return new ViewLookBinding((RelativeLayout) rootView, goBackButton, container, saveButton, wallpaperButton, imageView, toolbar);
                        }
                    }
                }
            }
        }
        // getResourceName converts the last attempted ID into a readable name for the error text.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ViewLookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that root is the layout itself; attaching below
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.view_look_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
