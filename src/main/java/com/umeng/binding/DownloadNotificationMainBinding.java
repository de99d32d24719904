/*
 * Binds the download_notification_main layout, a LinearLayout root holding the file name, progress
 * bar, size, speed and two icons. bind looks up the six child views in a fixed order and fails
 * with the resource name of the first one it cannot find; inflate builds the layout unattached and
 * adds it to the parent afterwards when asked.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

/**
 * View binding for the download_notification_main layout.
 */
public final class DownloadNotificationMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ProgressBar fileProgress;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView fileSpeed;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  private DownloadNotificationMainBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fileName, @NonNull ProgressBar fileProgress,
      @NonNull TextView fileSize, @NonNull TextView fileSpeed,
      @NonNull ImageView iconLeft, @NonNull ImageView iconRight) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileProgress = fileProgress;
    this.fileSize = fileSize;
    this.fileSpeed = fileSpeed;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadNotificationMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadNotificationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below; a true attachToParent with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.download_notification_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadNotificationMainBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the block is left early it still holds the id of the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.file_name;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        // Leaves the labeled block, skipping the remaining lookups and the constructor call.
        break missingId;
      }
      id = R.id.file_progress;
      ProgressBar fileProgress = rootView.findViewById(id);
      if (fileProgress == null) {
        break missingId;
      }
      id = R.id.file_size;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }
      id = R.id.file_speed;
      TextView fileSpeed = rootView.findViewById(id);
      if (fileSpeed == null) {
        break missingId;
      }
      id = R.id.icon_left;
      ImageView iconLeft = rootView.findViewById(id);
      if (iconLeft == null) {
        break missingId;
      }
      id = R.id.icon_right;
      ImageView iconRight = rootView.findViewById(id);
      if (iconRight == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root must be a LinearLayout or the cast
      // throws.
      return new DownloadNotificationMainBinding((LinearLayout) rootView, fileName, fileProgress,
          fileSize, fileSpeed, iconLeft, iconRight);
    }
    // Turns the missing id into its full resource name for the message; if file_size is absent,
    // the message names file_size and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
