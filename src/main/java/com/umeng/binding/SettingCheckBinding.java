/*
 * Holds typed references to the views of the setting_check row so callers skip findViewById.
 * inflate builds the view tree without attaching it, optionally adds it to parent, and hands it to
 * bind. bind looks up the four children in a fixed order and throws on the first one that is
 * absent, so a returned binding never has a null field.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.talsalin.browser.R;
import com.talsalin.browser.widget.dotView.DotTextView;

/**
 * View binding for setting_check. A setting row with a check box, a title with a dot and a sub title.
 */
public final class SettingCheckBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up by the ID crash_recovery_checkbox.
     */
    @NonNull
    public final CheckBox crashRecoveryCheckbox;

    /**
     * Looked up by the ID unclosedRecovery_messageText, not by a title ID.
     */
    @NonNull
    public final DotTextView title;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final View divider;

    private SettingCheckBinding(@NonNull LinearLayout rootView, @NonNull CheckBox crashRecoveryCheckbox, @NonNull DotTextView title, @NonNull TextView subTitle, @NonNull View divider) {
        this.rootView = rootView;
        this.crashRecoveryCheckbox = crashRecoveryCheckbox;
        this.title = title;
        this.subTitle = subTitle;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attach false, so parent only supplies layout params. When attachToParent is true,
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.setting_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingCheckBinding bind(@NonNull View rootView) {
        // Each check builds its message from the resource name of the ID it could not find. The
        // cast at the end throws ClassCastException if the root is not a LinearLayout.
        CheckBox crashRecoveryCheckbox = rootView.findViewById(R.id.crash_recovery_checkbox);
        if (crashRecoveryCheckbox == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.crash_recovery_checkbox)));
        }
        DotTextView title = rootView.findViewById(R.id.unclosedRecovery_messageText);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.unclosedRecovery_messageText)));
        }
        TextView subTitle = rootView.findViewById(R.id.crash_recovery_sub);
        if (subTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.crash_recovery_sub)));
        }
        // setting_item_divide is the same divider ID that SettingUpdateBinding looks up.
        View divider = rootView.findViewById(R.id.setting_item_divide);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.setting_item_divide)));
        }
        return new SettingCheckBinding((LinearLayout) rootView, crashRecoveryCheckbox, title, subTitle, divider);
    }
}
