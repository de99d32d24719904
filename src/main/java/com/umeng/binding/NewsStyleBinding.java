/*
 * View binding for the newsdk_news_style_type_1 layout: a RelativeLayout root holding a round news
 * image and a title. bind looks up both required children in turn, and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.umeng.binding;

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

public final class NewsStyleBinding implements ViewBinding {
	  @NonNull
	  private final RelativeLayout rootView;

	  @NonNull
	  public final RoundImageView newsImage;

	  @NonNull
	  public final TextView newsTitle;

	  private NewsStyleBinding(@NonNull RelativeLayout rootView, @NonNull RoundImageView newsImage,
	      @NonNull TextView newsTitle) {
	    this.rootView = rootView;
	    this.newsImage = newsImage;
	    this.newsTitle = newsTitle;
	  }

	  @NonNull
	  @Override
	  public RelativeLayout getRoot() {
	    return rootView;
	  }

	  @NonNull
	  public static NewsStyleBinding inflate(@NonNull LayoutInflater inflater) {
	    return inflate(inflater, null, false);
	  }

	  @NonNull
	  public static NewsStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
	      boolean attachToParent) {
	    // The layout is inflated unattached and added by hand, so parent must be non-null when
	    // attachToParent is true.
	    View root = inflater.inflate(R.layout.newsdk_news_style_type_1, parent, false);
	    if (attachToParent) {
	      parent.addView(root);
	    }
	    return bind(root);
	  }

	  @NonNull
	  public static NewsStyleBinding bind(@NonNull View rootView) {

	    int id;
	    // id always holds the ID currently being looked up, so breaking out of this block leaves
	    // it at the missing view. If only the title is absent, id equals newsdk_news_title when
	    // the block exits.
	    missingId: {
	      id = R.id.newsdk_news_image1;
	      RoundImageView newsImage = (RoundImageView) rootView.findViewById(id);
	      if (newsImage == null) {
	        break missingId;
	      }

	      id = R.id.newsdk_news_title;
	      TextView newsTitle = (TextView) rootView.findViewById(id);
	      if (newsTitle == null) {
	        break missingId;
	      }

	      // Reached only when both views were found; a root that is not a RelativeLayout still
	      // fails this cast.
	      return new NewsStyleBinding((RelativeLayout) rootView, newsImage, newsTitle);
	    }
	    // Turns the missing numeric ID into its resource name, so the exception message is
	    // readable.
	    String missingId = rootView.getResources().getResourceName(id);
	    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	  }
}
