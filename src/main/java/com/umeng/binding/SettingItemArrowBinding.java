/*
 * Holds typed references to the views of a setting row with a LinearLayout root: an arrow image, a
 * content text, a divider view and a title text. Callers get an instance from inflate, which
 * inflates the about_item_arrow layout and binds it, or from bind on views already inflated. bind
 * looks up the four ids in a fixed order and throws at the first missing one, so an instance
 * always holds four non-null children.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

/**
 * A view binding implementation for "about_item_arrow.xml" auto generated.
 */
public final class SettingItemArrowBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * id #setting_item_arrow auto generated.
   * <p>
   * arrow image
   */
  @NonNull
  public final ImageView arrowImage;

  /**
   * id #setting_item_content auto generated.
   * <p>
   * content text
   */
  @NonNull
  public final TextView contentText;

  /**
   * id #setting_item_divide auto generated.
   * <p>
   * divide view
   */
  @NonNull
  public final View divider;

  /**
   * id #setting_item_title auto generated.
   * <p>
   * title text
   */
  @NonNull
  public final TextView titleText;

  private SettingItemArrowBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowImage,
      @NonNull TextView contentText, @NonNull View divider, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.contentText = contentText;
    this.divider = divider;
    this.titleText = titleText;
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
  public static SettingItemArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a view binding from layout.
   */
  @NonNull
  public static SettingItemArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, but the view is attached only when
    // attachToParent is true, then bound.
    final View view = inflater.inflate(R.layout.about_item_arrow, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind a view binding from existing views.
   */
  @NonNull
  public static SettingItemArrowBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and lands on the error path with id set to
    // the lookup that failed; for example, if setting_item_arrow and setting_item_content exist
    // but setting_item_divide does not, id is R.id.setting_item_divide.
    missingId: {
      id = R.id.setting_item_arrow;
      ImageView arrowImage = rootView.findViewById(R.id.setting_item_arrow);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.setting_item_content;
      TextView contentText = rootView.findViewById(R.id.setting_item_content);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.setting_item_divide;
      // The divider is kept as a plain View, so any view type with this id is accepted.
      View divider = rootView.findViewById(R.id.setting_item_divide);
      if (divider == null) {
        break missingId;
      }

      id = R.id.setting_item_title;
      TextView titleText = rootView.findViewById(R.id.setting_item_title);
      if (titleText == null) {
        break missingId;
      }

      return new SettingItemArrowBinding((LinearLayout) rootView, arrowImage, contentText, divider,
          titleText);
    }
    // The id is turned into its resource name so the exception text names the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
