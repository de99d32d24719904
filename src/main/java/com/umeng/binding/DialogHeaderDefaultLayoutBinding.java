/*
 * Wraps the default dialog header layout in typed fields for the title text and its divider.
 * inflate builds the tree from R.layout.dialog_header_default_layout and hands it to bind, which
 * can also be called on a view that is already inflated. bind finds both children by id and either
 * returns a complete binding or throws.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsalin.browser.R;

public final class DialogHeaderDefaultLayoutBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView dialogTitle;

  @androidx.annotation.NonNull
  public final View dialogTitleDivider;

  /**
   * Private, so instances only come from bind, which passes in views it has already found.
   */
  private DialogHeaderDefaultLayoutBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView dialogTitle,
      @androidx.annotation.NonNull View dialogTitleDivider) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.dialogTitleDivider = dialogTitleDivider;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static DialogHeaderDefaultLayoutBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the header is built on its own without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static DialogHeaderDefaultLayoutBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached whatever attachToParent says, then adds the view manually. A true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_header_default_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static DialogHeaderDefaultLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported
    int id;
    // A lookup that fails leaves this labeled block with id set to the failing id, so the return
    // is skipped and the error path below reports that id.
    missingId: {
      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }
      id = R.id.dialog_title_divider;
      // The divider is fetched as a plain View, so any view type with this id satisfies the
      // lookup.
      View dialogTitleDivider = rootView.findViewById(id);
      if (dialogTitleDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogHeaderDefaultLayoutBinding((LinearLayout) rootView, dialogTitle,
          dialogTitleDivider);
    }
    // Converts the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
