/*
 * Holds typed references to the views of the top_bar layout, a ConstraintLayout with a background
 * view, operator image, divider and text, a progress bar, a search engine icon, a URL input view
 * and a secure-URL image. inflate builds the layout and passes its root to bind, which looks up
 * all eight children in a fixed order and throws a NullPointerException naming the first that is
 * missing. Every public field is final and non-null once an instance exists.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;
import com.talsalin.browser.widget.UrlInputView;

public final class TopBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView operatorDividerImage;
    @NonNull
    public final ImageView operatorImage;
    @NonNull
    public final TextView operatorText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView searchEngineImage;
    /**
     * Typed as plain View, so any widget may sit under topBarBgView without a cast failing.
     */
    @NonNull
    public final View topBarBgView;
    /**
     * UrlInputView is an app widget; the cast in bind needs the layout to declare that class or a
     * subclass under topBarUrlInputView.
     */
    @NonNull
    public final UrlInputView urlInputView;
    @NonNull
    public final ImageView urlSecureImage;

    private TopBarBinding(@NonNull ConstraintLayout rootView, @NonNull View topBarBgView, @NonNull ImageView operatorDividerImage, @NonNull ImageView operatorImage, @NonNull TextView operatorText, @NonNull ProgressBar progressBar, @NonNull ImageView searchEngineImage, @NonNull UrlInputView urlInputView, @NonNull ImageView urlSecureImage) {
        this.rootView = rootView;
        this.topBarBgView = topBarBgView;
        this.operatorDividerImage = operatorDividerImage;
        this.operatorImage = operatorImage;
        this.operatorText = operatorText;
        this.progressBar = progressBar;
        this.searchEngineImage = searchEngineImage;
        this.urlInputView = urlInputView;
        this.urlSecureImage = urlSecureImage;
    }

    @NonNull
    public static TopBarBinding bind(@NonNull View view) {
        // i is updated before each lookup, so the message names the exact view that returned null,
        // for example topBarProgressBar when the first four exist but the progress bar does not.
        int i = R.id.topBarBgView;
        // The background view needs no cast since findViewById already returns View.
        View topBarBgView = view.findViewById(R.id.topBarBgView);
        if (topBarBgView != null) {
            i = R.id.topBarOperatorDividerImage;
            ImageView operatorDividerImage = (ImageView) view.findViewById(R.id.topBarOperatorDividerImage);
            if (operatorDividerImage != null) {
                i = R.id.topBarOperatorImage;
                ImageView operatorImage = (ImageView) view.findViewById(R.id.topBarOperatorImage);
                if (operatorImage != null) {
                    i = R.id.topBarOperatorText;
                    TextView operatorText = (TextView) view.findViewById(R.id.topBarOperatorText);
                    if (operatorText != null) {
                        i = R.id.topBarProgressBar;
                        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.topBarProgressBar);
                        if (progressBar != null) {
                            i = R.id.topBarSearchEngineImage;
                            ImageView searchEngineImage = (ImageView) view.findViewById(R.id.topBarSearchEngineImage);
                            if (searchEngineImage != null) {
                                i = R.id.topBarUrlInputView;
                                UrlInputView urlInputView = (UrlInputView) view.findViewById(R.id.topBarUrlInputView);
                                if (urlInputView != null) {
                                    i = R.id.topBarUrlSecureImage;
                                    ImageView urlSecureImage = (ImageView) view.findViewById(R.id.topBarUrlSecureImage);
                                    if (urlSecureImage != null) {
                                        // The root cast comes last, after all children are found.
                                        return new TopBarBinding((ConstraintLayout) view, topBarBgView, operatorDividerImage, operatorImage, operatorText, progressBar, searchEngineImage, urlInputView, urlSecureImage);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands the stored integer ID into its package:type/name form for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static TopBarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TopBarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated unattached so bind receives the ConstraintLayout root itself;
        // attaching, when requested, happens through addView and requires a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.top_bar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
