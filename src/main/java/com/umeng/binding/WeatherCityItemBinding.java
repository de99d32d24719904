/*
 * Binds one row of the weather city-choice list: a category title, a city item container and a
 * city name. bind resolves the three child IDs in order and records the current ID before each
 * lookup. It throws with the name of the first one missing; otherwise it wraps the LinearLayout
 * root and the found views.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsalin.browser.R;

public final class WeatherCityItemBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final TextView categoryTitle;

  @androidx.annotation.NonNull
  public final LinearLayout cityItem;

  @androidx.annotation.NonNull
  public final TextView cityName;

  private WeatherCityItemBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull TextView categoryTitle, @androidx.annotation.NonNull LinearLayout cityItem,
      @androidx.annotation.NonNull TextView cityName) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.cityItem = cityItem;
    this.cityName = cityName;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static WeatherCityItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static WeatherCityItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached; passing attachToParent as true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.weather_choose_city_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static WeatherCityItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.city_catagory;
      TextView categoryTitle = rootView.findViewById(R.id.city_catagory);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.city_item;
      // cityItem is looked up by its own ID and held separately from rootView.
      LinearLayout cityItem = rootView.findViewById(R.id.city_item);
      if (cityItem == null) {
        break missingId;
      }

      id = R.id.city_name;
      TextView cityName = rootView.findViewById(R.id.city_name);
      if (cityName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new WeatherCityItemBinding((LinearLayout) rootView, categoryTitle, cityItem, cityName);
    }
    // Reached only through a break, when id still names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
