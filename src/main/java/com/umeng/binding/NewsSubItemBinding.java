/*
 * Binds the views of the newsdk_news_sub_layout_1 layout into final fields: a LinearLayout root
 * holding comment, close, publish-time, source and video views. bind looks each view up by ID and
 * fails fast when one is absent. Both inflate overloads create the layout and hand its root to
 * bind.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class NewsSubItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView commentText;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView pubTimeText;

    @NonNull
    public final TextView sourceText;

    @NonNull
    public final TextView videoText;

    private NewsSubItemBinding(@NonNull LinearLayout rootView, @NonNull TextView commentText, @NonNull ImageView closeButton, @NonNull TextView pubTimeText, @NonNull TextView sourceText, @NonNull TextView videoText) {
        this.rootView = rootView;
        this.commentText = commentText;
        this.closeButton = closeButton;
        this.pubTimeText = pubTimeText;
        this.sourceText = sourceText;
        this.videoText = videoText;
    }

    @NonNull
    public static NewsSubItemBinding bind(@NonNull View rootView) {
        // id holds the ID currently being looked up, so the exception below names the first
        // missing view.
        int id = R.id.newsdk_news_comment;
        TextView commentText = (TextView) rootView.findViewById(R.id.newsdk_news_comment);
        if (commentText != null) {
            id = R.id.newsdk_news_item_close;
            ImageView closeButton = (ImageView) rootView.findViewById(R.id.newsdk_news_item_close);
            if (closeButton != null) {
                id = R.id.newsdk_news_pubtime;
                TextView pubTimeText = (TextView) rootView.findViewById(R.id.newsdk_news_pubtime);
                if (pubTimeText != null) {
                    id = R.id.newsdk_news_source;
                    TextView sourceText = (TextView) rootView.findViewById(R.id.newsdk_news_source);
                    if (sourceText != null) {
                        id = R.id.newsdk_news_video;
                        TextView videoText = (TextView) rootView.findViewById(R.id.newsdk_news_video);
                        if (videoText != null) {
                            // The root is cast to LinearLayout, so a root of another type fails
                            // with ClassCastException.
                            return new NewsSubItemBinding((LinearLayout) rootView, commentText, closeButton, pubTimeText, sourceText, videoText);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns the stored ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static NewsSubItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsSubItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; attaching by hand below keeps the inflated root, rather
        // than the parent, as the view passed to bind.
        View root = inflater.inflate(R.layout.newsdk_news_sub_layout_1, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
