/*
 * Binds the views of the file browser list item layout to typed fields, so callers reach the
 * count, image, frame, name, size and time views without repeated lookups. inflate creates the
 * layout and hands the root to bind. bind looks up each required id and, if any lookup returns
 * null, fails at once with that id's resource name.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsalin.browser.R;

public final class FileBrowserItemBinding implements androidx.viewbinding.ViewBinding {

  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView fileCount;

  @androidx.annotation.NonNull
  public final ImageView fileImage;

  @androidx.annotation.NonNull
  public final ImageView fileImageFrame;

  @androidx.annotation.NonNull
  public final TextView fileName;

  @androidx.annotation.NonNull
  public final TextView fileSize;

  @androidx.annotation.NonNull
  public final TextView modifiedTime;

  /**
   * Only bind creates instances, and only after all six views have been found.
   */
  private FileBrowserItemBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView fileCount, @androidx.annotation.NonNull ImageView fileImage,
      @androidx.annotation.NonNull ImageView fileImageFrame, @androidx.annotation.NonNull TextView fileName,
      @androidx.annotation.NonNull TextView fileSize, @androidx.annotation.NonNull TextView modifiedTime) {
    this.rootView = rootView;
    this.fileCount = fileCount;
    this.fileImage = fileImage;
    this.fileImageFrame = fileImageFrame;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.modifiedTime = modifiedTime;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FileBrowserItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FileBrowserItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attaching is done by addView below. Passing
    // attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.file_browser_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FileBrowserItemBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was missing, and
    // the code after the block reports that view.
    missingId: {
      id = R.id.file_count;
      TextView fileCount = rootView.findViewById(id);
      if (fileCount == null) {
        break missingId;
      }

      id = R.id.file_image;
      ImageView fileImage = rootView.findViewById(id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.file_image_frame;
      ImageView fileImageFrame = rootView.findViewById(id);
      if (fileImageFrame == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_size;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.modified_time;
      TextView modifiedTime = rootView.findViewById(id);
      if (modifiedTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FileBrowserItemBinding((LinearLayout) rootView, fileCount, fileImage,
          fileImageFrame, fileName, fileSize, modifiedTime);
    }
    // Turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
