/*
 * Wraps the clipboard popup layout. d and e inflate it, and b checks the content container and
 * text view before returning a binding rooted at the ViewContainer.
 */
package com.umeng.umzid.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;
import com.talsalin.browser.clipboard.ViewContainer;

/**
 * View binding for clipboard_pop_view. The root view must be a ViewContainer.
 */
public final class ClipboardPopViewBinding implements ViewBinding {
  @NonNull
  private final ViewContainer a;

  /**
   * The LinearLayout with ID pop_view_content_view. c is the TextView with ID pop_view_text.
   */
  @NonNull
  public final LinearLayout b;

  @NonNull
  public final TextView c;

  private ClipboardPopViewBinding(@NonNull ViewContainer rootView,
      @NonNull LinearLayout contentView, @NonNull TextView textView) {
    this.a = rootView;
    this.b = contentView;
    this.c = textView;
  }

  @Override
  @NonNull
  public ViewContainer getRoot() {
    return a;
  }

  @NonNull
  public static ClipboardPopViewBinding d(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the popup is inflated detached and its root's layout_
    // attributes get no parent LayoutParams.
    return e(inflater, null, false);
  }

  @NonNull
  public static ClipboardPopViewBinding e(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and then added by hand, so the root returned is the inflated
    // view, not parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.clipboard_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return b(root);
  }

  @NonNull
  public static ClipboardPopViewBinding b(@NonNull View rootView) {
    int id;
    // id always holds the last ID looked up, so the exception below names the view that was
    // missing.
    missingId: {
      id = R.id.pop_view_content_view;
      // Both lookups search the whole tree under rootView, so the IDs may sit at any depth.
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.pop_view_text;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // A root that is not a ViewContainer fails here with ClassCastException.
      return new ClipboardPopViewBinding((ViewContainer) rootView, contentView, textView);
    }
    // Only a break gets here, and id then names the lookup that returned null. For example, it is
    // pop_view_text when the content view exists but the text view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
