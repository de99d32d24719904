/*
 * Binds the createTime, logo and name views of the file_exporer_items layout under a LinearLayout
 * root. Both inflate forms funnel into bind. bind checks the ids in a fixed order and throws a
 * NullPointerException naming the first missing one, so a returned binding never holds a null
 * field.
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

public final class FileExplorerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  /**
   * Only bind calls this, after all three lookups have succeeded.
   */
  private FileExplorerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createTime, @NonNull ImageView logo, @NonNull TextView name) {
    this.rootView = rootView;
    this.createTime = createTime;
    this.logo = logo;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileExplorerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileExplorerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_exporer_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileExplorerItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order is createtime, logo, name. If both logo and name are absent, only logo is
      // reported, because the first failure ends the block.
      id = R.id.file_exporer_tv_item_createtime;
      TextView createTime = rootView.findViewById(id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.file_exporer_tv_item_logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.file_exporer_tv_item_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new FileExplorerItemBinding((LinearLayout) rootView, createTime, logo, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
