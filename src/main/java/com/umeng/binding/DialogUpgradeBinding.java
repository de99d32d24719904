/*
 * View binding for the dialog_updrade layout, whose root is a LinearLayout; it exposes no child
 * views, only that root.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class DialogUpgradeBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	private DialogUpgradeBinding(@NonNull LinearLayout rootView) {
		this.rootView = rootView;
	}

	@NonNull
	public static DialogUpgradeBinding bind(@NonNull View rootView) {
		// The explicit check gives a named NullPointerException. A root that is not a LinearLayout
		// fails the cast below with ClassCastException.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		} else {
			return new DialogUpgradeBinding((LinearLayout) rootView);
		}
	}

	@NonNull
	public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, (ViewGroup) null, false);
	}

	@NonNull
	public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The layout is always inflated unattached and then added by hand, so parent must be
		// non-null whenever attachToParent is true.
		View root = inflater.inflate(R.layout.dialog_updrade, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return this.rootView;
	}
}
