/*
 * When a(View) is called, installs the file that InstallPrompt was created with, using the
 * originating DownloadTask's context and AppUpItem, and records an "update_install_show"
 * statistics event.
 */
package com.talsalin.browser.upgrade;

import android.view.View;

import com.talsalin.browser.utils.StatisticsHelper;
import com.umeng.binding.de;

class InstallClickListener extends de{

  final InstallPrompt installPrompt;
  
  InstallClickListener(InstallPrompt installPrompt){
    this.installPrompt = installPrompt;
  }
  
  @Override
  public void a(View view) {
    ApkUpgrader.installApk(installPrompt.downloadTask.context, installPrompt.filePath,installPrompt.downloadTask.item);
    StatisticsHelper.onAppEvent("update_install_show");
  }

}
