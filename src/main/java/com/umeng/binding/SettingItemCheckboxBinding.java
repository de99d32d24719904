/*
 * Holds typed references to the views of the setting_item_checkbox layout: a divider, the item
 * row, a checkbox and its title. inflate and inflateInto inflate the layout and pass it to bind.
 * bind finds the four views by ID in that order, throws NullPointerException naming the first ID
 * it cannot find, and casts the root to LinearLayout.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

/**
 * View binding for the setting_item_checkbox.xml layout.
 */
public final class SettingItemCheckboxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a plain View, found under setting_item_divide.
     */
    @NonNull
    public final View divider;

    /**
     * Row container found under setting_item_layout.
     */
    @NonNull
    public final RelativeLayout itemLayout;

    /**
     * Checkbox found under webeye_checkbox.
     */
    @NonNull
    public final CheckBox webeyeCheckbox;

    /**
     * Title text found under webeye_title.
     */
    @NonNull
    public final TextView webeyeTitle;

    private SettingItemCheckboxBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull RelativeLayout itemLayout, @NonNull CheckBox webeyeCheckbox,
            @NonNull TextView webeyeTitle) {
        this.rootView = rootView;
        this.divider = divider;
        this.itemLayout = itemLayout;
        this.webeyeCheckbox = webeyeCheckbox;
        this.webeyeTitle = webeyeTitle;
    }

    /**
     * Returns the root of the setting_item_checkbox.xml layout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates R.layout.setting_item_checkbox without attaching it to a parent.
     *
     * @return an instance of SettingItemCheckboxBinding
     */
    @NonNull
    public static SettingItemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching, so the inflated root gets no parent layout params.
        return inflateInto(inflater, null, false);
    }

    /**
     * Inflates R.layout.setting_item_checkbox and optionally adds it to the given parent.
     *
     * @return an instance of SettingItemCheckboxBinding
     */
    @NonNull
    public static SettingItemCheckboxBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup intoRoot, boolean attachToRoot) {
        // The parent is passed only for layout params; adding happens below, and attachToRoot true
        // needs a non-null intoRoot.
        View layout = inflater.inflate(R.layout.setting_item_checkbox, intoRoot, false);
        if (attachToRoot) {
            intoRoot.addView(layout);
        }
        return bind(layout);
    }

    /**
     * Bind to a view hierarchy that has been previously inflated
     *
     * @return an instance of SettingItemCheckboxBinding
     */
    @NonNull
    public static SettingItemCheckboxBinding bind(@NonNull View layout) {
        // Searches the whole hierarchy under layout, root included, so the first view carrying
        // this ID is the one bound.
        View divider = layout.findViewById(R.id.setting_item_divide);
        if (divider == null) {
            // getResourceName turns the numeric ID into its full resource name for the message.
            String missingId = layout.getResources().getResourceName(R.id.setting_item_divide);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        RelativeLayout itemLayout = layout.findViewById(R.id.setting_item_layout);
        if (itemLayout == null) {
            String missingId = layout.getResources().getResourceName(R.id.setting_item_layout);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        CheckBox webeyeCheckbox = layout.findViewById(R.id.webeye_checkbox);
        if (webeyeCheckbox == null) {
            String missingId = layout.getResources().getResourceName(R.id.webeye_checkbox);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        TextView webeyeTitle = layout.findViewById(R.id.webeye_title);
        if (webeyeTitle == null) {
            String missingId = layout.getResources().getResourceName(R.id.webeye_title);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new SettingItemCheckboxBinding((LinearLayout) layout, divider, itemLayout,
                webeyeCheckbox, webeyeTitle);
    }
}
