/*
 * Wraps the settings row layout (arrow icon, content text, divider, inner RelativeLayout and
 * title) in typed fields. inflate builds the tree from R.layout.setting_item_arrow and passes it
 * to bind. bind can also take a row that is already inflated. bind fetches the five children in
 * the order arrow, content, divide, layout, title. It builds a binding only when all are found,
 * and otherwise throws naming the first id that was missing.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsalin.browser.R;

public final class SettingItemArrowBinding2 implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView arrow;

  @androidx.annotation.NonNull
  public final TextView content;

  /**
   * Fetched as a plain View, so any widget type carrying this id is accepted.
   */
  @androidx.annotation.NonNull
  public final View divide;

  /**
   * A RelativeLayout nested under the root LinearLayout; the lookup searches the whole tree under
   * the root, not just its direct children.
   */
  @androidx.annotation.NonNull
  public final RelativeLayout layout;

  @androidx.annotation.NonNull
  public final TextView title;

  /**
   * Private, so bind is the only creator and hands over views it has already checked for null.
   */
  private SettingItemArrowBinding2(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ImageView arrow, @androidx.annotation.NonNull TextView content,
      @androidx.annotation.NonNull View divide, @androidx.annotation.NonNull RelativeLayout layout,
      @androidx.annotation.NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.content = content;
    this.divide = divide;
    this.layout = layout;
    this.title = title;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SettingItemArrowBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the row is built on its own without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SettingItemArrowBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the flag only decides whether the row is added by hand below, and
    // the parent supplies layout params. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.setting_item_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SettingItemArrowBinding2 bind(@androidx.annotation.NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported
    int id;
    // Each null result breaks out of this labeled block with id left at the failing lookup. For
    // example, a row without a divider exits with id equal to R.id.setting_item_divide, and layout
    // and title are never looked up.
    missingId: {
      id = R.id.setting_item_arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }
      id = R.id.setting_item_content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      id = R.id.setting_item_divide;
      View divide = rootView.findViewById(id);
      if (divide == null) {
        break missingId;
      }
      id = R.id.setting_item_layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }
      id = R.id.setting_item_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new SettingItemArrowBinding2((LinearLayout) rootView, arrow, content, divide, layout,
          title);
    }
    // Looks up the resource name of the failing id so the exception says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
