/*
 * View binding for the hotsite layout, whose root view is itself a HotSiteGridView. The same
 * object is returned by getRoot and exposed as hotSiteGridView.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;
import com.talsalin.browser.widget.HotSiteGridView;

public final class HotSiteBinding implements ViewBinding {
	  @NonNull
	  private final HotSiteGridView rootView;

	  @NonNull
	  public final HotSiteGridView hotSiteGridView;

	  private HotSiteBinding(@NonNull HotSiteGridView rootView, @NonNull HotSiteGridView hotSiteGridView) {
	    this.rootView = rootView;
	    this.hotSiteGridView = hotSiteGridView;
	  }

	  @NonNull
	  @Override
	  public HotSiteGridView getRoot() {

	    return rootView;
	  }

	  @NonNull
	  public static HotSiteBinding inflate(@NonNull LayoutInflater inflater) {
	    return inflate(inflater, null, false);
	  }

	  @NonNull
	  public static HotSiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {

	    // The layout is inflated unattached and added by hand, so parent must be non-null when
	    // attachToParent is true.
	    View root = inflater.inflate(R.layout.hotsite, parent, false);
	    if (attachToParent) {
	      parent.addView(root);
	    }
	    return bind(root);
	  }

	  @NonNull
	  public static HotSiteBinding bind(@NonNull View rootView) {

	    // The explicit check gives a named NullPointerException instead of failing inside the
	    // cast.
	    if (rootView == null) {
	      throw new NullPointerException("rootView");
	    }

	    // No child lookup is done: the root is cast directly, so both fields refer to one view,
	    // and a root of another type throws ClassCastException.
	    HotSiteGridView hotSiteGridView = (HotSiteGridView) rootView;

	    return new HotSiteBinding((HotSiteGridView) rootView, hotSiteGridView);
	  }
}
