/*
 * View binding for the newsdk_news_style_type_4 layout, holding a RelativeLayout root and its
 * title TextView; inflate builds the layout and bind looks up the title.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class NewsdkNewsStyleType4Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView newsdkNewsTitle;

    @NonNull
    public static NewsdkNewsStyleType4Binding bind(@NonNull View view) {
        // The title is the only required child; if it is absent the NullPointerException message
        // carries its resource name, and a root that is not a RelativeLayout fails with
        // ClassCastException.
        TextView newsdkNewsTitle = view.findViewById(R.id.newsdk_news_title);
        if (newsdkNewsTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.newsdk_news_title)));
        }
        return new NewsdkNewsStyleType4Binding((RelativeLayout) view, newsdkNewsTitle);
    }

    @NonNull
    public static NewsdkNewsStyleType4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsdkNewsStyleType4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached so that the root itself reaches bind; a true
        // attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.newsdk_news_style_type_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private NewsdkNewsStyleType4Binding(@NonNull RelativeLayout rootView, @NonNull TextView newsdkNewsTitle) {
        this.root = rootView;
        this.newsdkNewsTitle = newsdkNewsTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
