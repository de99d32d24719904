/*
 * Holds typed references to the views of the newsdk_channel_manager layout. inflate and
 * inflateInto inflate the layout and hand it to bind. bind looks up each required view by ID in a
 * fixed order and throws NullPointerException naming the first ID it cannot find. The root is cast
 * to LinearLayout and stored as both rootView and contentLayout, and the title bar subtree is
 * wrapped in its own NewsdkTitleBarH5Binding.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;
import com.talsalin.browser.widget.DragGrid;
import com.talsalin.browser.widget.OtherGridView;

/**
 * View binding for the newsdk_channel_manager.xml layout.
 */
public final class NewsdkChannelManagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout divider;

    @NonNull
    public final TextView moreChannelText;

    /**
     * Grid found under the my_channel ID.
     */
    @NonNull
    public final DragGrid myChannelGrid;

    @NonNull
    public final TextView myChannelText;

    /**
     * Grid found under the other_channel ID.
     */
    @NonNull
    public final OtherGridView otherChannelGrid;

    /**
     * Same object as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Looked up with an ID from com.umeng.umcrash.R rather than the app's own R class.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Nested binding built from the view with ID title_bar_h5.
     */
    @NonNull
    public final NewsdkTitleBarH5Binding titleBar;

    private NewsdkChannelManagerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout divider,
            @NonNull TextView moreChannelText, @NonNull DragGrid myChannelGrid, @NonNull TextView myChannelText,
            @NonNull OtherGridView otherChannelGrid, @NonNull LinearLayout contentLayout,
            @NonNull ScrollView scrollView, @NonNull NewsdkTitleBarH5Binding titleBar) {
        this.rootView = rootView;
        this.divider = divider;
        this.moreChannelText = moreChannelText;
        this.myChannelGrid = myChannelGrid;
        this.myChannelText = myChannelText;
        this.otherChannelGrid = otherChannelGrid;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
    }

    /**
     * Returns the root of the newsdk_channel_manager.xml layout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates R.layout.newsdk_channel_manager without attaching it to a parent.
     *
     * @return an instance of NewsdkChannelManagerBinding
     */
    @NonNull
    public static NewsdkChannelManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching, so the inflated root gets no parent layout params.
        return inflateInto(inflater, null, false);
    }

    /**
     * Inflates R.layout.newsdk_channel_manager and optionally adds it to the given parent.
     *
     * @return an instance of NewsdkChannelManagerBinding
     */
    @NonNull
    public static NewsdkChannelManagerBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup intoRoot, boolean attachToRoot) {
        // Inflates with attachToRoot false so intoRoot only supplies layout params; the view is
        // added by hand below, which needs a non-null intoRoot when attachToRoot is true.
        View layout = inflater.inflate(R.layout.newsdk_channel_manager, intoRoot, false);
        if (attachToRoot) {
            intoRoot.addView(layout);
        }
        return bind(layout);
    }

    /**
     * Bind to a view hierarchy that has been previously inflated
     *
     * @return an instance of NewsdkChannelManagerBinding
     */
    @NonNull
    public static NewsdkChannelManagerBinding bind(@NonNull View layout) {
        LinearLayout divider = layout.findViewById(R.id.divider);
        if (divider == null) {
            // getResourceName turns the numeric ID into its full resource name for the error
            // message.
            String missingId = layout.getResources().getResourceName(R.id.divider);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        TextView moreChannelText = layout.findViewById(R.id.more_channel_text);
        if (moreChannelText == null) {
            String missingId = layout.getResources().getResourceName(R.id.more_channel_text);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        DragGrid myChannelGrid = layout.findViewById(R.id.my_channel);
        if (myChannelGrid == null) {
            String missingId = layout.getResources().getResourceName(R.id.my_channel);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        TextView myChannelText = layout.findViewById(R.id.my_channel_text);
        if (myChannelText == null) {
            String missingId = layout.getResources().getResourceName(R.id.my_channel_text);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        OtherGridView otherChannelGrid = layout.findViewById(R.id.other_channel);
        if (otherChannelGrid == null) {
            String missingId = layout.getResources().getResourceName(R.id.other_channel);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // Casting the root throws ClassCastException if the layout's root is not a LinearLayout.
        LinearLayout contentLayout = (LinearLayout) layout;
        ScrollView scrollView = layout.findViewById(com.umeng.umcrash.R.id.scrollView);
        if (scrollView == null) {
            // Uses the same umcrash ID for the error message as for the lookup.
            String missingId = layout.getResources().getResourceName(com.umeng.umcrash.R.id.scrollView);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // Found as a plain View first, so a missing title bar fails here with the same message
        // style before the nested bind runs.
        View titleBar = layout.findViewById(R.id.title_bar_h5);
        if (titleBar == null) {
            String missingId = layout.getResources().getResourceName(R.id.title_bar_h5);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        NewsdkTitleBarH5Binding binding = NewsdkTitleBarH5Binding.bind(titleBar);
        return new NewsdkChannelManagerBinding(contentLayout, divider, moreChannelText,
                myChannelGrid, myChannelText, otherChannelGrid, contentLayout, scrollView, binding);
    }
}
