/*
 * Binds the nav_bar layout, a ConstraintLayout holding back, forward, home, menu and window-switch
 * images, a top divider and a window-count text. inflate creates the tree and hands it to bind,
 * which looks each view up by ID in a fixed order. A NullPointerException names the first missing
 * view, and otherwise the views are exposed as final fields.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;
import com.talsalin.browser.widget.dotView.DotImageView;

public final class NavBarBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView navBarBackImage;

    @NonNull
    public final ImageView navBarForwardImage;

    @NonNull
    public final ImageView navBarHomeImage;

    /**
     * Typed as DotImageView, so bind fails with ClassCastException if the view with this ID is a
     * plain ImageView.
     */
    @NonNull
    public final DotImageView navBarMenuDotImage;

    /**
     * Held as a plain View, so any view type with this ID is accepted.
     */
    @NonNull
    public final View navBarTopDividerView;

    @NonNull
    public final TextView navBarWindowsCountText;

    @NonNull
    public final ImageView navBarWindowsImage;

    private NavBarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView navBarBackImage,
            @NonNull ImageView navBarForwardImage,
            @NonNull ImageView navBarHomeImage,
            @NonNull DotImageView navBarMenuDotImage,
            @NonNull View navBarTopDividerView,
            @NonNull TextView navBarWindowsCountText,
            @NonNull ImageView navBarWindowsImage) {
        this.rootView = rootView;
        this.navBarBackImage = navBarBackImage;
        this.navBarForwardImage = navBarForwardImage;
        this.navBarHomeImage = navBarHomeImage;
        this.navBarMenuDotImage = navBarMenuDotImage;
        this.navBarTopDividerView = navBarTopDividerView;
        this.navBarWindowsCountText = navBarWindowsCountText;
        this.navBarWindowsImage = navBarWindowsImage;
    }

    @NonNull
    public static NavBarBinding bind(@NonNull View rootView) {
        // Always the ID of the latest lookup, so after a break it identifies the missing view for
        // the error message.
        int id;
        // A break from this labelled block skips the return and falls through to the error path;
        // reaching the return means all seven views were found.
        missingId:
        {
            id = R.id.navBarBackImage;
            ImageView navBarBackImage = rootView.findViewById(id);
            if (navBarBackImage == null) {
                break missingId;
            }

            id = R.id.navBarForwardImage;
            ImageView navBarForwardImage = rootView.findViewById(id);
            if (navBarForwardImage == null) {
                break missingId;
            }

            id = R.id.navBarHomeImage;
            ImageView navBarHomeImage = rootView.findViewById(id);
            if (navBarHomeImage == null) {
                break missingId;
            }

            id = R.id.navBarMenuDotImage;
            DotImageView navBarMenuDotImage = rootView.findViewById(id);
            if (navBarMenuDotImage == null) {
                break missingId;
            }

            id = R.id.navBarTopDividerView;
            View navBarTopDividerView = rootView.findViewById(id);
            if (navBarTopDividerView == null) {
                break missingId;
            }

            id = R.id.navBarWindowsCountText;
            TextView navBarWindowsCountText = rootView.findViewById(id);
            if (navBarWindowsCountText == null) {
                break missingId;
            }

            id = R.id.navBarWindowsImage;
            ImageView navBarWindowsImage = rootView.findViewById(id);
            if (navBarWindowsImage == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout, and it runs only after every lookup succeeds.
            return new NavBarBinding(
                    (ConstraintLayout) rootView,
                    navBarBackImage,
                    navBarForwardImage,
                    navBarHomeImage,
                    navBarMenuDotImage,
                    navBarTopDividerView,
                    navBarWindowsCountText,
                    navBarWindowsImage);
        }
        // getResourceName turns the numeric ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static NavBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavBarBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the parent, if any, supplies layout params. The view is
        // added below only when attachToParent is true, which needs a non-null parent or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.nav_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
