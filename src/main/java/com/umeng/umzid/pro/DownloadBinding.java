/*
 * Binds the download screen: an included app bar and bottom bar, each bound through its own
 * binding class, and an expandable download list inside the LinearLayout root. b resolves them in
 * order and reports the first absent ID. d and e only inflate the layout and pass the root on.
 */
package com.umeng.umzid.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;
import com.talsalin.browser.widget.MyExpandableListView;
import com.umeng.binding.DownloadAppbarBinding;
import com.umeng.binding.DownloadBottombarBinding;

/**
 * View binding for the download layout. Its root must be a LinearLayout.
 */
public final class DownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout a;

  /**
   * b and c are bindings, not views, built from the views with IDs download_appbar and
   * download_bottombar.
   */
  @NonNull
  public final DownloadAppbarBinding b;

  @NonNull
  public final DownloadBottombarBinding c;

  @NonNull
  public final LinearLayout d;

  /**
   * The MyExpandableListView with ID download_list.
   */
  @NonNull
  public final MyExpandableListView e;

  private DownloadBinding(@NonNull LinearLayout rootView, @NonNull DownloadAppbarBinding appBar,
      @NonNull DownloadBottombarBinding bottomBar, @NonNull LinearLayout listLayout,
      @NonNull MyExpandableListView downloadList) {
    this.a = rootView;
    this.b = appBar;
    this.c = bottomBar;
    this.d = listLayout;
    this.e = downloadList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return a;
  }

  @NonNull
  public static DownloadBinding d(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching.
    return e(inflater, null, false);
  }

  @NonNull
  public static DownloadBinding e(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false and then added by hand, so the root returned is the inflated
    // view, not parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return b(root);
  }

  @NonNull
  public static DownloadBinding b(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up, so the exception below names the one that was missing.
    missingId: {
      // The app bar binding is built before the bottom bar and list are looked up. An error inside
      // it therefore surfaces even when later views are also absent.
      id = R.id.download_appbar;
      View appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }
      // An included layout is bound through its own binding. A view missing inside it throws from
      // DownloadAppbarBinding.bind, not from here.
      DownloadAppbarBinding binding_appBar = DownloadAppbarBinding.bind(appBar);

      id = R.id.download_bottombar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      DownloadBottombarBinding binding_bottomBar = DownloadBottombarBinding.bind(bottomBar);

      // d is the root view itself, so d and a refer to the same LinearLayout.
      LinearLayout listLayout = (LinearLayout) rootView;

      id = R.id.download_list;
      // This lookup is typed, so a view with this ID that is not a MyExpandableListView throws
      // ClassCastException at the assignment.
      MyExpandableListView downloadList = rootView.findViewById(id);
      if (downloadList == null) {
        break missingId;
      }

      return new DownloadBinding((LinearLayout) rootView, binding_appBar, binding_bottomBar,
          listLayout, downloadList);
    }
    // Reached only by a break. id then holds download_appbar, download_bottombar or download_list,
    // whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
