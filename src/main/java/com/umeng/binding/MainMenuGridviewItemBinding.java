/*
 * Binds the main_menu_gridview_item layout: a RelativeLayout root with an icon, a DotTextView
 * badge and a label. bind finds the three children in the order icon, badge, text and throws with
 * the resource name of the first one missing; inflate adds the view to the parent only after
 * inflation, when asked.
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
import com.talsalin.browser.widget.dotView.DotTextView;

/**
 * View binding for the main_menu_gridview_item layout.
 */
public final class MainMenuGridviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final DotTextView redDot;

  @NonNull
  public final TextView text;

  private MainMenuGridviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icon, @NonNull DotTextView redDot,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.redDot = redDot;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuGridviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuGridviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.main_menu_gridview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuGridviewItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that after an early break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.menu_item_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.menu_item_red;
      DotTextView redDot = rootView.findViewById(id);
      if (redDot == null) {
        break missingId;
      }
      id = R.id.menu_item_text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // All three children exist at this point; the root is cast to RelativeLayout and any other
      // root type throws.
      return new MainMenuGridviewItemBinding((RelativeLayout) rootView, icon, redDot, text);
    }
    // With menu_item_red absent, for example, the message names menu_item_red and menu_item_text
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
