/*
 * Binds the page_bookmarks layout, a bookmark ListView and a nested empty-view binding under a
 * RelativeLayout root. bind checks each ID in turn and throws with the first one missing. The
 * empty view is handed to EmptyViewBinding only after it has been found.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talsalin.browser.R;

public final class PageBookmarksBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final ListView bookmarkList;

  @androidx.annotation.NonNull
  public final EmptyViewBinding emptyView;

  private PageBookmarksBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull ListView bookmarkList, @androidx.annotation.NonNull EmptyViewBinding emptyView) {
    this.rootView = rootView;
    this.bookmarkList = bookmarkList;
    this.emptyView = emptyView;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PageBookmarksBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PageBookmarksBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only when asked, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.page_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PageBookmarksBinding bind(@androidx.annotation.NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bookmark_list;
      ListView bookmarkList = rootView.findViewById(R.id.bookmark_list);
      if (bookmarkList == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = rootView.findViewById(R.id.empty);
      if (empty == null) {
        break missingId;
      }
      // The found view is passed to EmptyViewBinding.bind, and emptyView stores the resulting
      // binding, not the raw view.
      EmptyViewBinding emptyBinding = EmptyViewBinding.bind(empty);

      // The root is cast to RelativeLayout, so the layout root must be one.
      return new PageBookmarksBinding((RelativeLayout) rootView, bookmarkList, emptyBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
