/*
 * Binds the views of the bookmark list row layout: a check box, an icon, a title and a URL text.
 * inflate builds the layout and hands the root to bind. bind looks up each child by id and throws
 * with the name of the first missing id, so a binding is only created once all four views have
 * been found.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsalin.browser.R;

public final class BookmarkItemBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final CheckBox checkBox;

  @androidx.annotation.NonNull
  public final ImageView iconImg;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final TextView urlText;

  private BookmarkItemBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull CheckBox checkBox, @androidx.annotation.NonNull ImageView iconImg,
      @androidx.annotation.NonNull TextView titleText, @androidx.annotation.NonNull TextView urlText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.iconImg = iconImg;
    this.titleText = titleText;
    this.urlText = urlText;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static BookmarkItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static BookmarkItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters, and the view is
    // added by hand below. A true attachToParent with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.bookmark_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static BookmarkItemBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the same error path. id always holds the
    // last id tried, so the message names the missing view, e.g. icon_img when the check box
    // exists but the icon does not.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.url_text;
      TextView urlText = rootView.findViewById(id);
      if (urlText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with a ClassCastException, after all four
      // children were found.
      return new BookmarkItemBinding((RelativeLayout) rootView, checkBox, iconImg, titleText,
          urlText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
