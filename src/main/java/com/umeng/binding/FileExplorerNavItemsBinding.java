/*
 * Binds one file-explorer navigation item from file_exporer_nav_items: a LinearLayout root with an
 * arrow ImageView and a file-name TextView. bind looks up both by id and throws with the missing
 * id's resource name when a lookup fails.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class FileExplorerNavItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView fileName;

  private FileExplorerNavItemsBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView fileName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.fileName = fileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileExplorerNavItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileExplorerNavItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it supply layout params, while the
    // addView below does the attaching; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.file_exporer_nav_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileExplorerNavItemsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // id is set before each lookup, so the exception below reports whichever view was found
    // missing first.
    missingId: {
      id = R.id.file_exporer_tv_nav_arror;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.file_exporer_tv_nav_file;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FileExplorerNavItemsBinding((LinearLayout) rootView, arrow, fileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
