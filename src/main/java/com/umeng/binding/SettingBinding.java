/*
 * Binds the setting layout. bind finds each of fourteen settings rows by id under the LinearLayout
 * root and wraps it with the binding class for that row, so callers reach a row's inner views
 * through fields such as about or settingUpdate. A row missing from the tree stops bind with a
 * NullPointerException naming its id, and any exception from a row's own bind call also ends
 * binding. settingLayout is the root itself rather than a separate view.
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

public final class SettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The about, UA, clear data, download folder, feedback, font size, message and search engine
   * rows are all wrapped by SettingItemArrowBinding2.
   */
  @NonNull
  public final SettingItemArrowBinding2 about;

  /**
   * browserScale and crashRecovery use SettingCheckBinding, a different type from the
   * SettingItemCheckboxBinding used by quitePrompt and settingWebeye.
   */
  @NonNull
  public final SettingCheckBinding browserScale;

  @NonNull
  public final SettingItemArrowBinding2 browserUa;

  @NonNull
  public final SettingItemArrowBinding2 clearData;

  @NonNull
  public final SettingCheckBinding crashRecovery;

  @NonNull
  public final SettingItemArrowBinding2 downloadFolder;

  @NonNull
  public final SettingItemArrowBinding2 feedback;

  @NonNull
  public final SettingItemArrowBinding2 fontSize;

  @NonNull
  public final SettingItemArrowBinding2 message;

  @NonNull
  public final SettingItemCheckboxBinding quitePrompt;

  /**
   * The reset row has its own binding type, SettingResetBinding.
   */
  @NonNull
  public final SettingResetBinding reset;

  /**
   * Holds the same object as rootView; bind takes it from the root without any lookup.
   */
  @NonNull
  public final LinearLayout settingLayout;

  @NonNull
  public final SettingItemArrowBinding2 settingSearchEngine;

  /**
   * The update row uses SettingUpdateBinding, separate from the other row types.
   */
  @NonNull
  public final SettingUpdateBinding settingUpdate;

  @NonNull
  public final SettingItemCheckboxBinding settingWebeye;

  /**
   * Parameters arrive in the same order as the fields, and bind passes them in that order. Several
   * share a type, so swapping two SettingItemArrowBinding2 arguments would still compile but
   * attach the wrong rows to the fields.
   */
  private SettingBinding(@NonNull LinearLayout rootView, @NonNull SettingItemArrowBinding2 about,
      @NonNull SettingCheckBinding browserScale, @NonNull SettingItemArrowBinding2 browserUa,
      @NonNull SettingItemArrowBinding2 clearData, @NonNull SettingCheckBinding crashRecovery,
      @NonNull SettingItemArrowBinding2 downloadFolder, @NonNull SettingItemArrowBinding2 feedback,
      @NonNull SettingItemArrowBinding2 fontSize, @NonNull SettingItemArrowBinding2 message,
      @NonNull SettingItemCheckboxBinding quitePrompt, @NonNull SettingResetBinding reset,
      @NonNull LinearLayout settingLayout, @NonNull SettingItemArrowBinding2 settingSearchEngine,
      @NonNull SettingUpdateBinding settingUpdate, @NonNull SettingItemCheckboxBinding settingWebeye) {
    this.rootView = rootView;
    this.about = about;
    this.browserScale = browserScale;
    this.browserUa = browserUa;
    this.clearData = clearData;
    this.crashRecovery = crashRecovery;
    this.downloadFolder = downloadFolder;
    this.feedback = feedback;
    this.fontSize = fontSize;
    this.message = message;
    this.quitePrompt = quitePrompt;
    this.reset = reset;
    this.settingLayout = settingLayout;
    this.settingSearchEngine = settingSearchEngine;
    this.settingUpdate = settingUpdate;
    this.settingWebeye = settingWebeye;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; the addView below does the attaching, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    // Rows are checked in the order written below, so the first absent row in that order is the
    // one reported.
    missingId: {
      id = R.id.setting_about;
      View setting_about = rootView.findViewById(id);
      if (setting_about == null) {
        break missingId;
      }
      // Each row is wrapped right after it is found, so an exception from a row's bind stops the
      // process before any later row is looked up.
      SettingItemArrowBinding2 banding1 = SettingItemArrowBinding2.bind(setting_about);

      id = R.id.setting_browser_scale;
      View setting_browser_scale = rootView.findViewById(id);
      if (setting_browser_scale == null) {
        break missingId;
      }
      SettingCheckBinding banding2 = SettingCheckBinding.bind(setting_browser_scale);

      id = R.id.setting_browser_ua;
      View setting_browser_ua = rootView.findViewById(id);
      if (setting_browser_ua == null) {
        break missingId;
      }
      SettingItemArrowBinding2 banding3 = SettingItemArrowBinding2.bind(setting_browser_ua);

      id = R.id.setting_clear_data;
      View setting_clear_data = rootView.findViewById(id);
      if (setting_clear_data == null) {
        break missingId;
      }
      SettingItemArrowBinding2 banding4 = SettingItemArrowBinding2.bind(setting_clear_data);

      id = R.id.setting_crash_recovery;
      View setting_crash_recovery = rootView.findViewById(id);
      if (setting_crash_recovery == null) {
        break missingId;
      }
      SettingCheckBinding banding5 = SettingCheckBinding.bind(setting_crash_recovery);

      id = R.id.setting_download_folder;
      View setting_download_folder = rootView.findViewById(id);
      if (setting_download_folder == null) {
        break missingId;
      }
      SettingItemArrowBinding2 banding6 = SettingItemArrowBinding2.bind(setting_download_folder);

      id = R.id.setting_feedback;
      View setting_feedback = rootView.findViewById(id);
      if (setting_feedback == null) {
        break missingId;
      }
      SettingItemArrowBinding2 banding7 = SettingItemArrowBinding2.bind(setting_feedback);

      id = R.id.setting_font_size;
      View setting_font_size = rootView.findViewById(id);
      if (setting_font_size == null) {
        break missingId;
      }
      SettingItemArrowBinding2 banding8 = SettingItemArrowBinding2.bind(setting_font_size);

      id = R.id.setting_message;
      View setting_message = rootView.findViewById(id);
      if (setting_message == null) {
        break missingId;
      }
      SettingItemArrowBinding2 banding9 = SettingItemArrowBinding2.bind(setting_message);

      id = R.id.setting_quite_prompt;
      View setting_quite_prompt = rootView.findViewById(id);
      if (setting_quite_prompt == null) {
        break missingId;
      }
      // quitePrompt and settingWebeye are the two rows bound with SettingItemCheckboxBinding.
      SettingItemCheckboxBinding banding10 = SettingItemCheckboxBinding.bind(setting_quite_prompt);

      id = R.id.setting_reset;
      View setting_reset = rootView.findViewById(id);
      if (setting_reset == null) {
        break missingId;
      }
      SettingResetBinding banding11 = SettingResetBinding.bind(setting_reset);

      // The root needs no lookup, so id is not changed here and this entry can never be reported
      // missing. The cast already requires a LinearLayout root, so a different root type fails at
      // this step, after the earlier rows were bound.
      LinearLayout setting_layout = (LinearLayout) rootView;

      id = R.id.setting_search_engine;
      View setting_search_engine = rootView.findViewById(id);
      if (setting_search_engine == null) {
        break missingId;
      }
      SettingItemArrowBinding2 banding12 = SettingItemArrowBinding2.bind(setting_search_engine);

      id = R.id.setting_update;
      View setting_update = rootView.findViewById(id);
      if (setting_update == null) {
        break missingId;
      }
      SettingUpdateBinding banding13 = SettingUpdateBinding.bind(setting_update);

      id = R.id.setting_webeye;
      View setting_webeye = rootView.findViewById(id);
      if (setting_webeye == null) {
        break missingId;
      }
      SettingItemCheckboxBinding banding14 = SettingItemCheckboxBinding.bind(setting_webeye);

      // The banding numbers follow lookup order. banding11 (reset) comes just before
      // setting_layout, which matches the constructor's parameter order.
      return new SettingBinding((LinearLayout) rootView, banding1,
          banding2, banding3,
          banding4, banding5,
          banding6, banding7,
          banding8, banding9,
          banding10,banding11,
          setting_layout, banding12,
          banding13, banding14);
    }
    // id is the last value assigned before the break, which names the row whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
