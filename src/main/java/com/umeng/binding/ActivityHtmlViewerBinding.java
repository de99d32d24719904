/*
 * Gives typed access to the seven named child views of the activity_html_viewer layout, whose root
 * must be a RelativeLayout. Both inflate methods inflate that layout and hand the root to bind.
 * bind looks up each child by id in a fixed order, then either builds the binding or throws on the
 * first id it cannot find. The fields are final, so after construction the binding keeps exactly
 * the views bind found, and getRoot returns the same root that was bound.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsalin.browser.R;

/**
 * ActivityHtmlViewerBinding实现了对应父视图的viewbinding功能
 *
 */
public final class ActivityHtmlViewerBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root passed to bind, kept private and exposed only through getRoot as the ViewBinding
     * interface requires.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar externalHtmlViewProgress;

    @NonNull
    public final RelativeLayout externalHtmlViewTitleBar;

    @NonNull
    public final View mainStatusBarView;

    @NonNull
    public final ImageView titleBack;

    @NonNull
    public final ImageView titleMore;

    @NonNull
    public final TextView titleTitle;

    @NonNull
    public final FrameLayout webLayout;

    /**
     * Private, so instances come only from bind, which has already checked each view argument for
     * null.
     */
    private ActivityHtmlViewerBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar externalHtmlViewProgress, @NonNull RelativeLayout externalHtmlViewTitleBar, @NonNull View mainStatusBarView, @NonNull ImageView titleBack, @NonNull ImageView titleMore, @NonNull TextView titleTitle, @NonNull FrameLayout webLayout) {
        this.rootView = rootView;
        this.externalHtmlViewProgress = externalHtmlViewProgress;
        this.externalHtmlViewTitleBar = externalHtmlViewTitleBar;
        this.mainStatusBarView = mainStatusBarView;
        this.titleBack = titleBack;
        this.titleMore = titleMore;
        this.titleTitle = titleTitle;
        this.webLayout = webLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHtmlViewerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHtmlViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the root is added by hand afterwards. A
        // given parent still supplies layout params, and attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_html_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHtmlViewerBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup. When a lookup returns null and the labeled block is
        // left, id still holds the missing id, so the exception names that resource, for example
        // one ending in web_layout if only that view is absent.
        int id;
        missingId: {
            id = R.id.external_html_view_progress;
            ProgressBar externalHtmlViewProgress = rootView.findViewById(id);
            if (externalHtmlViewProgress == null) {
                break missingId;
            }

            id = R.id.external_html_view_title_bar;
            RelativeLayout externalHtmlViewTitleBar = rootView.findViewById(id);
            if (externalHtmlViewTitleBar == null) {
                break missingId;
            }

            id = R.id.main_statusBarView;
            View mainStatusBarView = rootView.findViewById(id);
            if (mainStatusBarView == null) {
                break missingId;
            }

            id = R.id.title_back;
            ImageView titleBack = rootView.findViewById(id);
            if (titleBack == null) {
                break missingId;
            }

            id = R.id.title_more;
            ImageView titleMore = rootView.findViewById(id);
            if (titleMore == null) {
                break missingId;
            }

            id = R.id.title_title;
            TextView titleTitle = rootView.findViewById(id);
            if (titleTitle == null) {
                break missingId;
            }

            id = R.id.web_layout;
            FrameLayout webLayout = rootView.findViewById(id);
            if (webLayout == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded. The cast throws ClassCastException if
            // the layout root is not a RelativeLayout.
            return new ActivityHtmlViewerBinding((RelativeLayout) rootView, externalHtmlViewProgress,
                    externalHtmlViewTitleBar, mainStatusBarView, titleBack, titleMore, titleTitle,
                    webLayout);
        }
        // getResourceName turns the numeric id back into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
