/*
 * Keeps direct references to the views of the share list item layout, so a row can set its icon
 * and name without repeated lookups. e() inflates the layout, attaches it if asked, and passes the
 * root to b(). b() finds each required child by ID and fails with the resource name of the first
 * one missing. d() is the shortcut that inflates with no parent.
 */
package com.umeng.umzid.pro;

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

/**
 * Binds share_listview_item. The divider is kept as a plain View, with no cast.
 */
public final class ShareListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout a;

  @NonNull
  public final View b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final TextView d;

  private ShareListviewItemBinding(@NonNull RelativeLayout rootView, @NonNull View settingItemDivider,
      @NonNull ImageView shareItemIcon, @NonNull TextView shareItemName) {
    this.a = rootView;
    this.b = settingItemDivider;
    this.c = shareItemIcon;
    this.d = shareItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return a;
  }

  @NonNull
  public static ShareListviewItemBinding d(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout parameters against.
    return e(inflater, null, false);
  }

  @NonNull
  public static ShareListviewItemBinding e(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.share_listview_item, parent, false);
    if (attachToParent) {
      // Attaching separately keeps inflate from returning the parent, so b() always receives the
      // item's own root.
      parent.addView(root);
    }
    return b(root);
  }

  @NonNull
  public static ShareListviewItemBinding b(@NonNull View rootView) {
    // Stops at the first missing view. id holds it for the error message.
    int id;
    missingId: {
      // Each lookup first stores its ID in id, so a break leaves id naming the view that was
      // missing.
      id = R.id.setting_item_divide;
      View settingItemDivider = rootView.findViewById(id);
      if (settingItemDivider == null) {
        break missingId;
      }

      id = R.id.share_item_icon;
      // If a view with this ID exists but has another type, the cast throws ClassCastException
      // instead of the missing-view error.
      ImageView shareItemIcon = (ImageView) rootView.findViewById(id);
      if (shareItemIcon == null) {
        break missingId;
      }

      id = R.id.share_item_name;
      TextView shareItemName = (TextView) rootView.findViewById(id);
      if (shareItemName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout.
      return new ShareListviewItemBinding((RelativeLayout) rootView, settingItemDivider, shareItemIcon,
          shareItemName);
    }
    // Reports the resource name of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
