/*
 * Binds the view_search_expand layout: a FrameLayout root and sixteen child views whose ids fall
 * into fast-search, hot-words and search-history groups plus a shortcut input view. bind resolves
 * all sixteen in a fixed order and stops at the first one missing, throwing with its resource
 * name. A successful bind hands every view to the private constructor, and both inflate methods
 * pass a freshly inflated, unattached view into bind.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;
import com.talsalin.browser.view.FlowLayout;
import com.talsalin.browser.view.ShortcutInputView;
import com.talsalin.browser.view.SuggestListView;

/**
 * View binding for the view_search_expand layout.
 */
public final class ViewSearchExpandBinding implements ViewBinding {
  /**
   * The FrameLayout the layout inflates to, exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView fastSearchContentText;

  @NonNull
  public final ImageView fastSearchFillImage;

  @NonNull
  public final ImageView fastSearchIconImage;

  @NonNull
  public final RelativeLayout fastSearchLayout;

  @NonNull
  public final TextView fastSearchTitleText;

  /**
   * Declared as plain View, like the two search-history divider fields, so bind accepts whatever
   * view class carries this id.
   */
  @NonNull
  public final View hotWordsDividerView;

  /**
   * A FlowLayout from the app's own view package; a different class under this id makes the typed
   * assignment in bind throw ClassCastException rather than yield null.
   */
  @NonNull
  public final FlowLayout hotWordsFlowLayout;

  @NonNull
  public final RelativeLayout hotWordsLayout;

  @NonNull
  public final TextView hotWordsRefreshText;

  @NonNull
  public final TextView hotWordsTitleText;

  @NonNull
  public final TextView searchHistoryAllDeleteText;

  @NonNull
  public final View searchHistoryDividerView;

  @NonNull
  public final LinearLayout searchHistoryLayout;

  @NonNull
  public final View searchHistoryListDividerView;

