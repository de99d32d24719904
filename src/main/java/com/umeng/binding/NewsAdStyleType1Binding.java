/*
 * Binds the rounded image and title views of the news ad style 1 layout to typed fields. It uses
 * an inflate-then-bind path: inflation never attaches through the inflater, and bind throws a
 * NullPointerException naming the missing id's resource when either view is absent.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsalin.browser.R;

import org.raphets.roundimageview.RoundImageView;

public final class NewsAdStyleType1Binding implements androidx.viewbinding.ViewBinding {

  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final RoundImageView newsImage;

  @androidx.annotation.NonNull
  public final TextView newsTitle;

  /**
   * Only bind creates instances, and only once both views are found.
   */
  private NewsAdStyleType1Binding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull RoundImageView newsImage, @androidx.annotation.NonNull TextView newsTitle) {
    this.rootView = rootView;
    this.newsImage = newsImage;
    this.newsTitle = newsTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static NewsAdStyleType1Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static NewsAdStyleType1Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, so passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.newsdk_ad_style_type_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static NewsAdStyleType1Binding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Lookups run image first, then title. id keeps the last id tried, which names the missing
    // view when the block is left by a break.
    missingId: {
      id = R.id.newsdk_news_image1;
      RoundImageView newsImage = rootView.findViewById(id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.newsdk_news_title;
      TextView newsTitle = rootView.findViewById(id);
      if (newsTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new NewsAdStyleType1Binding((RelativeLayout) rootView, newsImage, newsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
