/*
 * Wraps the newsdk ad style 88 layout, a rounded image plus a title, in typed fields. inflate
 * builds the tree from R.layout.newsdk_ad_style_type_88 and passes it to bind. bind can also take
 * a view that is already inflated, such as a recycled item view. It looks up the image and then
 * the title by id, and throws if either is absent rather than returning a partial binding.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsalin.browser.R;

import org.raphets.roundimageview.RoundImageView;

public final class NewsdkAdStyleType88Binding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  /**
   * RoundImageView comes from the roundimageview library; the binding keeps the reference as
   * found.
   */
  @androidx.annotation.NonNull
  public final RoundImageView newsImage1;

  @androidx.annotation.NonNull
  public final TextView newsTitle;

  /**
   * Private, so only bind builds instances, and every field it fills has already passed a null
   * check.
   */
  private NewsdkAdStyleType88Binding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull RoundImageView newsImage1,
      @androidx.annotation.NonNull TextView newsTitle) {
    this.rootView = rootView;
    this.newsImage1 = newsImage1;
    this.newsTitle = newsTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static NewsdkAdStyleType88Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Builds the item with no parent, so no parent layout params are applied to its root.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static NewsdkAdStyleType88Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the view itself when asked. A null parent combined
    // with true throws at addView.
    View root = inflater.inflate(R.layout.newsdk_ad_style_type_88, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static NewsdkAdStyleType88Binding bind(@androidx.annotation.NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported
    int id;
    // When a lookup returns null, control leaves this labeled block with id holding that lookup's
    // id and falls through to the exception below.
    missingId: {
      id = R.id.newsdk_news_image1;
      RoundImageView newsImage1 = rootView.findViewById(id);
      if (newsImage1 == null) {
        break missingId;
      }
      id = R.id.newsdk_news_title;
      TextView newsTitle = rootView.findViewById(id);
      if (newsTitle == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the layout root to be one; otherwise it throws
      // ClassCastException.
      return new NewsdkAdStyleType88Binding((RelativeLayout) rootView, newsImage1, newsTitle);
    }
    // Looks up the resource name of the failing id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
