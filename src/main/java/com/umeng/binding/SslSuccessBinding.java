/*
 * Binds the SSL success layout, which has a TableLayout root holding one success TextView. inflate
 * builds the layout and passes the root to bind. bind finds the text view by id and throws with
 * that id's resource name when it is missing.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.talsalin.browser.R;

public final class SslSuccessBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final TableLayout rootView;

  @androidx.annotation.NonNull
  public final TextView success;

  private SslSuccessBinding(@androidx.annotation.NonNull TableLayout rootView,
      @androidx.annotation.NonNull TextView success) {
    this.rootView = rootView;
    this.success = success;
  }

  @Override
  @androidx.annotation.NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SslSuccessBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SslSuccessBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Added to the parent by hand after an unattached inflate. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ssl_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SslSuccessBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // With one lookup, the labeled block has a single exit to the error path. id is set before the
    // lookup so the message can name success.
    missingId: {
      id = R.id.success;
      TextView success = rootView.findViewById(id);
      if (success == null) {
        break missingId;
      }

      // The root cast runs only after the child was found. A root of another type throws
      // ClassCastException.
      return new SslSuccessBinding((TableLayout) rootView, success);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
