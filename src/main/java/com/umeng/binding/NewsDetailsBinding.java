/*
 * Binds the news detail page: a share bar, a nested title bar binding, a divider, and a WebView
 * from the com.tencent.smtt SDK with a loading image and a progress bar. bind looks up each
 * required child in turn and builds the nested NewsdkTitleBarH5Binding from the title bar view. It
 * throws with the resource name of the first missing id. The root RelativeLayout also serves as
 * contentLayout, so both fields point at the same view.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talsalin.browser.R;
import com.tencent.smtt.sdk.WebView;

public final class NewsDetailsBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final RelativeLayout contentLayout;

  @androidx.annotation.NonNull
  public final LinearLayout share;

  @androidx.annotation.NonNull
  public final NewsdkTitleBarH5Binding titleBarH5;

  @androidx.annotation.NonNull
  public final View titleBarH5BottomDivider;

  @androidx.annotation.NonNull
  public final WebView webviewDetail;

  @androidx.annotation.NonNull
  public final ImageView webviewLoading;

  @androidx.annotation.NonNull
  public final ProgressBar webviewProgressbar;

  private NewsDetailsBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull RelativeLayout contentLayout,
      @androidx.annotation.NonNull LinearLayout share,
      @androidx.annotation.NonNull NewsdkTitleBarH5Binding titleBarH5,
      @androidx.annotation.NonNull View titleBarH5BottomDivider,
      @androidx.annotation.NonNull WebView webviewDetail, @androidx.annotation.NonNull ImageView webviewLoading,
      @androidx.annotation.NonNull ProgressBar webviewProgressbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.share = share;
    this.titleBarH5 = titleBarH5;
    this.titleBarH5BottomDivider = titleBarH5BottomDivider;
    this.webviewDetail = webviewDetail;
    this.webviewLoading = webviewLoading;
    this.webviewProgressbar = webviewProgressbar;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static NewsDetailsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static NewsDetailsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent gives only layout parameters. A true attachToParent with a
    // null parent throws.
    View root = inflater.inflate(R.layout.newsdk_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static NewsDetailsBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // id records the lookup in progress. Each failed check breaks to the shared error path, which
    // turns that id into its resource name, e.g. webview_detail when every view before the WebView
    // was found.
    missingId: {
      // contentLayout is the root itself, not a child lookup, so it needs no id check. A root that
      // is not a RelativeLayout throws ClassCastException here, before any lookup.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.share;
      LinearLayout share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title_bar_h5;
      View titleBarH5 = rootView.findViewById(id);
      if (titleBarH5 == null) {
        break missingId;
      }
      // The nested bind checks the title bar's own children and throws its own exception if one is
      // missing, so a failure there does not pass through the missingId path.
      NewsdkTitleBarH5Binding binding_titleBarH5 = NewsdkTitleBarH5Binding.bind(titleBarH5);

      id = R.id.title_bar_h5_bottom_divider;
      View titleBarH5BottomDivider = rootView.findViewById(id);
      if (titleBarH5BottomDivider == null) {
        break missingId;
      }

      id = R.id.webview_detail;
      // The WebView type comes from the com.tencent.smtt SDK, so the view with this id must be
      // that class for the assignment to hold.
      WebView webviewDetail = rootView.findViewById(id);
      if (webviewDetail == null) {
        break missingId;
      }

      id = R.id.webview_loading;
      ImageView webviewLoading = rootView.findViewById(id);
      if (webviewLoading == null) {
        break missingId;
      }

      id = R.id.webview_progressbar;
      ProgressBar webviewProgressbar = rootView.findViewById(id);
      if (webviewProgressbar == null) {
        break missingId;
      }

      return new NewsDetailsBinding((RelativeLayout) rootView, contentLayout, share,
          binding_titleBarH5, titleBarH5BottomDivider, webviewDetail, webviewLoading,
          webviewProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
