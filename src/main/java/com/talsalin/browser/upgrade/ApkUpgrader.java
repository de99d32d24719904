/*
 * Manages the APK that the upgrade flow downloads into a fixed folder on external storage.
 * getLocalApkVersion scans that folder for archives of this app's own package, returns the first
 * one's versionCode and remembers its path in localApkPath. installPendingUpgrade later installs
 * that remembered file, so a scan has to run first. Before an install starts, the archive must
 * exist, parse as this package and carry an MD5 matching the server's; a pending file that fails
 * these checks is deleted on the downloader's single-thread executor.
 */
package com.talsalin.browser.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.model.data.AppUpItem;
import com.talsalin.browser.utils.AdCacheUtils;
import com.talsalin.browser.utils.FileIntentFactory;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkUpgrader {

  public static final String apkFileName = "talsalin_browser.apk";
  private static final String TAG = "GN_UPGRADE";
  private static final String APK_SUFFIX = ".apk";
  /**
   * These paths are built from string resources when the class is first loaded. upgradeDirPath is
   * relative to external storage, which is how UpgradeDownloader.downloadFile resolves it, so
   * absoluteUpgradeDir names the same folder the download writes to.
   */
  public static final String upgradeFolder = ToastUtils.getString(R.string.upgrade_path_folder);
  public static final String rootPath = ToastUtils.getString(R.string.root_path);
  public static final String upgradeDirPath = rootPath + File.separator + upgradeFolder;
  public static final String absoluteUpgradeDir = Environment.getExternalStorageDirectory().getAbsolutePath()
      + File.separator + upgradeDirPath;
  /**
   * Set only by findInstalledVersionCode and read by installPendingUpgrade; it keeps the value
   * from the latest scan that found a match.
   */
  private static String localApkPath = "";

  /**
   * 获取升级APK
   */
  private static List<File> listApkFiles() {
    List<File> fileList = new ArrayList<File>();
    File fileDir = new File(absoluteUpgradeDir);
    File[] fileArray = fileDir.listFiles();
    if (null != fileArray && fileArray.length > 0) {
      for (File sdFile : fileArray) {
        String filePath = sdFile.getAbsolutePath();
        // Matches ".apk" and ".APK" only, so a name ending in ".Apk" is skipped. A missing folder
        // makes listFiles return null, which yields an empty list.
        if (filePath.endsWith(APK_SUFFIX) || filePath.endsWith(APK_SUFFIX.toUpperCase()))
          fileList.add(sdFile);
      }
    }
    return fileList;
  }

  /**
   * 获取升级目录中本应用APK的版本号
   * 
   * @return 版本号, 未找到则返回 0
   */
  private static int findInstalledVersionCode(List<File> upgradeApkList) {
    // listFiles order is unspecified, so when several archives of this package exist, the one
    // returned is whichever comes first.
    for (File file : upgradeApkList) {
      String apkPath = file.getAbsolutePath();
      PackageInfo pkgInfo = getApkPackageInfo(apkPath);
      // Files that are not parseable packages are skipped.
      if (pkgInfo == null)
        continue;
      ApplicationInfo appInfo = pkgInfo.applicationInfo;
      appInfo.sourceDir = apkPath;
      appInfo.publicSourceDir = apkPath;
      String pkgName = appInfo.packageName;
      LogUtils.verbose(TAG, "<searchAPK: pkgName = " + pkgName + "; versionCode = 0");
      if (MyApplication.getInstance().getPackageName().equals(pkgName)) { // 找到相同包名的APK
        int versionCode = pkgInfo.versionCode;
        localApkPath = apkPath;
        return versionCode;
      }
    }
    // 0 doubles as "none found", and UpgradeChecker.isUpToDate treats 0 as no usable download.
    return 0;
  }

  /**
   * 与服务器端的的MD5码对比校验
   */
  private static boolean matchesChecksum(String path, AppUpItem upItem) {
    String fileMD5 = AdCacheUtils.getFileMd5(path);
    String md5 = upItem.getMd5();
    if (fileMD5 == null || md5 == null) {
      return false;
    }
    // Trimming removes padding from the server value and the comparison ignores case. For example,
    // " ab12 " from the server matches a local "AB12".
    String fileMD5FromServer = md5.trim().toUpperCase();
    if (fileMD5.equalsIgnoreCase(fileMD5FromServer)) {
      return true;
    }
    return false;
  }

  /**
   * 判断是否是可用的APK
   */
  private static boolean isValidApk(String path) {
    if (!(new File(path).exists()))
      return false;
    PackageInfo pkgInfo = getApkPackageInfo(path);
    // Both the file's existence and its package name are checked, so an archive of another app at
    // this path is rejected.
    return pkgInfo != null && pkgInfo.applicationInfo.packageName.equals(MyApplication.getInstance().getPackageName());
  }
  
 private static void deleteApkAsync(final String path){
   // Runs on the same single-thread executor as downloads, so the delete waits behind any download
   // in progress.
   UpgradeDownloader.getInstance().getExecutor().submit(new Runnable() {
	     @Override
	     public void run() {
	       try {
	         File oldApk = new File(path);
	         oldApk.delete();
	         LogUtils.verbose(TAG, "delete apk Success " + path);
	       } catch (Exception e) {
	         LogUtils.verbose(TAG, "delete apk exception " + e.toString());
	       }
	     }
   });
 }


  private static PackageInfo getApkPackageInfo(String path) {
    PackageManager pckMan = MyApplication.getInstance().getPackageManager();
    PackageInfo packageInfo = null;
    try {
      // getPackageArchiveInfo returns null for a file it cannot parse, and any exception also
      // yields null, so callers only have to test for null.
      packageInfo = pckMan.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return packageInfo;
  }


  public static void installPendingUpgrade(@NonNull final Context context, final AppUpItem upItem) {
    // Relies on localApkPath from an earlier getLocalApkVersion call. On failure the user sees the
    // upgrade_fail toast and the file is removed.
    if (isValidApk(localApkPath) && matchesChecksum(localApkPath, upItem))
      installApk(context, localApkPath,upItem);
    else{
      ToastUtils.showToast(context, context.getResources().getString(R.string.upgrade_fail));
      deleteApkAsync(localApkPath);
    }
  }



  /**
   * 安装下载的升级APK
   */
  public static void installApk(@NonNull Context context, String filePath,AppUpItem item) {
    try {
      File apkFile = new File(filePath);
      // The checksum is tested again here because DownloadTask and InstallClickListener call
      // installApk directly, without going through installPendingUpgrade.
      if (apkFile.exists() && matchesChecksum(filePath, item)) {
        Intent intent = FileIntentFactory.createApkInstallIntent(filePath);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
      }
    } catch (Exception e) {
      LogUtils.verbose(TAG, "installUpgradeApk Error = " + e);
    }
  }


  public static int getLocalApkVersion(){
    return findInstalledVersionCode(listApkFiles());
  }
}