  /**
   * Custom list class; like the other typed fields, a mismatched class under its id fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final SuggestListView searchHistoryListView;

  @NonNull
  public final ShortcutInputView shortcutInputView;

  /**
   * Only bind calls this, after every lookup succeeded, so no field is ever null.
   */
  private ViewSearchExpandBinding(@NonNull FrameLayout rootView,
      @NonNull TextView fastSearchContentText,
      @NonNull ImageView fastSearchFillImage,
      @NonNull ImageView fastSearchIconImage,
      @NonNull RelativeLayout fastSearchLayout,
      @NonNull TextView fastSearchTitleText,
      @NonNull View hotWordsDividerView,
      @NonNull FlowLayout hotWordsFlowLayout,
      @NonNull RelativeLayout hotWordsLayout,
      @NonNull TextView hotWordsRefreshText,
      @NonNull TextView hotWordsTitleText,
      @NonNull TextView searchHistoryAllDeleteText,
      @NonNull View searchHistoryDividerView,
      @NonNull LinearLayout searchHistoryLayout,
      @NonNull View searchHistoryListDividerView,
      @NonNull SuggestListView searchHistoryListView,
      @NonNull ShortcutInputView shortcutInputView) {
    this.rootView = rootView;
    this.fastSearchContentText = fastSearchContentText;
    this.fastSearchFillImage = fastSearchFillImage;
    this.fastSearchIconImage = fastSearchIconImage;
    this.fastSearchLayout = fastSearchLayout;
    this.fastSearchTitleText = fastSearchTitleText;
    this.hotWordsDividerView = hotWordsDividerView;
    this.hotWordsFlowLayout = hotWordsFlowLayout;
    this.hotWordsLayout = hotWordsLayout;
    this.hotWordsRefreshText = hotWordsRefreshText;
    this.hotWordsTitleText = hotWordsTitleText;
    this.searchHistoryAllDeleteText = searchHistoryAllDeleteText;
    this.searchHistoryDividerView = searchHistoryDividerView;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchHistoryListDividerView = searchHistoryListDividerView;
    this.searchHistoryListView = searchHistoryListView;
    this.shortcutInputView = shortcutInputView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means layout attributes on the root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the view is added afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_search_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchExpandBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup; after a break it identifies the view that was missing.
    int id;
    missingId: {
      // Each lookup is reached only if all earlier ones succeeded, so the order here decides which
      // missing view gets reported.
      id = R.id.searchExpandFastSearchContentText;
      TextView fastSearchContentText = rootView.findViewById(id);
      if (fastSearchContentText == null) {
        break missingId;
      }
      id = R.id.searchExpandFastSearchFillImage;
      ImageView fastSearchFillImage = rootView.findViewById(id);
      if (fastSearchFillImage == null) {
        break missingId;
      }
      id = R.id.searchExpandFastSearchIconImage;
      ImageView fastSearchIconImage = rootView.findViewById(id);
      if (fastSearchIconImage == null) {
        break missingId;
      }
      id = R.id.searchExpandFastSearchLayout;
      RelativeLayout fastSearchLayout = rootView.findViewById(id);
      if (fastSearchLayout == null) {
        break missingId;
      }
      id = R.id.searchExpandFastSearchTitleText;
      TextView fastSearchTitleText = rootView.findViewById(id);
      if (fastSearchTitleText == null) {
        break missingId;
      }
      id = R.id.searchExpandHotWordsDividerView;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth under the FrameLayout.
      View hotWordsDividerView = rootView.findViewById(id);
      if (hotWordsDividerView == null) {
        break missingId;
      }
      id = R.id.searchExpandHotWordsFlowLayout;
      FlowLayout hotWordsFlowLayout = rootView.findViewById(id);
      if (hotWordsFlowLayout == null) {
        break missingId;
      }
      id = R.id.searchExpandHotWordsLayout;
      RelativeLayout hotWordsLayout = rootView.findViewById(id);
      if (hotWordsLayout == null) {
        break missingId;
      }
      id = R.id.searchExpandHotWordsRefreshText;
      TextView hotWordsRefreshText = rootView.findViewById(id);
      if (hotWordsRefreshText == null) {
        break missingId;
      }
      id = R.id.searchExpandHotWordsTitleText;
      TextView hotWordsTitleText = rootView.findViewById(id);
      if (hotWordsTitleText == null) {
        break missingId;
      }
      id = R.id.searchExpandSearchHistoryAllDeleteText;
      TextView searchHistoryAllDeleteText = rootView.findViewById(id);
      if (searchHistoryAllDeleteText == null) {
        break missingId;
      }
      id = R.id.searchExpandSearchHistoryDividerView;
      View searchHistoryDividerView = rootView.findViewById(id);
      if (searchHistoryDividerView == null) {
        break missingId;
      }
      id = R.id.searchExpandSearchHistoryLayout;
      LinearLayout searchHistoryLayout = rootView.findViewById(id);
      if (searchHistoryLayout == null) {
        break missingId;
      }
      id = R.id.searchExpandSearchHistoryListDividerView;
      View searchHistoryListDividerView = rootView.findViewById(id);
      if (searchHistoryListDividerView == null) {
        break missingId;
      }
      id = R.id.searchExpandSearchHistoryListView;
      SuggestListView searchHistoryListView = rootView.findViewById(id);
      if (searchHistoryListView == null) {
        break missingId;
      }
      // The last lookup; if only this view is missing, the message names
      // searchExpandShortcutInputView after fifteen successful lookups.
      id = R.id.searchExpandShortcutInputView;
      ShortcutInputView shortcutInputView = rootView.findViewById(id);
      if (shortcutInputView == null) {
        break missingId;
      }

      // The root cast to FrameLayout throws ClassCastException if the supplied root is another
      // view type.
      return new ViewSearchExpandBinding((FrameLayout) rootView, fastSearchContentText,
          fastSearchFillImage, fastSearchIconImage, fastSearchLayout, fastSearchTitleText,
          hotWordsDividerView, hotWordsFlowLayout, hotWordsLayout, hotWordsRefreshText,
          hotWordsTitleText, searchHistoryAllDeleteText, searchHistoryDividerView,
          searchHistoryLayout, searchHistoryListDividerView, searchHistoryListView,
          shortcutInputView);
    }
    // getResourceName yields the full package:type/entry name of the missing id; a layout lacking
    // searchExpandHotWordsFlowLayout, for example, fails after six successful lookups and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
