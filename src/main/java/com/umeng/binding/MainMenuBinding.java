/*
 * Holds typed references to the main_menu layout's page indicator and ViewPager: inflate builds
 * the layout and hands its root to bind, which looks both up by ID, casts the root to LinearLayout
 * and throws a NullPointerException naming the first view it cannot find.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.talsalin.browser.R;
import com.talsalin.browser.widget.NavigationIndicator;

public final class MainMenuBinding implements ViewBinding {
    @NonNull
    public final NavigationIndicator navigationIndicator;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ViewPager viewPager;

    private MainMenuBinding(@NonNull LinearLayout rootView, @NonNull NavigationIndicator navigationIndicator, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.navigationIndicator = navigationIndicator;
        this.viewPager = viewPager;
    }

    @NonNull
    public static MainMenuBinding bind(@NonNull View view) {
        // The indicator is looked up first, so if both views are absent only main_menu_indicator
        // is reported.
        int i = R.id.main_menu_indicator;
        NavigationIndicator navigationIndicator = (NavigationIndicator) view.findViewById(R.id.main_menu_indicator);
        if (navigationIndicator != null) {
            i = R.id.menu_menu_viewpager;
            // The cast to ViewPager means the layout must hold that widget or a subclass under
            // this ID; anything else fails with ClassCastException rather than the missing-view
            // error.
            ViewPager viewPager = (ViewPager) view.findViewById(R.id.menu_menu_viewpager);
            if (viewPager != null) {
                return new MainMenuBinding((LinearLayout) view, navigationIndicator, viewPager);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static MainMenuBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MainMenuBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent is not forwarded, so the returned root is always the inflated
        // LinearLayout, never the parent.
        View root = layoutInflater.inflate(R.layout.main_menu, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
