/*
 * Wraps the splash prompt layout with nothing but its root. SplashPromptDialog inflates it through
 * d and then finds its buttons by ID on that root.
 */
package com.umeng.umzid.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

/**
 * Binds dialog_splash_prompt_layout. It has no child references, only the LinearLayout root.
 */
public final class DialogSplashPromptLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout a;

  private DialogSplashPromptLayoutBinding(@NonNull LinearLayout rootView) {
    this.a = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return a;
  }

  @NonNull
  public static DialogSplashPromptLayoutBinding d(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, which is how SplashPromptDialog calls it.
    return e(inflater, null, false);
  }

  @NonNull
  public static DialogSplashPromptLayoutBinding e(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually so inflate always sees attachToParent false. A null parent with true
    // throws.
    View root = inflater.inflate(R.layout.dialog_splash_prompt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return b(root);
  }

  @NonNull
  public static DialogSplashPromptLayoutBinding b(@NonNull View rootView) {
    // Without this check, a null root would pass the cast, since casting null succeeds, and the
    // binding would hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails if the layout root is not a LinearLayout.
    return new DialogSplashPromptLayoutBinding((LinearLayout) rootView);
  }
}
