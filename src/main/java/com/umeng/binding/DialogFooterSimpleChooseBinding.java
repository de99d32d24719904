/*
 * Binds dialog_footer_simple_choose_layout: a RelativeLayout root holding a divider view and a
 * positive TextView. inflate builds the tree, and bind looks up both views by id, throwing with
 * the resource name of the first one it cannot find.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class DialogFooterSimpleChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView positiveButton;

  private DialogFooterSimpleChooseBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView positiveButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFooterSimpleChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFooterSimpleChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the manual addView below attaches the root, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_footer_simple_choose_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFooterSimpleChooseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // The divider is looked up first, so if both views are absent the message names the divider's
    // id.
    missingId: {
      id = R.id.dialog_bottom_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new DialogFooterSimpleChooseBinding((RelativeLayout) rootView, divider,
          positiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
