/*
 * Binds the newsdk_ad_style_type_27 layout: a RelativeLayout root holding an image container, a
 * RoundImageView and a title TextView. inflate passes the inflated root to bind. bind resolves the
 * three ids in order and either returns a fully populated binding or throws a NullPointerException
 * naming the first id it could not find.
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

public final class NewsAdItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adImageLayout;

  @NonNull
  public final RoundImageView newsImage;

  @NonNull
  public final TextView newsTitle;

  /**
   * Private constructor; bind is the only path to it, so every field is known to be non-null.
   */
  private NewsAdItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adImageLayout, @NonNull RoundImageView newsImage,
      @NonNull TextView newsTitle) {
    this.rootView = rootView;
    this.adImageLayout = adImageLayout;
    this.newsImage = newsImage;
    this.newsTitle = newsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only to build layout params; adding the root to parent happens separately when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.newsdk_ad_style_type_27, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsAdItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.newsdk_ad_image_layout;
      RelativeLayout adImageLayout = rootView.findViewById(id);
      if (adImageLayout == null) {
        break missingId;
      }

      id = R.id.newsdk_news_image1;
      // The found view is assigned to RoundImageView, so the layout must declare that class for
      // this id or the assignment fails with ClassCastException.
      RoundImageView newsImage = rootView.findViewById(id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.newsdk_news_title;
      TextView newsTitle = rootView.findViewById(id);
      if (newsTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, matching the declared root type.
      return new NewsAdItemBinding((RelativeLayout) rootView, adImageLayout, newsImage, newsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
