/*
 * Binds the views of the newsdk_news_style_type_27 layout into final fields: a RelativeLayout root
 * holding an image layout, a round image, a title, a length label and a view-count label. inflate
 * creates the layout and hands it to bind. bind looks up each view by ID and, if one is absent,
 * fails with that view's resource name.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsalin.browser.R;

import org.raphets.roundimageview.RoundImageView;

public final class NewsStyleType27Binding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final RelativeLayout imageLayout;

    @androidx.annotation.NonNull
    public final RoundImageView image;

    @androidx.annotation.NonNull
    public final TextView title;

    @androidx.annotation.NonNull
    public final TextView length;

    @androidx.annotation.NonNull
    public final TextView viewCount;

    private NewsStyleType27Binding(@androidx.annotation.NonNull RelativeLayout rootView,
                                   @androidx.annotation.NonNull RelativeLayout imageLayout,
                                   @androidx.annotation.NonNull RoundImageView image,
                                   @androidx.annotation.NonNull TextView title,
                                   @androidx.annotation.NonNull TextView length,
                                   @androidx.annotation.NonNull TextView viewCount) {
        this.rootView = rootView;
        this.imageLayout = imageLayout;
        this.image = image;
        this.title = title;
        this.length = length;
        this.viewCount = viewCount;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static NewsStyleType27Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static NewsStyleType27Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false and added by hand below, so parent only
        // supplies layout params; attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.newsdk_news_style_type_27, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static NewsStyleType27Binding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup fall through to the error code below with id
        // still holding the ID that was not found; a missing title, for example, leaves id at
        // newsdk_news_title.
        missingId:
        {
            id = R.id.newsdk_ad_image_layout;
            RelativeLayout imageLayout = (RelativeLayout) rootView.findViewById(id);
            if (imageLayout != null) {
                id = R.id.newsdk_news_image1;
                RoundImageView image = (RoundImageView) rootView.findViewById(id);
                if (image != null) {
                    id = R.id.newsdk_news_title;
                    TextView title = (TextView) rootView.findViewById(id);
                    if (title != null) {
                        id = R.id.newsdk_news_tv_length;
                        TextView length = (TextView) rootView.findViewById(id);
                        if (length != null) {
                            id = R.id.newsdk_news_tv_view_cnt;
                            TextView viewCount = (TextView) rootView.findViewById(id);
                            if (viewCount != null) {
                                // The cast assumes the root view is a RelativeLayout; any other
                                // root type throws ClassCastException.
                                return new NewsStyleType27Binding((RelativeLayout) rootView, imageLayout, image, title, length, viewCount);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form for the exception
        // message.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
