/*
 * Binds the hot word grid item, whose layout root is itself a TextView. bind checks for null and
 * casts the root, and the binding exposes that same view both as its root and as textView.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsalin.browser.R;

public final class HotWordsItemBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.TextView rootView;

  @androidx.annotation.NonNull
  public final android.widget.TextView textView;

  private HotWordsItemBinding(@androidx.annotation.NonNull android.widget.TextView rootView,
      @androidx.annotation.NonNull android.widget.TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.TextView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static HotWordsItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static HotWordsItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent gives only layout parameters. attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.hot_words_gridview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static HotWordsItemBinding bind(@androidx.annotation.NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup happens here. textView and rootView refer to one object, so changes through either
    // field affect the same view. A root that is not a TextView throws ClassCastException.
    android.widget.TextView textView = (android.widget.TextView) rootView;

    return new HotWordsItemBinding((android.widget.TextView) rootView, textView);
  }
}
