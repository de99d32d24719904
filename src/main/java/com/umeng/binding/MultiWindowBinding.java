/*
 * Binds the multi_window layout's views to typed fields, so callers avoid repeated findViewById
 * calls. inflate builds the view tree and hands it to bind. bind looks up each required child by
 * ID and either builds the binding or throws with the first ID it could not find. The root
 * LinearLayout is reachable both through getRoot and through the container field.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsalin.browser.R;
import com.talsalin.browser.view.SwipeDismissListView;

public final class MultiWindowBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout container;

  @androidx.annotation.NonNull
  public final ImageView backButton;

  @androidx.annotation.NonNull
  public final ImageView createButton;

  @androidx.annotation.NonNull
  public final ImageView incognitoButton;

  @androidx.annotation.NonNull
  public final SwipeDismissListView listView;

  private MultiWindowBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull LinearLayout container, @androidx.annotation.NonNull ImageView backButton,
      @androidx.annotation.NonNull ImageView createButton,
      @androidx.annotation.NonNull ImageView incognitoButton,
      @androidx.annotation.NonNull SwipeDismissListView listView) {
    this.rootView = rootView;
    // container receives the same object as rootView, because bind passes the root for both.
    this.container = container;
    this.backButton = backButton;
    this.createButton = createButton;
    this.incognitoButton = incognitoButton;
    this.listView = listView;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MultiWindowBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static MultiWindowBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching it. When attachToParent is true it is added
    // afterwards, so parent must then be non-null or addView fails.
    View root = inflater.inflate(R.layout.multi_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static MultiWindowBinding bind(@androidx.annotation.NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so after a break it holds the ID of the first missing view for
    // the exception message.
    missingId: {
      id = R.id.multi_window_back;
      ImageView backButton = rootView.findViewById(R.id.multi_window_back);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.multi_window_create;
      ImageView createButton = rootView.findViewById(R.id.multi_window_create);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.multi_window_incognito;
      ImageView incognitoButton = rootView.findViewById(R.id.multi_window_incognito);
      if (incognitoButton == null) {
        break missingId;
      }

      id = R.id.multi_window_listview;
      SwipeDismissListView listView = rootView.findViewById(R.id.multi_window_listview);
      if (listView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails the cast with a
      // ClassCastException.
      return new MultiWindowBinding((LinearLayout) rootView, (LinearLayout) rootView, backButton,
          createButton, incognitoButton, listView);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
