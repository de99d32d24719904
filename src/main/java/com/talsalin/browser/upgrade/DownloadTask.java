/*
 * Executor job that downloads the upgrade APK into ApkUpgrader's folder. Modes 0 and 2 install it
 * at once; any other mode posts an InstallPrompt on the downloader's handler after 500 ms.
 */
package com.talsalin.browser.upgrade;

import android.content.Context;

import com.talsalin.browser.model.data.AppUpItem;

class DownloadTask implements Runnable{
  final UpgradeDownloader downloader;
  final String downloadUrl ;
  final int mode;
  final Context context;
  final AppUpItem item;
  
  DownloadTask(UpgradeDownloader downloader, String downloadUrl,int mode ,Context context,AppUpItem item){
    this.downloader = downloader;
    this.downloadUrl = downloadUrl;
    this.mode = mode;
    this.context = context;
    this.item = item;
  }
  

  
  @Override
  public void run() {
    // Blocks this executor thread for the whole transfer; the returned path is null when saving
    // failed.
    String filePath = this.downloader.downloadFile(downloadUrl, ApkUpgrader.upgradeDirPath, ApkUpgrader.apkFileName);
    switch (mode) {
    case 0:
    case 2:
      // 下载完成后直接安装
      ApkUpgrader.installApk(context, filePath,item);
      break;
    default:
      // 延迟后提示用户安装
      downloader.handler.postDelayed(new InstallPrompt(DownloadTask.this,filePath), 500);
      break;
    }
  }

}
