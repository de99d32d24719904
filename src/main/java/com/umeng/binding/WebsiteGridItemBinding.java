/*
 * Binds the website_grid_item layout: inflate creates the tree, then bind finds the hotsite image
 * and name by ID under a RelativeLayout root. If a view is missing, bind throws a
 * NullPointerException that names the first one.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class WebsiteGridItemBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView hotsiteImage;

  @NonNull
  public final TextView hotsiteName;

  private WebsiteGridItemBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ImageView hotsiteImage,
      @NonNull TextView hotsiteName) {
    this.rootView = rootView;
    this.hotsiteImage = hotsiteImage;
    this.hotsiteName = hotsiteName;
  }

  @NonNull
  public static WebsiteGridItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the error path after the block names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.hotsite_img;
      ImageView hotsiteImage = rootView.findViewById(id);
      // The image is checked before the name, so when both are missing the image's ID is reported.
      if (hotsiteImage == null) {
        break missingId;
      }

      id = R.id.hotsite_name;
      TextView hotsiteName = rootView.findViewById(id);
      if (hotsiteName == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a RelativeLayout.
      return new WebsiteGridItemBinding((RelativeLayout) rootView, hotsiteImage, hotsiteName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WebsiteGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebsiteGridItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the root is added to the parent below only on request, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.website_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
