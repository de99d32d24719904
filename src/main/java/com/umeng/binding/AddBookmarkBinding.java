/*
 * Holds direct references to the twelve views of the add_bookmark layout under a LinearLayout
 * root, so callers read fields instead of repeating findViewById. Both inflate overloads end in
 * bind. bind looks up each id in a fixed order and builds the instance only when every lookup
 * succeeds. The first missing view ends the whole bind with a NullPointerException naming that
 * view's resource.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;
import com.talsalin.browser.widget.ValidatorEditText;

public final class AddBookmarkBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to LinearLayout, so a layout whose
   * root is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addBookmark;

  @NonNull
  public final TextView addDesktop;

  @NonNull
  public final TextView addOnlineApp;

  @NonNull
  public final TextView addToText;

  /**
   * The lookup result is assigned to ValidatorEditText, so the layout must declare that class for
   * this id or the assignment fails with ClassCastException.
   */
  @NonNull
  public final ValidatorEditText bookmarkAddress;

  @NonNull
  public final EditText bookmarkTitle;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final RelativeLayout layoutChoseFolder;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView titleTextLabel;

  @NonNull
  public final TextView titleTx;

  @NonNull
  public final TextView urlTx;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found non-null.
   */
  private AddBookmarkBinding(@NonNull LinearLayout rootView, @NonNull TextView addBookmark,
      @NonNull TextView addDesktop, @NonNull TextView addOnlineApp, @NonNull TextView addToText,
      @NonNull ValidatorEditText bookmarkAddress, @NonNull EditText bookmarkTitle, @NonNull ImageView iconImg,
      @NonNull RelativeLayout layoutChoseFolder, @NonNull TextView titleText,
      @NonNull TextView titleTextLabel, @NonNull TextView titleTx, @NonNull TextView urlTx) {
    this.rootView = rootView;
    this.addBookmark = addBookmark;
    this.addDesktop = addDesktop;
    this.addOnlineApp = addOnlineApp;
    this.addToText = addToText;
    this.bookmarkAddress = bookmarkAddress;
    this.bookmarkTitle = bookmarkTitle;
    this.iconImg = iconImg;
    this.layoutChoseFolder = layoutChoseFolder;
    this.titleText = titleText;
    this.titleTextLabel = titleTextLabel;
    this.titleTx = titleTx;
    this.urlTx = urlTx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that was passed to bind, the view a caller adds to the screen.
    return rootView;
  }

  @NonNull
  public static AddBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params from the XML are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent while leaving the root detached; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.add_bookmark, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; the root is added as the last child of parent.
      parent.addView(root);
    }
    // Binding runs after attachment, so when attaching, the returned fields refer to views already
    // in parent's hierarchy.
    return bind(root);
  }

  @NonNull
  public static AddBookmarkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order and id is updated before each one, so on failure it holds
      // the first missing view's id. For example, if add_bookmark exists but add_desktop does not,
      // the exception names add_desktop and no later id is checked.
      id = R.id.add_bookmark;
      TextView addBookmark = rootView.findViewById(id);
      if (addBookmark == null) {
        break missingId;
      }

      id = R.id.add_desktop;
      TextView addDesktop = rootView.findViewById(id);
      if (addDesktop == null) {
        break missingId;
      }

      id = R.id.add_online_app;
      TextView addOnlineApp = rootView.findViewById(id);
      if (addOnlineApp == null) {
        break missingId;
      }

      id = R.id.add_to_text;
      TextView addToText = rootView.findViewById(id);
      if (addToText == null) {
        break missingId;
      }

      id = R.id.bookmark_address;
      ValidatorEditText bookmarkAddress = rootView.findViewById(id);
      if (bookmarkAddress == null) {
        break missingId;
      }

      id = R.id.bookmark_title;
      EditText bookmarkTitle = rootView.findViewById(id);
      if (bookmarkTitle == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = rootView.findViewById(id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.layout_chose_folder;
      RelativeLayout layoutChoseFolder = rootView.findViewById(id);
      if (layoutChoseFolder == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_text_label;
      TextView titleTextLabel = rootView.findViewById(id);
      if (titleTextLabel == null) {
        break missingId;
      }

      id = R.id.title_tx;
      TextView titleTx = rootView.findViewById(id);
      if (titleTx == null) {
        break missingId;
      }

      id = R.id.url_tx;
      TextView urlTx = rootView.findViewById(id);
      if (urlTx == null) {
        break missingId;
      }

      // Only reached when all twelve lookups succeeded; the root cast to LinearLayout happens
      // here.
      return new AddBookmarkBinding((LinearLayout) rootView, addBookmark, addDesktop, addOnlineApp,
          addToText, bookmarkAddress, bookmarkTitle, iconImg, layoutChoseFolder, titleText,
          titleTextLabel, titleTx, urlTx);
    }
    // getResourceName gives the full package:type/entry name of the id, which keeps the message
    // readable; it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
