/*
 * Binds the newsdk_ad_style_type_3 layout: a RelativeLayout root with a RoundImageView and a title
 * TextView. inflate produces the tree, and bind locates both views by id, failing with the
 * resource name of the first missing one.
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

import org.raphets.roundimageview.RoundImageView;

public final class NewsdkAdStyleType3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * RoundImageView comes from the org.raphets.roundimageview library, not from the platform
   * widgets.
   */
  @NonNull
  public final RoundImageView image;

  @NonNull
  public final TextView title;

  private NewsdkAdStyleType3Binding(@NonNull RelativeLayout rootView, @NonNull RoundImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsdkAdStyleType3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsdkAdStyleType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching happens through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.newsdk_ad_style_type_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsdkAdStyleType3Binding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // image is checked before title, which decides which id is named when both are absent.
    missingId: {
      id = R.id.newsdk_news_image1;
      RoundImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.newsdk_news_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new NewsdkAdStyleType3Binding((RelativeLayout) rootView, image, title);
    }
    // Reached only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
