/*
 * View binding for an ad item layout that holds a download icon, an ad prefix label, a comment, a
 * close icon, a publish time and a source. inflate builds the layout unattached, adds it to the
 * parent when asked, and passes it to bind. bind looks up the six child views in order and throws
 * a NullPointerException naming the first one missing. The root must be a LinearLayout for the
 * cast in bind to succeed.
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

public final class NewsdkAdSubBinding implements ViewBinding {

    @NonNull
    public final ImageView adDownload;

    @NonNull
    public final TextView adPrefix;

    @NonNull
    public final TextView newsComment;

    @NonNull
    public final ImageView itemClose;

    @NonNull
    public final TextView pubTime;

    @NonNull
    public final TextView newsSource;

    @NonNull
    private final LinearLayout rootView;

    private NewsdkAdSubBinding(@NonNull LinearLayout rootView, @NonNull ImageView adDownload, @NonNull TextView adPrefix, @NonNull TextView newsComment, @NonNull ImageView itemClose, @NonNull TextView pubTime, @NonNull TextView newsSource) {
        this.rootView = rootView;
        this.adDownload = adDownload;
        this.adPrefix = adPrefix;
        this.newsComment = newsComment;
        this.itemClose = itemClose;
        this.pubTime = pubTime;
        this.newsSource = newsSource;
    }


    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }


    @NonNull
    public static NewsdkAdSubBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes have no parent to resolve
        // against.
        return inflate(inflater, (ViewGroup) null, false);
    }


    @NonNull
    public static NewsdkAdSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets a given parent supply layout params; the
        // view is added by hand afterwards. Passing attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.newsdk_ad_sub_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull
    public static NewsdkAdSubBinding bind(@NonNull View rootView) {

        // Holds the resource ID of the first missing view. The checks stop there: if adPrefix is
        // missing, for example, the later four views are never looked up.
        int id;
        ImageView adDownload = rootView.findViewById(R.id.newsdk_ad_download);
        if (adDownload == null) {
            id = R.id.newsdk_ad_download;
        } else {

            TextView adPrefix = rootView.findViewById(R.id.newsdk_news_ad_prefix);
            if (adPrefix == null) {
                id = R.id.newsdk_news_ad_prefix;
            } else {

                TextView newsComment = rootView.findViewById(R.id.newsdk_news_comment);
                if (newsComment == null) {
                    id = R.id.newsdk_news_comment;
                } else {

                    ImageView itemClose = rootView.findViewById(R.id.newsdk_news_item_close);
                    if (itemClose == null) {
                        id = R.id.newsdk_news_item_close;
                    } else {

                        TextView pubTime = rootView.findViewById(R.id.newsdk_news_pubtime);
                        if (pubTime == null) {
                            id = R.id.newsdk_news_pubtime;
                        } else {

                            TextView newsSource = rootView.findViewById(R.id.newsdk_news_source);
                            if (newsSource == null) {
                                id = R.id.newsdk_news_source;
                            } else {
                                // Reached only when all six views were found.
                                return new NewsdkAdSubBinding((LinearLayout) rootView, adDownload, adPrefix, newsComment, itemClose, pubTime, newsSource);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
