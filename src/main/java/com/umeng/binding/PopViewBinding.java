/*
 * Binds the pop_view layout: inflate creates the tree, then bind finds the two text views by ID
 * under a LinearLayout root and throws a NullPointerException naming the first one missing.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class PopViewBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView actionShareText;

  private PopViewBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView actionText,
      @NonNull TextView actionShareText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.actionShareText = actionShareText;
  }

  @NonNull
  public static PopViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.tv_action;
      TextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tv_action_share;
      TextView actionShareText = rootView.findViewById(id);
      if (actionShareText == null) {
        break missingId;
      }

      // The root cast is checked only here, after both lookups, so a missing view is reported
      // before a wrong root type.
      return new PopViewBinding((LinearLayout) rootView, actionText, actionShareText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the parent only provides layout params; a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
