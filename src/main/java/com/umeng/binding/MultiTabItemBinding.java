/*
 * Holds typed references to the views of one multi-tab item layout: a FrameLayout root holding a
 * delete icon, a tab icon, a rounded content image and a title inside its title group. An instance
 * comes from inflate, which builds the layout and binds it, or from bind on an existing view tree.
 * bind resolves the five ids in order and throws on the first one missing, so a constructed
 * instance never holds a null view.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

import org.raphets.roundimageview.RoundImageView;

/**
 * A view binding implementation for "multi_tab_item.xml" auto generated.
 */
public final class MultiTabItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied view to FrameLayout, so a view of another type
   * throws ClassCastException after all five children are found.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * id #tab_item_delete auto generated.
   * <p>
   * 删除
   */
  @NonNull
  public final ImageView tabItemDelete;

  /**
   * id #tab_item_icon auto generated.
   * <p>
   * 图标
   */
  @NonNull
  public final ImageView tabItemIcon;

  /**
   * id #tab_item_image_view auto generated.
   * <p>
   * 内容
   */
  @NonNull
  public final RoundImageView tabItemImageView;

  /**
   * id #tab_item_title auto generated.
   * <p>
   * 标题
   */
  @NonNull
  public final TextView tabItemTitle;

  /**
   * id #tab_item_title_group auto generated.
   * <p>
   * 标题栏
   */
  @NonNull
  public final RelativeLayout tabItemTitleGroup;

  private MultiTabItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView tabItemDelete,
      @NonNull ImageView tabItemIcon, @NonNull RoundImageView tabItemImageView,
      @NonNull TextView tabItemTitle, @NonNull RelativeLayout tabItemTitleGroup) {
    this.rootView = rootView;
    this.tabItemDelete = tabItemDelete;
    this.tabItemIcon = tabItemIcon;
    this.tabItemImageView = tabItemImageView;
    this.tabItemTitle = tabItemTitle;
    this.tabItemTitleGroup = tabItemTitleGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a view binding from layout.
   */
  @NonNull
  public static MultiTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a view binding from layout.
   */
  @NonNull
  public static MultiTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate only to derive layout params; attaching is done by hand,
    // which means attachToParent true needs a non-null parent.
    final View view = inflater.inflate(R.layout.multi_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind a view binding from existing views.
   */
  @NonNull
  public static MultiTabItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so when the block is left by a break, id names
    // the view that was not found; for example, a tree lacking tab_item_title leaves id at
    // R.id.tab_item_title.
    missingId: {
      id = R.id.tab_item_delete;
      ImageView tabItemDelete = rootView.findViewById(R.id.tab_item_delete);
      if (tabItemDelete == null) {
        break missingId;
      }

      id = R.id.tab_item_icon;
      ImageView tabItemIcon = rootView.findViewById(R.id.tab_item_icon);
      if (tabItemIcon == null) {
        break missingId;
      }

      id = R.id.tab_item_image_view;
      // The content image must be a RoundImageView; the generic result of findViewById is cast to
      // the local type, so a plain ImageView with this id fails with ClassCastException.
      RoundImageView tabItemImageView = rootView.findViewById(R.id.tab_item_image_view);
      if (tabItemImageView == null) {
        break missingId;
      }

      id = R.id.tab_item_title;
      TextView tabItemTitle = rootView.findViewById(R.id.tab_item_title);
      if (tabItemTitle == null) {
        break missingId;
      }

      id = R.id.tab_item_title_group;
      RelativeLayout tabItemTitleGroup = rootView.findViewById(R.id.tab_item_title_group);
      if (tabItemTitleGroup == null) {
        break missingId;
      }

      return new MultiTabItemBinding((FrameLayout) rootView, tabItemDelete, tabItemIcon,
          tabItemImageView, tabItemTitle, tabItemTitleGroup);
    }
    // Only reached after a failed lookup; the resource name of the last id tried becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
