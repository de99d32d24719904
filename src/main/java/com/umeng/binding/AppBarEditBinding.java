/*
 * Wraps the edit-mode app bar layout in typed view fields. The two-argument inflate builds the
 * view tree from R.layout.app_bar_edit, optionally adds it to a parent, and passes it to bind.
 * bind looks up the back layout, selectAll and selectedNum by id and stores them with the root.
 * Code that already holds an inflated view can call bind directly. If any child is absent, bind
 * throws instead of returning a binding with empty fields.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsalin.browser.R;

public final class AppBarEditBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout appbarEditBackLayout;

  @androidx.annotation.NonNull
  public final TextView selectAll;

  @androidx.annotation.NonNull
  public final TextView selectedNum;

  /**
   * Private, so bind is the only way to build an instance, and by the time it returns each field
   * refers to a view it found.
   */
  private AppBarEditBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull LinearLayout appbarEditBackLayout,
      @androidx.annotation.NonNull TextView selectAll, @androidx.annotation.NonNull TextView selectedNum) {
    this.rootView = rootView;
    this.appbarEditBackLayout = appbarEditBackLayout;
    this.selectAll = selectAll;
    this.selectedNum = selectedNum;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static AppBarEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built detached with no parent layout params
    // applied.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static AppBarEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand afterwards, so the parent only supplies
    // layout params. Passing true with a null parent ends in an exception at addView.
    View root = inflater.inflate(R.layout.app_bar_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static AppBarEditBinding bind(@androidx.annotation.NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id that
    // failed, which skips the return below.
    missingId: {
      id = R.id.appbar_edit_back_layout;
      LinearLayout appbarEditBackLayout = rootView.findViewById(id);
      if (appbarEditBackLayout == null) {
        break missingId;
      }
      id = R.id.select_all;
      TextView selectAll = rootView.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }
      id = R.id.selected_num;
      TextView selectedNum = rootView.findViewById(id);
      if (selectedNum == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new AppBarEditBinding((RelativeLayout) rootView, appbarEditBackLayout, selectAll,
          selectedNum);
    }
    // Turns the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
