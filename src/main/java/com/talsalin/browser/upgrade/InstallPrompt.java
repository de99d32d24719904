/*
 * Posted by DownloadTask after a prompt-mode download. When run, it shows the upgrade dialog with
 * the item's update log and passes an InstallClickListener for the downloaded file.
 */
package com.talsalin.browser.upgrade;

import com.talsalin.browser.utils.DialogUtil;

class InstallPrompt implements Runnable{
  
  final DownloadTask downloadTask;
  final String filePath;
  
  InstallPrompt(DownloadTask downloadTask,String filePath){
    this.downloadTask = downloadTask;
    this.filePath = filePath;
  }
  @Override
  public void run() {
    DialogUtil.showUpgradeDialog(downloadTask.context, new InstallClickListener(InstallPrompt.this), downloadTask.item.getUpdateLog());
  }

}
