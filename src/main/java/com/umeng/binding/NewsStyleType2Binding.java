/*
 * Typed holder for a news list row that has one rounded image and a title. inflate creates the row
 * layout and passes its root to bind. bind finds the image and then the title, and throws with the
 * name of the first missing id. The root must be a RelativeLayout, because bind casts it.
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

public final class NewsStyleType2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView newsImage;

  @NonNull
  public final TextView newsTitle;

  /**
   * Private, so an instance only comes from bind after both views are found.
   */
  private NewsStyleType2Binding(@NonNull RelativeLayout rootView, @NonNull RoundImageView newsImage,
      @NonNull TextView newsTitle) {
    this.rootView = rootView;
    this.newsImage = newsImage;
    this.newsTitle = newsTitle;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsStyleType2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsStyleType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params. Attaching is done by hand so that the
    // row itself, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.newsdk_news_style_type_2, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsStyleType2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first. If the image view is absent, the message names
    // newsdk_news_image1 and the title is never looked up.
    missingId: {
      id = R.id.newsdk_news_image1;
      RoundImageView newsImage = rootView.findViewById(R.id.newsdk_news_image1);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.newsdk_news_title;
      TextView newsTitle = rootView.findViewById(R.id.newsdk_news_title);
      if (newsTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a RelativeLayout.
      return new NewsStyleType2Binding((RelativeLayout) rootView, newsImage, newsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
