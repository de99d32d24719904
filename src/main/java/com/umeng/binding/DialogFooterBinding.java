/*
 * Gives typed access to the three views of the dialog_footer_default_layout layout: a divider plus
 * the negative and positive TextViews under a LinearLayout root. inflate builds the layout and
 * hands it to bind. bind looks the three ids up in order and fails with a NullPointerException
 * naming the first one not found.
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

public final class DialogFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dialogBottomDivider;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  /**
   * Private, so an instance exists only after bind has found all three views non-null.
   */
  private DialogFooterBinding(@NonNull LinearLayout rootView,
      @NonNull View dialogBottomDivider, @NonNull TextView negative, @NonNull TextView positive) {
    this.rootView = rootView;
    this.dialogBottomDivider = dialogBottomDivider;
    this.negative = negative;
    this.positive = positive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; with attach set to false, the root stays detached
    // until it is added below.
    View root = inflater.inflate(R.layout.dialog_footer_default_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The divider is looked up as a plain View, so any view type with this id passes. For
      // example, a layout lacking only positive passes the first two checks and then throws naming
      // positive.
      id = R.id.dialog_bottom_divider;
      View dialogBottomDivider = rootView.findViewById(id);
      if (dialogBottomDivider == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negative = rootView.findViewById(id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = rootView.findViewById(id);
      if (positive == null) {
        break missingId;
      }

      // The root must really be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DialogFooterBinding((LinearLayout) rootView, dialogBottomDivider, negative,
          positive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
