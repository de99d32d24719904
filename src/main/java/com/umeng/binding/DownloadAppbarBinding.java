/*
 * Holds typed references to the views of the download screen's app bar layout, so callers avoid
 * repeated lookups. inflate creates the layout and passes its root to bind. bind looks up four
 * required children in a fixed order and wraps the edit area in its own nested binding. It then
 * either builds the holder or throws an exception naming the first id it could not find. The root
 * must be a FrameLayout, because bind casts it.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class DownloadAppbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView settingButton;

  @NonNull
  public final LinearLayout titleParent;

  @NonNull
  public final AppBarEditBinding editLayout;

  @NonNull
  public final RelativeLayout normalLayout;

  /**
   * Private, so an instance only comes from bind after every required view has been found.
   */
  private DownloadAppbarBinding(@NonNull FrameLayout rootView, @NonNull ImageView settingButton,
      @NonNull LinearLayout titleParent, @NonNull AppBarEditBinding editLayout,
      @NonNull RelativeLayout normalLayout) {
    this.rootView = rootView;
    this.settingButton = settingButton;
    this.titleParent = titleParent;
    this.editLayout = editLayout;
    this.normalLayout = normalLayout;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params. Attaching is done by hand below so that
    // the inflated root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.download_appbar, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadAppbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the missing view.
    // For example, if the title parent is absent, id holds app_bar_title_parent when the message
    // is built.
    missingId: {
      id = R.id.app_bar_setting;
      ImageView settingButton = rootView.findViewById(R.id.app_bar_setting);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.app_bar_title_parent;
      LinearLayout titleParent = rootView.findViewById(R.id.app_bar_title_parent);
      if (titleParent == null) {
        break missingId;
      }

      id = R.id.download_appbar_edit_layout;
      View editLayout = rootView.findViewById(R.id.download_appbar_edit_layout);
      if (editLayout == null) {
        break missingId;
      }
      // The editing area goes through its own binding class, which applies its own required-view
      // checks and may throw as well.
      AppBarEditBinding binding_editLayout = AppBarEditBinding.bind(editLayout);

      id = R.id.download_appbar_nomal_layout;
      RelativeLayout normalLayout = rootView.findViewById(R.id.download_appbar_nomal_layout);
      if (normalLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new DownloadAppbarBinding((FrameLayout) rootView, settingButton, titleParent,
          binding_editLayout, normalLayout);
    }
    // Converts the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
