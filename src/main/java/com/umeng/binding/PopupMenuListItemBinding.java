/*
 * Binds the icon and title views of a popup menu row to the fields of a typed holder. inflate
 * builds the layout without attaching through the inflater, adds it to the parent itself when
 * asked, and then passes the root to bind. bind requires both views; otherwise it throws a
 * NullPointerException carrying the missing id's resource name.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsalin.browser.R;

/**
 * View binding for popup_menu_list_item.
 */
public final class PopupMenuListItemBinding implements androidx.viewbinding.ViewBinding {

  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView icon;

  @androidx.annotation.NonNull
  public final TextView title;

  private PopupMenuListItemBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ImageView icon, @androidx.annotation.NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PopupMenuListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PopupMenuListItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.talsalin.browser.R.layout.popup_menu_list_item, parent, false);
    // Passing attachToParent true with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PopupMenuListItemBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // The id left in id after a break names the missing view.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root view must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new PopupMenuListItemBinding((LinearLayout) rootView, icon, title);
    }
    // getResourceName gives the full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
