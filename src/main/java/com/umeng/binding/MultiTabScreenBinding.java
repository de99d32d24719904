/*
 * Gives typed access to the mutitab_screen_layout layout, whose root must be a RelativeLayout. Its
 * children are four text views, a MultiTabIndicator, an image view, a frame container and a
 * toolbar wrapper. inflate inflates the layout and passes the root to bind. bind looks up all
 * eight children by id in a fixed order, then either builds the binding or throws, naming the
 * first id it cannot find. The fields are final and never reassigned after construction.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsalin.browser.R;
import com.talsalin.browser.multitab.widget.MultiTabIndicator;

/**
 * MultiTabScreenBinding实现了对应父视图的viewbinding功能
 *
 */
public final class MultiTabScreenBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView backBtn;

    @NonNull
    public final TextView closeAll;

    @NonNull
    public final TextView inIncognito;

    @NonNull
    public final MultiTabIndicator multiTabIndicator;

    @NonNull
    public final ImageView newTabBtn;

    @NonNull
    public final FrameLayout recyclerContainer;

    @NonNull
    public final TextView tabTips;

    @NonNull
    public final RelativeLayout toolbarWrapper;

    /**
     * Private, so each instance comes from bind with all eight views non-null.
     */
    private MultiTabScreenBinding(@NonNull RelativeLayout rootView, @NonNull TextView backBtn,
                                  @NonNull TextView closeAll, @NonNull TextView inIncognito,
                                  @NonNull MultiTabIndicator multiTabIndicator, @NonNull ImageView newTabBtn,
                                  @NonNull FrameLayout recyclerContainer, @NonNull TextView tabTips,
                                  @NonNull RelativeLayout toolbarWrapper) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.closeAll = closeAll;
        this.inIncognito = inIncognito;
        this.multiTabIndicator = multiTabIndicator;
        this.newTabBtn = newTabBtn;
        this.recyclerContainer = recyclerContainer;
        this.tabTips = tabTips;
        this.toolbarWrapper = toolbarWrapper;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultiTabScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut that inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultiTabScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflation never attaches. attachToParent true adds the root afterwards, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.mutitab_screen_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultiTabScreenBinding bind(@NonNull View rootView) {
        // The order matters only for the error message. With back_btn present and close_all
        // absent, the block is left at close_all, and id holds R.id.close_all. The message names
        // it even if later views are also missing.
        int id;
        missingId: {
            id = R.id.back_btn;
            TextView backBtn = rootView.findViewById(id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.close_all;
            TextView closeAll = rootView.findViewById(id);
            if (closeAll == null) {
                break missingId;
            }

            id = R.id.in_incognito;
            TextView inIncognito = rootView.findViewById(id);
            if (inIncognito == null) {
                break missingId;
            }

            id = R.id.multi_tab_indicator;
            MultiTabIndicator multiTabIndicator = rootView.findViewById(id);
            if (multiTabIndicator == null) {
                break missingId;
            }

            id = R.id.new_tab_btn;
            ImageView newTabBtn = rootView.findViewById(id);
            if (newTabBtn == null) {
                break missingId;
            }

            id = R.id.recycler_container;
            FrameLayout recyclerContainer = rootView.findViewById(id);
            if (recyclerContainer == null) {
                break missingId;
            }

            id = R.id.tab_tips;
            TextView tabTips = rootView.findViewById(id);
            if (tabTips == null) {
                break missingId;
            }

            id = R.id.toolbar_wrapper;
            RelativeLayout toolbarWrapper = rootView.findViewById(id);
            if (toolbarWrapper == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed. The cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new MultiTabScreenBinding((RelativeLayout) rootView, backBtn, closeAll,
                    inIncognito, multiTabIndicator, newTabBtn, recyclerContainer, tabTips,
                    toolbarWrapper);
        }
        // getResourceName maps the id back to a name, such as one ending in id/close_all.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
