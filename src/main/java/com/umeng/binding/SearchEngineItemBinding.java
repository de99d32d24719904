/*
 * Binds the search_engine_item layout: a RelativeLayout root with an engineName TextView and a
 * RadioButton. inflate inflates the layout and passes it to bind. bind finds both ids in order and
 * throws a NullPointerException naming the first one missing, so it never returns a partly filled
 * binding.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class SearchEngineItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView engineName;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Reached only from bind, once both views have been found.
   */
  private SearchEngineItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView engineName, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.engineName = engineName;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEngineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEngineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root, but attachment waits for the explicit addView
    // below.
    View root = inflater.inflate(R.layout.search_engine_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEngineItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // If search_engine_name is present but search_engine_radio_btn is absent, id already holds
      // the radio id when the block is left, so the message names that id.
      id = R.id.search_engine_name;
      TextView engineName = rootView.findViewById(id);
      if (engineName == null) {
        break missingId;
      }

      id = R.id.search_engine_radio_btn;
      RadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      return new SearchEngineItemBinding((RelativeLayout) rootView, engineName, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
