/*
 * Typed holder for the two text fields of the HTTP sign-in prompt layout. inflate creates the
 * layout and hands its root to bind. bind looks up the password field and then the username field,
 * and throws an exception naming the first one that is missing. The root must be a LinearLayout,
 * because bind casts it.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class HttpAuthenticationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final EditText usernameEdit;

  /**
   * Private, so an instance exists only after bind has found both fields.
   */
  private HttpAuthenticationBinding(@NonNull LinearLayout rootView, @NonNull EditText passwordEdit,
      @NonNull EditText usernameEdit) {
    this.rootView = rootView;
    this.passwordEdit = passwordEdit;
    this.usernameEdit = usernameEdit;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HttpAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HttpAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here. The manual addView below keeps the bound root as the inflated
    // layout rather than the parent.
    View root = inflater.inflate(R.layout.http_authentication, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HttpAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. For example, if
    // only the username field is absent, the message names username_edit.
    missingId: {
      id = R.id.password_edit;
      EditText passwordEdit = rootView.findViewById(R.id.password_edit);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.username_edit;
      EditText usernameEdit = rootView.findViewById(R.id.username_edit);
      if (usernameEdit == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new HttpAuthenticationBinding((LinearLayout) rootView, passwordEdit, usernameEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
