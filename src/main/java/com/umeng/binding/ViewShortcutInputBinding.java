/*
 * Holds typed references to six TextViews under a LinearLayout root, one for each shortcutInput
 * id. Callers obtain it from inflate, which inflates the view_shortcut_input layout and binds it,
 * or from bind on an existing tree. bind resolves the six ids in a fixed order, stops at the first
 * missing one with a NullPointerException naming it, and otherwise passes every view to the
 * private constructor.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

/**
 * A view binding implementation for "view_shortcut_input.xml" auto generated.
 */
public final class ViewShortcutInputBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the root passed to bind after a cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * id #shortcutInputCn auto generated.
   * <p>
   * .cn
   */
  @NonNull
  public final TextView shortcutInputCn;

  /**
   * id #shortcutInputCom auto generated.
   * <p>
   * .com
   */
  @NonNull
  public final TextView shortcutInputCom;

  /**
   * id #shortcutInputPaste auto generated.
   * <p>
   * 粘贴
   */
  @NonNull
  public final TextView shortcutInputPaste;

  /**
   * id #shortcutInputPoint auto generated.
   * <p>
   * .
   */
  @NonNull
  public final TextView shortcutInputPoint;

  /**
   * id #shortcutInputSlash auto generated.
   * <p>
   * /
   */
  @NonNull
  public final TextView shortcutInputSlash;

  /**
   * id #shortcutInputWWW auto generated.
   * <p>
   * WWW.
   */
  @NonNull
  public final TextView shortcutInputWWW;

  private ViewShortcutInputBinding(@NonNull LinearLayout rootView, @NonNull TextView shortcutInputCn,
      @NonNull TextView shortcutInputCom, @NonNull TextView shortcutInputPaste,
      @NonNull TextView shortcutInputPoint, @NonNull TextView shortcutInputSlash,
      @NonNull TextView shortcutInputWWW) {
    this.rootView = rootView;
    this.shortcutInputCn = shortcutInputCn;
    this.shortcutInputCom = shortcutInputCom;
    this.shortcutInputPaste = shortcutInputPaste;
    this.shortcutInputPoint = shortcutInputPoint;
    this.shortcutInputSlash = shortcutInputSlash;
    this.shortcutInputWWW = shortcutInputWWW;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a view binding from layout.
   */
  @NonNull
  public static ViewShortcutInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a view binding from layout.
   */
  @NonNull
  public static ViewShortcutInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; otherwise the parent only supplies layout
    // params during inflation.
    final View view = inflater.inflate(R.layout.view_shortcut_input, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind a view binding from existing views.
   */
  @NonNull
  public static ViewShortcutInputBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, on a break, it still names the view that was not
    // found; with shortcutInputCn and shortcutInputCom present but shortcutInputPaste absent, the
    // block exits with id equal to R.id.shortcutInputPaste.
    missingId: {
      id = R.id.shortcutInputCn;
      // findViewById searches the whole subtree under rootView, so these TextViews can sit at any
      // depth below the root.
      TextView shortcutInputCn = rootView.findViewById(R.id.shortcutInputCn);
      if (shortcutInputCn == null) {
        break missingId;
      }

      id = R.id.shortcutInputCom;
      TextView shortcutInputCom = rootView.findViewById(R.id.shortcutInputCom);
      if (shortcutInputCom == null) {
        break missingId;
      }

      id = R.id.shortcutInputPaste;
      TextView shortcutInputPaste = rootView.findViewById(R.id.shortcutInputPaste);
      if (shortcutInputPaste == null) {
        break missingId;
      }

      id = R.id.shortcutInputPoint;
      TextView shortcutInputPoint = rootView.findViewById(R.id.shortcutInputPoint);
      if (shortcutInputPoint == null) {
        break missingId;
      }

      id = R.id.shortcutInputSlash;
      TextView shortcutInputSlash = rootView.findViewById(R.id.shortcutInputSlash);
      if (shortcutInputSlash == null) {
        break missingId;
      }

      id = R.id.shortcutInputWWW;
      TextView shortcutInputWWW = rootView.findViewById(R.id.shortcutInputWWW);
      if (shortcutInputWWW == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast to LinearLayout throws
      // ClassCastException if the root is another type.
      return new ViewShortcutInputBinding((LinearLayout) rootView, shortcutInputCn,
          shortcutInputCom, shortcutInputPaste, shortcutInputPoint, shortcutInputSlash,
          shortcutInputWWW);
    }
    // getResourceName maps the failed id to its package-qualified name for the message, and itself
    // throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
