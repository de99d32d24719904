/*
 * Binds a layout whose root FrameLayout is also the only exposed view. e() inflates it without
 * attaching, optionally adds it to a parent, and b() casts the root, so no child lookup can fail.
 * d() is e() with no parent and no attach.
 */
package com.umeng.umzid.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

/**
 * Binds newsdk__detail_fragment_layout. The root FrameLayout is itself the layout field, so a and
 * b are the same view.
 */
public final class NewsdkDetailFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout a;

  @NonNull
  public final FrameLayout b;

  private NewsdkDetailFragmentLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout) {
    this.a = rootView;
    this.b = layout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return a;
  }

  @NonNull
  public static NewsdkDetailFragmentLayoutBinding d(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout params are not resolved against any container.
    return e(inflater, null, false);
  }

  @NonNull
  public static NewsdkDetailFragmentLayoutBinding e(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.newsdk__detail_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return b(root);
  }

  @NonNull
  public static NewsdkDetailFragmentLayoutBinding b(@NonNull View rootView) {
    // The null check is the only validation here, because no child ID is looked up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the exposed layout, so no child lookup is made.
    FrameLayout layout = (FrameLayout) rootView;

    // A root that is not a FrameLayout throws ClassCastException at the cast above.
    return new NewsdkDetailFragmentLayoutBinding((FrameLayout) rootView, layout);
  }
}
