/*
 * Holds typed references to the views of the newsdk_news_style_type_5 layout, a news item with a
 * title, three images and an image container. inflate builds the layout and passes its root to
 * bind, which finds five required children by ID, casts the root to RelativeLayout and raises a
 * NullPointerException naming the first child it cannot find.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

import org.raphets.roundimageview.RoundImageView;

public final class NewsStyleType5Binding implements ViewBinding {
    @NonNull
    public final LinearLayout imageLayout;
    @NonNull
    public final RoundImageView newsImage1;
    /**
     * The middle image is a plain ImageView while the first and third are RoundImageView; the
     * casts in bind require the layout to match.
     */
    @NonNull
    public final ImageView newsImage2;
    @NonNull
    public final RoundImageView newsImage3;
    @NonNull
    public final TextView newsTitle;
    /**
     * Unlike the children, the root is a RelativeLayout, which getRoot returns with that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The constructor takes imageLayout after the three images, unlike the field order; bind
     * follows this parameter order.
     */
    private NewsStyleType5Binding(@NonNull RelativeLayout rootView, @NonNull RoundImageView newsImage1, @NonNull ImageView newsImage2, @NonNull RoundImageView newsImage3, @NonNull LinearLayout imageLayout, @NonNull TextView newsTitle) {
        this.rootView = rootView;
        this.newsImage1 = newsImage1;
        this.newsImage2 = newsImage2;
        this.newsImage3 = newsImage3;
        this.imageLayout = imageLayout;
        this.newsTitle = newsTitle;
    }

    @NonNull
    public static NewsStyleType5Binding bind(@NonNull View view) {
        // Lookups run image1, image2, image3, image layout, title; i tracks the current one for
        // the error message.
        int i = R.id.newsdk_news_image1;
        RoundImageView newsImage1 = (RoundImageView) view.findViewById(R.id.newsdk_news_image1);
        if (newsImage1 != null) {
            i = R.id.newsdk_news_image2;
            ImageView newsImage2 = (ImageView) view.findViewById(R.id.newsdk_news_image2);
            if (newsImage2 != null) {
                i = R.id.newsdk_news_image3;
                RoundImageView newsImage3 = (RoundImageView) view.findViewById(R.id.newsdk_news_image3);
                if (newsImage3 != null) {
                    i = R.id.newsdk_news_image_layout;
                    LinearLayout imageLayout = (LinearLayout) view.findViewById(R.id.newsdk_news_image_layout);
                    if (imageLayout != null) {
                        i = R.id.newsdk_news_title;
                        TextView newsTitle = (TextView) view.findViewById(R.id.newsdk_news_title);
                        if (newsTitle != null) {
                            return new NewsStyleType5Binding((RelativeLayout) view, newsImage1, newsImage2, newsImage3, imageLayout, newsTitle);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static NewsStyleType5Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static NewsStyleType5Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating against viewGroup without attaching gives the root the parent's layout params
        // while keeping it separate until addView below; a true flag with a null viewGroup fails
        // there.
        View root = layoutInflater.inflate(R.layout.newsdk_news_style_type_5, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
