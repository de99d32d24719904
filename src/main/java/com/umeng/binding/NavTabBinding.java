/*
 * Binds the nav_tab layout to typed fields. inflate builds the view tree from R.layout.nav_tab,
 * adds it to a parent if asked, and then passes the root to bind. bind looks up twenty-two child
 * views by ID in a fixed order. At the first view it can't find, it throws with that view's
 * resource name. If all are found, it builds a holder whose fields never change, with a
 * PromoteFrameLayout as its root.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsalin.browser.R;
import com.talsalin.browser.view.HotSiteLayout;
import com.talsalin.browser.widget.PromoteFrameLayout;
import com.talsalin.browser.widget.ScrollInterceptViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public final class NavTabBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the layout's own root class
   * rather than a plain View.
   */
  @NonNull
  private final PromoteFrameLayout rootView;

  /**
   * Every public field is final and set once by the constructor from bind's lookups, so for the
   * life of the binding it points at the view found under its navTab-prefixed ID.
   */
  @NonNull
  public final FrameLayout blueLayout;

  @NonNull
  public final TextView guangmingNetText;

  /**
   * The lookup assigns this without an explicit check, so the layout must declare a HotSiteLayout
   * under navTabHotSiteLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final HotSiteLayout hotSiteLayout;

  @NonNull
  public final ImageView newsFlowMoreChannelImage;

  @NonNull
  public final ScrollInterceptViewPager newsFlowPager;

  @NonNull
  public final ConstraintLayout newsFlowTabBarLayout;

  @NonNull
  public final SlidingTabLayout newsFlowTabLayout;

  @NonNull
  public final LinearLayout normalSiteLayout;

  @NonNull
  public final TextView renminNetText;

  @NonNull
  public final ImageView searchAdImage;

  @NonNull
  public final ImageView searchEngineIconImage;

  @NonNull
  public final TextView searchHotWordText;

  /**
   * Typed as plain View, so any view class the layout uses under navTabSearchInputBgImage is
   * accepted.
   */
  @NonNull
  public final View searchInputBgImage;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ImageView searchScanImage;

  /**
   * Also plain View: bind checks only that navTabSearchWhiteBgView is present, not its class.
   */
  @NonNull
  public final View searchWhiteBgView;

  @NonNull
  public final LinearLayout siteLayout;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final TextView wangxinNetText;

  @NonNull
  public final TextView xinhuaNetText;

  @NonNull
  public final TextView yangshiNetText;

  @NonNull
  public final TextView zhongguoNetText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private NavTabBinding(@NonNull PromoteFrameLayout rootView, @NonNull FrameLayout blueLayout,
      @NonNull TextView guangmingNetText, @NonNull HotSiteLayout hotSiteLayout,
      @NonNull ImageView newsFlowMoreChannelImage, @NonNull ScrollInterceptViewPager newsFlowPager,
      @NonNull ConstraintLayout newsFlowTabBarLayout, @NonNull SlidingTabLayout newsFlowTabLayout,
      @NonNull LinearLayout normalSiteLayout, @NonNull TextView renminNetText,
      @NonNull ImageView searchAdImage, @NonNull ImageView searchEngineIconImage,
      @NonNull TextView searchHotWordText, @NonNull View searchInputBgImage,
      @NonNull ConstraintLayout searchLayout, @NonNull ImageView searchScanImage,
      @NonNull View searchWhiteBgView, @NonNull LinearLayout siteLayout,
      @NonNull FrameLayout titleLayout, @NonNull TextView wangxinNetText,
      @NonNull TextView xinhuaNetText, @NonNull TextView yangshiNetText,
      @NonNull TextView zhongguoNetText) {
    this.rootView = rootView;
    this.blueLayout = blueLayout;
    this.guangmingNetText = guangmingNetText;
    this.hotSiteLayout = hotSiteLayout;
    this.newsFlowMoreChannelImage = newsFlowMoreChannelImage;
    this.newsFlowPager = newsFlowPager;
    this.newsFlowTabBarLayout = newsFlowTabBarLayout;
    this.newsFlowTabLayout = newsFlowTabLayout;
    this.normalSiteLayout = normalSiteLayout;
    this.renminNetText = renminNetText;
    this.searchAdImage = searchAdImage;
    this.searchEngineIconImage = searchEngineIconImage;
    this.searchHotWordText = searchHotWordText;
    this.searchInputBgImage = searchInputBgImage;
    this.searchLayout = searchLayout;
    this.searchScanImage = searchScanImage;
    this.searchWhiteBgView = searchWhiteBgView;
    this.siteLayout = siteLayout;
    this.titleLayout = titleLayout;
    this.wangxinNetText = wangxinNetText;
    this.xinhuaNetText = xinhuaNetText;
    this.yangshiNetText = yangshiNetText;
    this.zhongguoNetText = zhongguoNetText;
  }

  /**
   * Returns the root view that was passed to bind, typed as PromoteFrameLayout.
   */
  @Override
  @NonNull
  public PromoteFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; with a null parent the root's layout_ attributes aren't
   * applied, because no parent generates its layout params.
   */
  @NonNull
  public static NavTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is always passed as false to the inflater so that the parent only supplies
    // layout params; attaching happens through addView below instead.
    View root = inflater.inflate(R.layout.nav_tab, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so when a view is missing, the exception comes after the root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static NavTabBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break the code below the block knows which view was
    // missing.
    int id;
    // Labeled block: a failed lookup breaks out past the return, and the only way to reach the
    // code after the block is through such a break.
    missingId: {
      id = R.id.navTabBlueLayout;
      // findViewById is generic, so each assignment casts to the declared type and throws
      // ClassCastException if the layout has a different class under that ID.
      FrameLayout blueLayout = rootView.findViewById(R.id.navTabBlueLayout);
      if (blueLayout == null) {
        break missingId;
      }

      // The order of lookups decides which ID is reported: if this view and navTabZhongguoNetText
      // are both absent, only this one is named.
      id = R.id.navTabGuangmingNetText;
      TextView guangmingNetText = rootView.findViewById(R.id.navTabGuangmingNetText);
      if (guangmingNetText == null) {
        break missingId;
      }

      id = R.id.navTabHotSiteLayout;
      HotSiteLayout hotSiteLayout = rootView.findViewById(R.id.navTabHotSiteLayout);
      if (hotSiteLayout == null) {
        break missingId;
      }

      id = R.id.navTabNewsFlowMoreChannelImage;
      ImageView newsFlowMoreChannelImage = rootView.findViewById(R.id.navTabNewsFlowMoreChannelImage);
      if (newsFlowMoreChannelImage == null) {
        break missingId;
      }

      id = R.id.navTabNewsFlowPager;
      ScrollInterceptViewPager newsFlowPager = rootView.findViewById(R.id.navTabNewsFlowPager);
      if (newsFlowPager == null) {
        break missingId;
      }

      id = R.id.navTabNewsFlowTabBarLayout;
      ConstraintLayout newsFlowTabBarLayout = rootView.findViewById(R.id.navTabNewsFlowTabBarLayout);
      if (newsFlowTabBarLayout == null) {
        break missingId;
      }

      id = R.id.navTabNewsFlowTabLayout;
      SlidingTabLayout newsFlowTabLayout = rootView.findViewById(R.id.navTabNewsFlowTabLayout);
      if (newsFlowTabLayout == null) {
        break missingId;
      }

      id = R.id.navTabNormalSiteLayout;
      LinearLayout normalSiteLayout = rootView.findViewById(R.id.navTabNormalSiteLayout);
      if (normalSiteLayout == null) {
        break missingId;
      }

      id = R.id.navTabRenminNetText;
      TextView renminNetText = rootView.findViewById(R.id.navTabRenminNetText);
      if (renminNetText == null) {
        break missingId;
      }

      id = R.id.navTabSearchAdImage;
      ImageView searchAdImage = rootView.findViewById(R.id.navTabSearchAdImage);
      if (searchAdImage == null) {
        break missingId;
      }

      id = R.id.navTabSearchEngineIconImage;
      ImageView searchEngineIconImage = rootView.findViewById(R.id.navTabSearchEngineIconImage);
      if (searchEngineIconImage == null) {
        break missingId;
      }

      id = R.id.navTabSearchHotWordText;
      TextView searchHotWordText = rootView.findViewById(R.id.navTabSearchHotWordText);
      if (searchHotWordText == null) {
        break missingId;
      }

      // Looked up as a plain View, so only presence is checked here.
      id = R.id.navTabSearchInputBgImage;
      View searchInputBgImage = rootView.findViewById(R.id.navTabSearchInputBgImage);
      if (searchInputBgImage == null) {
        break missingId;
      }

      id = R.id.navTabSearchLayout;
      ConstraintLayout searchLayout = rootView.findViewById(R.id.navTabSearchLayout);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.navTabSearchScanImage;
      ImageView searchScanImage = rootView.findViewById(R.id.navTabSearchScanImage);
      if (searchScanImage == null) {
        break missingId;
      }

      id = R.id.navTabSearchWhiteBgView;
      View searchWhiteBgView = rootView.findViewById(R.id.navTabSearchWhiteBgView);
      if (searchWhiteBgView == null) {
        break missingId;
      }

      id = R.id.navTabSiteLayout;
      LinearLayout siteLayout = rootView.findViewById(R.id.navTabSiteLayout);
      if (siteLayout == null) {
        break missingId;
      }

      id = R.id.navTabTitleLayout;
      FrameLayout titleLayout = rootView.findViewById(R.id.navTabTitleLayout);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.navTabWangxinNetText;
      TextView wangxinNetText = rootView.findViewById(R.id.navTabWangxinNetText);
      if (wangxinNetText == null) {
        break missingId;
      }

      id = R.id.navTabXinhuaNetText;
      TextView xinhuaNetText = rootView.findViewById(R.id.navTabXinhuaNetText);
      if (xinhuaNetText == null) {
        break missingId;
      }

      id = R.id.navTabYangshiNetText;
      TextView yangshiNetText = rootView.findViewById(R.id.navTabYangshiNetText);
      if (yangshiNetText == null) {
        break missingId;
      }

      // Last lookup; getting past it means all twenty-two views exist and the block returns.
      id = R.id.navTabZhongguoNetText;
      TextView zhongguoNetText = rootView.findViewById(R.id.navTabZhongguoNetText);
      if (zhongguoNetText == null) {
        break missingId;
      }

      // The root is cast to PromoteFrameLayout without a check, so a different root class throws
      // ClassCastException here even when every child was found.
      return new NavTabBinding((PromoteFrameLayout) rootView, blueLayout, guangmingNetText,
          hotSiteLayout, newsFlowMoreChannelImage, newsFlowPager, newsFlowTabBarLayout,
          newsFlowTabLayout, normalSiteLayout, renminNetText, searchAdImage, searchEngineIconImage,
          searchHotWordText, searchInputBgImage, searchLayout, searchScanImage, searchWhiteBgView,
          siteLayout, titleLayout, wangxinNetText, xinhuaNetText, yangshiNetText,
          zhongguoNetText);
    }
    // The name comes in package:type/entry form, for example
    // "com.talsalin.browser:id/navTabBlueLayout".
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: callers get either a full binding or this exception naming the
    // first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
