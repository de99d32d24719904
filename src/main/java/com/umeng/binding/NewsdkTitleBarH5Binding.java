/*
 * Holds typed references to the views of a title bar layout with a RelativeLayout root: an image,
 * a back container and the back text. inflate builds the layout and passes it to bind, while bind
 * alone wraps an existing tree, checking three ids in order and throwing at the first absent one.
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
 * A view binding implementation for "newsdk_title_bar_h5.xml" auto generated.
 */
public final class NewsdkTitleBarH5Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it receives to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * id #app_bar_image auto generated.
   */
  @NonNull
  public final ImageView appBarImage;

  /**
   * id #back auto generated.
   */
  @NonNull
  public final LinearLayout backButton;

  /**
   * id #title_bar_back_text auto generated.
   */
  @NonNull
  public final TextView titleBarBackText;

  private NewsdkTitleBarH5Binding(@NonNull RelativeLayout rootView, @NonNull ImageView appBarImage,
      @NonNull LinearLayout backButton, @NonNull TextView titleBarBackText) {
    this.rootView = rootView;
    this.appBarImage = appBarImage;
    this.backButton = backButton;
    this.titleBarBackText = titleBarBackText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a view binding from layout.
   */
  @NonNull
  public static NewsdkTitleBarH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a view binding from layout.
   */
  @NonNull
  public static NewsdkTitleBarH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true it must be non-null,
    // since addView is then called on it.
    final View view = inflater.inflate(R.layout.newsdk_title_bar_h5, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind a view binding from existing views.
   */
  @NonNull
  public static NewsdkTitleBarH5Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so the throw below names the missing one;
    // if app_bar_image is found but back is not, the message names back.
    missingId: {
      id = R.id.app_bar_image;
      ImageView appBarImage = rootView.findViewById(R.id.app_bar_image);
      if (appBarImage == null) {
        break missingId;
      }

      id = R.id.back;
      // Looked up by the id back; the view must be a LinearLayout, since the result is cast to
      // that type when assigned.
      LinearLayout backButton = rootView.findViewById(R.id.back);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_bar_back_text;
      TextView titleBarBackText = rootView.findViewById(R.id.title_bar_back_text);
      if (titleBarBackText == null) {
        break missingId;
      }

      return new NewsdkTitleBarH5Binding((RelativeLayout) rootView, appBarImage, backButton,
          titleBarBackText);
    }
    // getResourceName converts the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
