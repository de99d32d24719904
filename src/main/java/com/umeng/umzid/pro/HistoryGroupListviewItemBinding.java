/*
 * Gives typed access to one history group row: its check box, title text and indicator. e()
 * inflates the layout without attaching it, adds it to the parent by hand if asked, and passes it
 * to b(). b() looks up each required child in a fixed order and throws NullPointerException naming
 * the first ID it cannot find. d() is e() with no parent.
 */
package com.umeng.umzid.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

/**
 * Binds history_group_listview_item. It needs a check box, a title text and an indicator under a
 * RelativeLayout root.
 */
public final class HistoryGroupListviewItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public fields b, c and d are children found under it.
   */
  @NonNull
  private final RelativeLayout a;

  @NonNull
  public final CheckBox b;

  @NonNull
  public final TextView c;

  @NonNull
  public final ImageView d;

  private HistoryGroupListviewItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox groupCheckBox,
      @NonNull TextView groupTitleText, @NonNull ImageView indicator) {
    this.a = rootView;
    this.b = groupCheckBox;
    this.c = groupTitleText;
    this.d = indicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return a;
  }

  @NonNull
  public static HistoryGroupListviewItemBinding d(@NonNull LayoutInflater inflater) {
    return e(inflater, null, false);
  }

  @NonNull
  public static HistoryGroupListviewItemBinding e(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done after inflating. A null parent together with attachToParent true throws.
    View root = inflater.inflate(R.layout.history_group_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return b(root);
  }

  @NonNull
  public static HistoryGroupListviewItemBinding b(@NonNull View rootView) {
    // Lookups stop at the first null. id then holds that view's ID for the error message.
    int id;
    missingId: {
      id = R.id.ids_group_check_box;
      // findViewById searches the whole subtree, so these children may be nested at any depth
      // under the root.
      CheckBox groupCheckBox = (CheckBox) rootView.findViewById(id);
      if (groupCheckBox == null) {
        break missingId;
      }

      id = R.id.ids_group_title_text;
      TextView groupTitleText = (TextView) rootView.findViewById(id);
      if (groupTitleText == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = (ImageView) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // Every required view was found. The root must be a RelativeLayout or the cast throws.
      return new HistoryGroupListviewItemBinding((RelativeLayout) rootView, groupCheckBox, groupTitleText,
          indicator);
    }
    // Turns the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
