/*
 * Gives typed access to a news item row with one rounded image and a title. e() inflates the
 * layout without attaching, optionally adds it to a parent, and calls b(). b() finds the image and
 * then the title by ID and throws NullPointerException naming the first missing one. d() inflates
 * with no parent.
 */
package com.umeng.umzid.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

import org.raphets.roundimageview.RoundImageView;

/**
 * View binding for newsdk_news_style_type_3. Its root must be a RelativeLayout.
 */
public final class NewsdkNewsStyleType3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout a;

  /**
   * Rounded image found under newsdk_news_image1; c is the title found under newsdk_news_title.
   */
  @NonNull
  public final RoundImageView b;

  @NonNull
  public final TextView c;

  private NewsdkNewsStyleType3Binding(@NonNull RelativeLayout rootView, @NonNull RoundImageView image,
      @NonNull TextView title) {
    this.a = rootView;
    this.b = image;
    this.c = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return a;
  }

  @NonNull
  public static NewsdkNewsStyleType3Binding d(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout params are not resolved against any container.
    return e(inflater, null, false);
  }

  @NonNull
  public static NewsdkNewsStyleType3Binding e(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false and then added by hand, so the root returned is the inflated
    // view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.newsdk_news_style_type_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return b(root);
  }

  @NonNull
  public static NewsdkNewsStyleType3Binding b(@NonNull View rootView) {
    int id;
    // id holds the last ID looked up, so the exception below names the missing view.
    missingId: {
      id = R.id.newsdk_news_image1;
      RoundImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.newsdk_news_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException.
      return new NewsdkNewsStyleType3Binding((RelativeLayout) rootView, image, title);
    }
    // Converts the numeric ID of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
