/*
 * Holds typed references to the views of the app_bar layout. inflate creates the layout and hands
 * it to bind, and bind looks up each required child by id, then builds the binding or throws
 * naming the first id it could not find. The constructor is private, so every instance comes
 * through bind.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

/**
 * A view binding implementation for "app_bar.xml" auto generated.
 */
public final class AppBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * id #app_bar_image auto generated.
   */
  @NonNull
  public final ImageView appBarImage;

  /**
   * id #app_bar_root auto generated.
   */
  @NonNull
  public final RelativeLayout appBarRoot;

  /**
   * id #app_bar_title auto generated.
   */
  @NonNull
  public final TextView appBarTitle;

  /**
   * id #app_bar_title_parent auto generated.
   */
  @NonNull
  public final LinearLayout appBarTitleParent;

  private AppBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appBarImage,
      @NonNull RelativeLayout appBarRoot, @NonNull TextView appBarTitle,
      @NonNull LinearLayout appBarTitleParent) {
    this.rootView = rootView;
    this.appBarImage = appBarImage;
    this.appBarRoot = appBarRoot;
    this.appBarTitle = appBarTitle;
    this.appBarTitleParent = appBarTitleParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; adding the view here keeps attaching under the caller's
    // control, and parent must be non-null when attachToParent is true.
    final View view = inflater.inflate(R.layout.app_bar, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so breaking out of this block leaves id naming
    // the missing view for the message below.
    missingId: {
      id = R.id.app_bar_image;
      ImageView appBarImage = rootView.findViewById(R.id.app_bar_image);
      if (appBarImage == null) {
        break missingId;
      }

      // The root is the bar itself; an <include> may give it another id, so it is not looked up.
      RelativeLayout appBarRoot = (RelativeLayout) rootView;

      id = R.id.app_bar_title;
      TextView appBarTitle = rootView.findViewById(R.id.app_bar_title);
      if (appBarTitle == null) {
        break missingId;
      }

      id = R.id.app_bar_title_parent;
      LinearLayout appBarTitleParent = rootView.findViewById(R.id.app_bar_title_parent);
      if (appBarTitleParent == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException, not the missing-id error.
      return new AppBarBinding((RelativeLayout) rootView, appBarImage, appBarRoot, appBarTitle,
          appBarTitleParent);
    }
    // getResourceName gives the full package:type/entry name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
