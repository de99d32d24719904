/*
 * Gives typed access to the bookmark folder row. d calls e with no parent, e inflates the layout
 * and optionally attaches it, and b resolves the five children by ID. b either returns a binding
 * whose fields are all set or throws for the first absent view.
 */
package com.umeng.umzid.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

/**
 * Binds bookmark_folder_listview_item. All five child views are required, and the root must be a
 * RelativeLayout.
 */
public final class BookmarkFolderListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout a;

  /**
   * Holds check_box. c and d hold the root folder icon and text, and e and f hold the sub folder
   * icon and text, in the constructor's parameter order.
   */
  @NonNull
  public final ImageView b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final TextView f;

  private BookmarkFolderListviewItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkBox,
      @NonNull ImageView rootFolderIcon, @NonNull TextView rootFolderText, @NonNull ImageView subFolderIcon,
      @NonNull TextView subFolderText) {
    this.a = rootView;
    this.b = checkBox;
    this.c = rootFolderIcon;
    this.d = rootFolderText;
    this.e = subFolderIcon;
    this.f = subFolderText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return a;
  }

  @NonNull
  public static BookmarkFolderListviewItemBinding d(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no LayoutParams and nothing is
    // attached.
    return e(inflater, null, false);
  }

  @NonNull
  public static BookmarkFolderListviewItemBinding e(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params come from parent. It is added manually only when
    // asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.bookmark_folder_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return b(root);
  }

  @NonNull
  public static BookmarkFolderListviewItemBinding b(@NonNull View rootView) {
    // The views are looked up in a fixed order. id keeps the last one tried, so the error names
    // the first missing view.
    int id;
    missingId: {
      id = R.id.check_box;
      // The explicit casts throw ClassCastException if a view with this ID has another type,
      // before the null check can run.
      ImageView checkBox = (ImageView) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.root_folder_icon;
      ImageView rootFolderIcon = (ImageView) rootView.findViewById(id);
      if (rootFolderIcon == null) {
        break missingId;
      }

      id = R.id.root_folder_text;
      TextView rootFolderText = (TextView) rootView.findViewById(id);
      if (rootFolderText == null) {
        break missingId;
      }

      id = R.id.sub_folder_icon;
      ImageView subFolderIcon = (ImageView) rootView.findViewById(id);
      if (subFolderIcon == null) {
        break missingId;
      }

      id = R.id.sub_folder_text;
      TextView subFolderText = (TextView) rootView.findViewById(id);
      if (subFolderText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new BookmarkFolderListviewItemBinding((RelativeLayout) rootView, checkBox, rootFolderIcon,
          rootFolderText, subFolderIcon, subFolderText);
    }
    // Reached only through a break. A child lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the full resource name of the ID that failed, such as the one for
    // check_box.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
