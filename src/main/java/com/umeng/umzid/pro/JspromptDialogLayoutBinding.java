/*
 * Gives typed access to the prompt dialog's input field and message text. e() inflates the layout,
 * optionally adds it to a parent, and passes the view to b(). b() finds the two children by ID in
 * order and throws NullPointerException naming the first one missing. d() inflates with no parent
 * and no attach.
 */
package com.umeng.umzid.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

/**
 * View binding for jsprompt_dialog_layout. Its root must be a FrameLayout.
 */
public final class JspromptDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout a;

  /**
   * Input field found under js_prompt_edit; c is the message text found under js_prompt_message.
   */
  @NonNull
  public final EditText b;

  @NonNull
  public final TextView c;

  private JspromptDialogLayoutBinding(@NonNull FrameLayout rootView, @NonNull EditText editText,
      @NonNull TextView messageText) {
    this.a = rootView;
    this.b = editText;
    this.c = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return a;
  }

  @NonNull
  public static JspromptDialogLayoutBinding d(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout params are not resolved against any container.
    return e(inflater, null, false);
  }

  @NonNull
  public static JspromptDialogLayoutBinding e(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false and then added by hand, so the root returned is the inflated
    // view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.jsprompt_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return b(root);
  }

  @NonNull
  public static JspromptDialogLayoutBinding b(@NonNull View rootView) {
    int id;
    // id holds the last ID looked up, so the exception below names the missing view.
    missingId: {
      id = R.id.js_prompt_edit;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.js_prompt_message;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException.
      return new JspromptDialogLayoutBinding((FrameLayout) rootView, editText, messageText);
    }
    // Converts the numeric ID of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
