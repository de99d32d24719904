/*
 * Holds typed references to the views of the download settings layout: a RelativeLayout root, an
 * included app bar bound through AppBarBinding, the download path text, a divider, and the WLAN
 * auto-download row with its switch and title. Callers either inflate the layout, which then binds
 * the new tree, or bind an existing tree. bind looks up each required id in a fixed order and
 * throws at the first one absent, so a constructed instance holds only non-null views.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

/**
 * A view binding implementation for "download_setting.xml" auto generated.
 */
public final class DownloadSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to RelativeLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * id #app_bar auto generated.
   * <p>
   * 将布局以<include>标签include进来
   */
  @NonNull
  public final AppBarBinding appBar;

  /**
   * id #download_path auto generated.
   * <p>
   * 默认下载路径
   */
  @NonNull
  public final TextView downloadPath;

  /**
   * id #download_setting_divider auto generated.
   * <p>
   * 下载设置分隔符
   */
  @NonNull
  public final View downloadSettingDivider;

  /**
   * id #wlan_auto_download auto generated.
   */
  @NonNull
  public final RelativeLayout wlanAutoDownload;

  /**
   * id #wlan_auto_download_switch auto generated.
   */
  @NonNull
  public final CheckBox wlanAutoDownloadSwitch;

  /**
   * id #wlan_auto_download_title auto generated.
   */
  @NonNull
  public final TextView wlanAutoDownloadTitle;

  private DownloadSettingBinding(@NonNull RelativeLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull TextView downloadPath, @NonNull View downloadSettingDivider,
      @NonNull RelativeLayout wlanAutoDownload, @NonNull CheckBox wlanAutoDownloadSwitch,
      @NonNull TextView wlanAutoDownloadTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.downloadPath = downloadPath;
    this.downloadSettingDivider = downloadSettingDivider;
    this.wlanAutoDownload = wlanAutoDownload;
    this.wlanAutoDownloadSwitch = wlanAutoDownloadSwitch;
    this.wlanAutoDownloadTitle = wlanAutoDownloadTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a view binding from layout.
   */
  @NonNull
  public static DownloadSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a view binding from layout.
   */
  @NonNull
  public static DownloadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is false lets it supply layout params; the view is
    // then attached by hand only when asked, so attachToParent true needs a non-null parent.
    final View view = inflater.inflate(R.layout.download_setting, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind a view binding from existing views.
   */
  @NonNull
  public static DownloadSettingBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still holding the resource id being
    // searched for; for example, if download_path is absent, id equals R.id.download_path when the
    // block exits and the message names that resource.
    missingId: {
      id = R.id.app_bar;
      View appBar = rootView.findViewById(R.id.app_bar);
      if (appBar == null) {
        break missingId;
      }
      // The included app bar is handed to AppBarBinding.bind as soon as its root is found, before
      // the remaining ids here are checked.
      AppBarBinding appBarBinding = AppBarBinding.bind(appBar);

      id = R.id.download_path;
      TextView downloadPath = rootView.findViewById(R.id.download_path);
      if (downloadPath == null) {
        break missingId;
      }

      id = R.id.download_setting_divider;
      View downloadSettingDivider = rootView.findViewById(R.id.download_setting_divider);
      if (downloadSettingDivider == null) {
        break missingId;
      }

      id = R.id.wlan_auto_download;
      RelativeLayout wlanAutoDownload = rootView.findViewById(R.id.wlan_auto_download);
      if (wlanAutoDownload == null) {
        break missingId;
      }

      id = R.id.wlan_auto_download_switch;
      CheckBox wlanAutoDownloadSwitch = rootView.findViewById(R.id.wlan_auto_download_switch);
      if (wlanAutoDownloadSwitch == null) {
        break missingId;
      }

      id = R.id.wlan_auto_download_title;
      TextView wlanAutoDownloadTitle = rootView.findViewById(R.id.wlan_auto_download_title);
      if (wlanAutoDownloadTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed.
      return new DownloadSettingBinding((RelativeLayout) rootView, appBarBinding, downloadPath,
          downloadSettingDivider, wlanAutoDownload, wlanAutoDownloadSwitch, wlanAutoDownloadTitle);
    }
    // Reached only through a break; getResourceName turns the last id tried into its full resource
    // name for the exception text, and itself throws if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
