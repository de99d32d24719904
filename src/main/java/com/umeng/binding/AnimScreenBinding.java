/*
 * Binds the four views of anim_screen_layout. inflate builds the view tree and passes it to bind,
 * which looks up each view by id and fails fast when one is absent. The returned binding keeps the
 * RelativeLayout root, three ImageViews and a FrameLayout as final fields that callers use
 * directly.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class AnimScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView animScreenBottom;

  @NonNull
  public final FrameLayout animScreenContent;

  @NonNull
  public final ImageView animScreenImage;

  @NonNull
  public final ImageView animScreenTop;

  private AnimScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView animScreenBottom, @NonNull FrameLayout animScreenContent,
      @NonNull ImageView animScreenImage, @NonNull ImageView animScreenTop) {
    this.rootView = rootView;
    this.animScreenBottom = animScreenBottom;
    this.animScreenContent = animScreenContent;
    this.animScreenImage = animScreenImage;
    this.animScreenTop = animScreenTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With a non-null parent, the inflater uses it only to build the root's layout params, because
    // attach is always false. The explicit addView does the attaching, so bind receives the
    // layout's own root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.anim_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimScreenBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // id always holds the id of the most recent lookup, so after a break it names the view that
    // was not found.
    missingId: {
      id = R.id.anim_screen_bottom;
      ImageView animScreenBottom = rootView.findViewById(id);
      if (animScreenBottom == null) {
        break missingId;
      }

      id = R.id.anim_screen_content;
      FrameLayout animScreenContent = rootView.findViewById(id);
      if (animScreenContent == null) {
        break missingId;
      }

      id = R.id.anim_screen_image;
      ImageView animScreenImage = rootView.findViewById(id);
      if (animScreenImage == null) {
        break missingId;
      }

      id = R.id.anim_screen_top;
      ImageView animScreenTop = rootView.findViewById(id);
      if (animScreenTop == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a RelativeLayout.
      return new AnimScreenBinding((RelativeLayout) rootView, animScreenBottom, animScreenContent,
          animScreenImage, animScreenTop);
    }
    // getResourceName gives the package-qualified resource name, so the message identifies the
    // missing id by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
