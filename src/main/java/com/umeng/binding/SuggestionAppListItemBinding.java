/*
 * Typed holder for one row of the suggested-apps list, which shows an icon, a title, a size text,
 * an action view and a right-hand layout. inflate creates the row and passes its root to bind.
 * bind looks up five required children in a fixed order, then either builds the holder or throws
 * naming the first one it could not find. The root must be a RelativeLayout, because bind casts
 * it.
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

public final class SuggestionAppListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView groupTitleText;

  /**
   * Looked up as a TextView, so the view with this id must be a TextView or one of its subclasses.
   */
  @NonNull
  public final TextView optButton;

  /**
   * findViewById searches the whole tree under the root, so any of these views may sit nested, for
   * example inside this layout.
   */
  @NonNull
  public final RelativeLayout rightViewLayout;

  @NonNull
  public final TextView totalSizeText;

  /**
   * Private, so an instance only comes from bind after all five views are found.
   */
  private SuggestionAppListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView groupTitleText, @NonNull TextView optButton,
      @NonNull RelativeLayout rightViewLayout, @NonNull TextView totalSizeText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.groupTitleText = groupTitleText;
    this.optButton = optButton;
    this.rightViewLayout = rightViewLayout;
    this.totalSizeText = totalSizeText;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionAppListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionAppListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve layout params. Attaching is done by hand so that the
    // row, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.suggestion_app_listview_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionAppListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. For example, if only total_size_text is missing,
    // the first four lookups succeed and the fifth sets id to total_size_text before breaking, so
    // the message ends with that resource's name.
    missingId: {
      id = R.id.icon_img;
      ImageView iconImage = rootView.findViewById(R.id.icon_img);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.ids_group_title_text;
      TextView groupTitleText = rootView.findViewById(R.id.ids_group_title_text);
      if (groupTitleText == null) {
        break missingId;
      }

      id = R.id.opt_btn;
      TextView optButton = rootView.findViewById(R.id.opt_btn);
      if (optButton == null) {
        break missingId;
      }

      id = R.id.right_view_layout;
      RelativeLayout rightViewLayout = rootView.findViewById(R.id.right_view_layout);
      if (rightViewLayout == null) {
        break missingId;
      }

      id = R.id.total_size_text;
      TextView totalSizeText = rootView.findViewById(R.id.total_size_text);
      if (totalSizeText == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a RelativeLayout.
      return new SuggestionAppListItemBinding((RelativeLayout) rootView, iconImage, groupTitleText,
          optButton, rightViewLayout, totalSizeText);
    }
    // Converts the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
