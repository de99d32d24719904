/*
 * Wraps the news list fragment layout in typed fields for its loading view, network error layout,
 * notice text, RecyclerView and BGARefreshLayout. inflate builds the tree from
 * R.layout.fragment_news_list, optionally adds it to a parent, and passes it to bind. bind can
 * also be used on a view that is already inflated. bind finds the five children by their newsList_
 * ids in a fixed order and returns only once every one is present. Otherwise it throws naming the
 * first id it could not find.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talsalin.browser.R;
import com.talsalin.browser.widget.LoadingView;

public final class FragmentNewsListBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  /**
   * LoadingView is a class from this app's widget package; the binding only stores the reference
   * it finds.
   */
  @androidx.annotation.NonNull
  public final LoadingView loadingView;

  @androidx.annotation.NonNull
  public final LinearLayout netErrorLayout;

  @androidx.annotation.NonNull
  public final TextView notifyText;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  /**
   * Comes from the BGARefreshLayout library; it is looked up last, so a layout that is missing
   * several children reports an earlier one first.
   */
  @androidx.annotation.NonNull
  public final BGARefreshLayout refreshLayout;

  /**
   * Private; bind is the only caller and passes five views it has already checked for null.
   */
  private FragmentNewsListBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull LoadingView loadingView,
      @androidx.annotation.NonNull LinearLayout netErrorLayout, @androidx.annotation.NonNull TextView notifyText,
      @androidx.annotation.NonNull RecyclerView recyclerView,
      @androidx.annotation.NonNull BGARefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.netErrorLayout = netErrorLayout;
    this.notifyText = notifyText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentNewsListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root FrameLayout is built without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentNewsListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the view is added by hand below, and the
    // parent is used only for layout params. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentNewsListBinding bind(@androidx.annotation.NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported
    int id;
    // Each missing view breaks out of this labeled block with id still naming it. For example, if
    // the notify text is absent, id is R.id.newsList_notifyText when control reaches the error
    // lines, and the RecyclerView and refresh layout are never looked up.
    missingId: {
      id = R.id.newsList_loadingView;
      LoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.newsList_netErrorLayout;
      LinearLayout netErrorLayout = rootView.findViewById(id);
      if (netErrorLayout == null) {
        break missingId;
      }
      id = R.id.newsList_notifyText;
      TextView notifyText = rootView.findViewById(id);
      if (notifyText == null) {
        break missingId;
      }
      id = R.id.newsList_recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.newsList_refreshLayout;
      BGARefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; another root type throws
      // ClassCastException.
      return new FragmentNewsListBinding((FrameLayout) rootView, loadingView, netErrorLayout,
          notifyText, recyclerView, refreshLayout);
    }
    // Resolves the failing id to its resource name so the message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
