/*
 * View binding for a settings row layout that holds a single button. inflate creates the layout
 * unattached, adds it to the parent when asked, and passes it to bind. bind finds the button or
 * throws a NullPointerException naming the missing ID. The root view must be a LinearLayout for
 * the cast to succeed.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class SettingResetBinding implements ViewBinding {


    @NonNull
    private final LinearLayout rootView;


    @NonNull
    public final Button titleButton;

    private SettingResetBinding(@NonNull LinearLayout rootView, @NonNull Button titleButton) {
        this.rootView = rootView;
        this.titleButton = titleButton;
    }


    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }


    @NonNull
    public static SettingResetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }


    @NonNull
    public static SettingResetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so a given parent can supply layout params; attachToParent true with
        // a null parent fails at addView.
        View root = inflater.inflate(R.layout.setting_item_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull
    public static SettingResetBinding bind(@NonNull View rootView) {

        Button titleButton = rootView.findViewById(R.id.setting_button_title);
        if (titleButton == null) {
            // Builds the error from the full resource name so the missing view can be identified
            // in the layout.
            String missingId = rootView.getResources().getResourceName(R.id.setting_button_title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SettingResetBinding((LinearLayout) rootView, titleButton);
    }
}
