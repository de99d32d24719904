/*
 * View binding for the layout_loaderror layout with a LinearLayout root: bind finds two buttons,
 * an image and a text view, also exposes the root as rootLayout, and throws a NullPointerException
 * naming the first missing view.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class LoaderErrorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button btnCheckNetwork;

    @NonNull
    public final Button btnRefresh;

    @NonNull
    public final ImageView loaderrorImage;

    /**
     * The same object as root, exposed under a second name.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView loaderrorText;

    @NonNull
    public static LoaderErrorBinding bind(@NonNull View view) {
        String missingId;
        // Each lookup first stores its id in id, so the failure path names the view that was
        // missing; for example, a null loaderror_image leaves id at loaderror_image.
        int id = R.id.btn_check_network;
        Button btnCheckNetwork = view.findViewById(R.id.btn_check_network);
        if (btnCheckNetwork != null) {
            id = R.id.btn_refresh;
            Button btnRefresh = view.findViewById(R.id.btn_refresh);
            if (btnRefresh != null) {
                id = R.id.loaderror_image;
                ImageView loaderrorImage = view.findViewById(R.id.loaderror_image);
                if (loaderrorImage != null) {
                    // rootLayout needs no lookup, so id is not changed for it, and a root of the
                    // wrong type throws ClassCastException here rather than the missing-view
                    // error.
                    LinearLayout rootLayout = (LinearLayout) view;
                    id = R.id.loaderror_text;
                    TextView loaderrorText = view.findViewById(R.id.loaderror_text);
                    if (loaderrorText != null) {
                        return new LoaderErrorBinding((LinearLayout) view, btnCheckNetwork, btnRefresh, loaderrorImage, rootLayout, loaderrorText);
                    }
                }
            }
        }
        // Reached when any lookup returns null; the resource name is resolved only on this path.
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LoaderErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoaderErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the new root rather than the
        // parent; when attachToParent is true the parent must be non-null because addView is
        // called on it.
        View root = inflater.inflate(R.layout.layout_loaderror, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private LoaderErrorBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheckNetwork, @NonNull Button btnRefresh, @NonNull ImageView loaderrorImage, @NonNull LinearLayout rootLayout, @NonNull TextView loaderrorText) {
        this.root = rootView;
        this.btnCheckNetwork = btnCheckNetwork;
        this.btnRefresh = btnRefresh;
        this.loaderrorImage = loaderrorImage;
        this.rootLayout = rootLayout;
        this.loaderrorText = loaderrorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
