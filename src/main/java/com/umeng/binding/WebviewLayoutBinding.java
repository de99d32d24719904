/*
 * View binding for webview_layout, holding the RelativeLayout root, a WebView from
 * com.tencent.smtt.sdk and a ProgressBar. inflate creates the view tree, adds it to a parent if
 * asked, and hands it to bind, which checks both child IDs in order before building the binding.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsalin.browser.R;
import com.tencent.smtt.sdk.WebView;

public final class WebviewLayoutBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView webviewDetail;

  @NonNull
  public final ProgressBar webviewProgressbar;

  private WebviewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull WebView webviewDetail,
      @NonNull ProgressBar webviewProgressbar) {
    this.rootView = rootView;
    this.webviewDetail = webviewDetail;
    this.webviewProgressbar = webviewProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webview_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException, after the
      // inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the view that failed.
      id = R.id.webview_detail;
      WebView webviewDetail = rootView.findViewById(R.id.webview_detail);
      if (webviewDetail == null) {
        break missingId;
      }

      id = R.id.webview_progressbar;
      ProgressBar webviewProgressbar = rootView.findViewById(R.id.webview_progressbar);
      if (webviewProgressbar == null) {
        break missingId;
      }

      // The root is cast without a check, so a root other than a RelativeLayout throws
      // ClassCastException.
      return new WebviewLayoutBinding((RelativeLayout) rootView, webviewDetail, webviewProgressbar);
    }
    // Turns the numeric ID into its resource name for the message; when both views are absent,
    // only webview_detail is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
