/*
 * Wraps the setting_update row. inflate builds it without attaching, adds it to parent on request,
 * and then bind resolves the title, arrow and divider by ID. bind checks them in that order and
 * throws NullPointerException naming the first absent ID, so every public field of a returned
 * binding is non-null.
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
import com.talsalin.browser.widget.dotView.DotTextView;

/**
 * View binding for setting_update. The update row: a title with a dot and an arrow.
 */
public final class SettingUpdateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under setting_item_title, and typed as a DotTextView rather than a plain TextView.
     */
    @NonNull
    public final DotTextView title;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final View divider;

    private SettingUpdateBinding(@NonNull LinearLayout rootView, @NonNull DotTextView title, @NonNull ImageView arrow, @NonNull View divider) {
        this.rootView = rootView;
        this.title = title;
        this.arrow = arrow;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null only when attachToParent is false. With true and a null parent, the
        // addView call below throws.
        View root = inflater.inflate(R.layout.setting_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingUpdateBinding bind(@NonNull View rootView) {
        // This lookup order decides which ID the exception names when several views are absent.
        DotTextView title = rootView.findViewById(R.id.setting_item_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.setting_item_title)));
        }
        ImageView arrow = rootView.findViewById(R.id.setting_item_arrow);
        if (arrow == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.setting_item_arrow)));
        }
        View divider = rootView.findViewById(R.id.setting_item_divide);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.setting_item_divide)));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException after all three
        // lookups have passed.
        return new SettingUpdateBinding((LinearLayout) rootView, title, arrow, divider);
    }
}
