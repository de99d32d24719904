/*
 * Singleton that downloads the upgrade APK on one background thread and decides what happens
 * afterwards. The public download methods first check connectivity, then startDownload queues a
 * DownloadTask with a mode: 0 and 2 install as soon as the file is saved, and 1 shows an install
 * prompt. downloadFile replaces any earlier file at the target path and returns the saved path, or
 * null on failure. The single-thread executor also runs ApkUpgrader's deletions, so all this file
 * work happens in submission order.
 */
package com.talsalin.browser.upgrade;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.talsalin.browser.R;
import com.talsalin.browser.model.data.AppUpItem;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.NetworkUtils;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.utils.StorageFileManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * APK下载器
 * 
 * 
 */
public class UpgradeDownloader {

	private static final String TAG = "UpgradeDownloader";
	private static UpgradeDownloader instance;
	/**
	 * Created with new Handler(), so it posts to the looper of the thread that built the
	 * singleton. DownloadTask uses it to show the install prompt.
	 */
	Handler handler = new Handler();
	
	/**
	 * One thread only, so a second download waits until the first one finishes.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	final String downloadFile(String downloadPath, String localPath, String fileName) {
		LogUtils.verbose(TAG, "downFile----path = " + localPath + "/n fileName = " + fileName);
		System.out.println("downFile");
		InputStream inpustStream = null;
		String path = null;
		try {
			// 删除已存在的同名文件
			StorageFileManager fileManager = new StorageFileManager();
			// localPath is relative to external storage. With upgradeDirPath and apkFileName, this
			// is the file inside the folder ApkUpgrader scans.
			String saveFile = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + localPath + File.separator + fileName;
			if (fileManager.exists2(saveFile)) {
				fileManager.deleteRecursively(new File(saveFile));
				System.out.println("exits " + saveFile);
			}
			inpustStream = openStream(downloadPath);
			System.out.println("inpustStream:" + inpustStream);

			// path stays null when saveStream returns null, and the success event is recorded only
			// when a file came back.
			File file = fileManager.saveStream(localPath, fileName, inpustStream);
			if (null != file) {
				path = file.getPath();
				StatisticsHelper.onAppEvent("update_download_succeed");
			}
			return path;
		} catch (Exception e) {
			e.printStackTrace();
			// Returns whatever path was set before the failure, usually null.
			return path;
		} finally {
			// The stream is closed on every exit path, including failures.
			if (inpustStream != null) {
				try {
					inpustStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

  public static InputStream openStream(String url) {
    try {
      URL web = new URL(url);
      HttpURLConnection conn = (HttpURLConnection) web.openConnection();
      // Any URL or I/O failure returns null rather than throwing. No timeouts are set on the
      // connection here.
      return conn.getInputStream();
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }


	public static UpgradeDownloader getInstance() {
		if (instance == null) {
			instance = new UpgradeDownloader();
		}
		return instance;
	}

	/**
	 * 用于统一多种下载类型的处理
	 * 
	 * @param mode
	 *            下载类型
	 *            <dt>0: 下载完成后直接安装</dt>, <dt>1: 下载完成后提示用户安装</dt>, <dt>2: 已检查网络, 下载完成后直接安装</dt>
	 */
	private void startDownload(Context context,AppUpItem item,int mode) {
    String downloadUrl = item.getApkUrl();
		// A missing URL ends the request silently, before the start event is recorded.
		if (TextUtils.isEmpty(downloadUrl)) {
			return;
		}
		StatisticsHelper.onAppEvent("update_download_start");
    executor.submit(new DownloadTask(this,downloadUrl,mode, context,item));
	}

  public ExecutorService getExecutor(){
    if(executor == null){
      executor = Executors.newSingleThreadExecutor();
    }
    return executor;
  }
	/**
	 * 无提示下载, 完成后直接安装
	 */
	public void downloadSilently(final Context context,AppUpItem item) {
		// Without network the request is dropped with no message; downloadWithNetworkCheck is the
		// variant that tells the user.
		if (NetworkUtils.getInstance().isNetworkAvailable(context) == false)
			return;
		startDownload(context,item,0);
	}

	/**
	 * 下载完成后提示安装
	 */
	public void downloadAndPrompt(final Context context,AppUpItem item) {
		if (NetworkUtils.getInstance().isNetworkAvailable(context) == false)
			return;
		startDownload(context,item,1);
	}

	/**
	 * 下载前进行网络判断
	 */
	public void downloadWithNetworkCheck(final Context context,AppUpItem item) {
		if (NetworkUtils.getInstance().isNetworkAvailable(context) == false) {
			Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show();
			return;
		}
		startDownload(context,item,2);
	}

}
