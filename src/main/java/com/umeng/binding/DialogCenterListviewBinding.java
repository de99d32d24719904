package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

import java.util.Objects;

/**
 * A view binding implementation for "dialog_center_listview.xml" auto generated.
 */
public final class DialogCenterListviewBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  /**
   * The list view, which is the root view itself.
   */
  @NonNull
  public final ListView listView;

  private DialogCenterListviewBinding(@NonNull ListView rootView, @NonNull ListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  /**
   * Inflate a view binding from layout.
   */
  @NonNull
  public static DialogCenterListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a view binding from layout.
   */
  @NonNull
  public static DialogCenterListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here even when a parent is given; parent is still used for layout params.
    final View view = inflater.inflate(R.layout.dialog_center_listview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind a view binding from existing views.
   */
  @NonNull
  public static DialogCenterListviewBinding bind(@NonNull View rootView) {
    // A null root fails here with a named message rather than at the cast.
    Objects.requireNonNull(rootView, "rootView");

    // The layout has no child views to find; the root itself is the list, so both fields hold the
    // same object.
    ListView listView = (ListView) rootView;

    return new DialogCenterListviewBinding(listView, listView);
  }
}
