/*
 * Singleton that asks the server for the latest app version and decides what to do with the reply.
 * checkSilently and checkWithDialog store the context and the silent flag in static fields and
 * send the request. responseListener reads those fields when the reply arrives, so the most recent
 * check's mode governs every pending reply. In silent mode an already downloaded APK that is new
 * enough is offered for install, Wi-Fi triggers a download followed by an install prompt, and
 * other networks ask first; in dialog mode the user's confirmation installs or downloads.
 */
package com.talsalin.browser.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.talsalin.browser.R;
import com.talsalin.browser.model.data.AppUpItem;
import com.talsalin.browser.netinterface.NetInterfaceManager;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.DialogUtil;
import com.talsalin.browser.utils.NetworkUtils;
import com.talsalin.browser.utils.StatisticsHelper;
import com.umeng.binding.de;

/**
 * convenience for developers to update app
 * 
 * 
 */
public class UpgradeChecker {

	public static final int STATUS_IDLE = 0;

	public static final int STATUS_CHECKING = 1;

	public static final int STATUS_DONE = 2;

	/**
	 * Overwritten by each check call and read later by the response listener, not captured per
	 * request.
	 */
	private static boolean silentMode = true;
	private static UpgradeChecker instance;
	private UpgradeDialog dialog;
	private static Context appContext;
	/**
	 * Bound to the main looper, so dialog changes run on the UI thread whichever thread delivers
	 * the callback.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private UpgradeCallBack stateCallback = new UpgradeCallBack() {
		@Override
		public void onStateChanged(UpgradeState newState) {
			switch (newState) {
			// A newer version exists, so the flag is saved in settings and the checking dialog is
			// closed.
			case HAS_NEW_VERSION:
				// 设置升级状态标志
				AppSettings.setUpgradeFlag(true);
				dismissDialog();
				break;
			case ERROR:
				break;
			case HAS_NOT_NEW_VERSION:
				// The app is already current, so the flag is cleared and the open dialog switches
				// to its up-to-date layout.
				AppSettings.setUpgradeFlag(false);
				showUpToDateDialog();
				break;
			default:
				break;
			}

		}

		@Override
		public void onProgress(int totalLength, int currentLength) {
		}

		@Override
		public void onError(int resId) {
		}
	};
	
  // 升级
  private Response.Listener<AppUpItem> responseListener = new Response.Listener<AppUpItem>() {
    @Override
    public void onResponse(final AppUpItem item) {
      dismissDialog();
      // dismissDialog runs first, so the checking dialog closes even for an empty reply.
      if (item == null) {
        return;
      }
      if (UpgradeChecker.silentMode) {
  
        // Here isUpToDate means the already downloaded APK is at least as new as the server's, so
        // the dialog offers to install it instead of downloading again.
        if (isUpToDate(item)) {
          DialogUtil.showUpgradeDialog(appContext, new de() {
            @Override
            public void a(View view) {
              ApkUpgrader.installPendingUpgrade(appContext,item);
            }
          }, item.getUpdateLog());
          return;
        }

        // On Wi-Fi the download starts without asking and the install prompt follows it. On other
        // networks the user must confirm first; the file then downloads and installs without a
        // prompt.
        if (NetworkUtils.getInstance().isWifiConnected(appContext)) {
          UpgradeDownloader.getInstance().downloadAndPrompt(appContext,item);
        } else {
          DialogUtil.showUpgradeDialog(appContext, new de() {
            @Override
            public void a(View view) {
              UpgradeDownloader.getInstance().downloadSilently(appContext,item);
            }
          }, item.getUpdateLog());
        }
      } else {
        DialogUtil.showUpgradeDialog(appContext, new de() {
          @Override
          public void a(View view) {
            // The choice is made when the user confirms, using a fresh folder scan. A mode 2
            // download shows a no-network toast rather than dropping the request silently.
            if (isUpToDate(item)) {
              ApkUpgrader.installPendingUpgrade(appContext,item);
            } else {
              UpgradeDownloader.getInstance().downloadWithNetworkCheck(appContext,item);
            }
          }
        }, item.getUpdateLog());
      }
    }
  };
	
	
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// A ParseError returns early, leaving any checking dialog open and showing no toast.
			if (error instanceof ParseError) {
			
				return;
			}
			dismissDialog();

			// Server, timeout and connectivity failures show network_error; any other VolleyError
			// shows upgrade_error.
			boolean isCommonNetWorkError = (error instanceof ServerError) || (error instanceof TimeoutError) || (error instanceof NetworkError);
			int resId;
			if (isCommonNetWorkError) {
				resId = R.string.network_error;
			} else {
				resId = R.string.upgrade_error;
			}
			Toast.makeText(appContext, resId, Toast.LENGTH_SHORT).show();
		}
	};

	private void dismissDialog() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	public static UpgradeChecker getInstance() {
		if (instance == null) {
			instance = new UpgradeChecker();
		}
		return instance;
	}

	/** 网络中的新版本号与本地已下载APK的版本号相比较 */
	private boolean isUpToDate(AppUpItem item) {
		// Scans the upgrade folder on each call, which also updates the path ApkUpgrader remembers
		// for installPendingUpgrade.
		int installedCode = ApkUpgrader.getLocalApkVersion();
		if (installedCode == 0) {
			return false;
		}
		int serverCode = item.getVersionCode();
		// Example: server 120 and downloaded 120 returns true; server 121 and downloaded 120
		// returns false.
		return serverCode <= installedCode;
	}

	private void showUpToDateDialog() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (dialog != null) {
					dialog.showCompleteLayout();
				}
			}
		});
	}

	/**
	 * check upgrade silently
	 */
	public void checkSilently(Context context) {
		UpgradeChecker.appContext = context;
		silentMode = true;
    // Passes null as the error listener, so errorListener's toasts are not used for silent checks.
    NetInterfaceManager.getInstance().requestAppUp(stateCallback, responseListener, null);
		// The label distinguishes silent checks ("0") from dialog checks ("1").
		StatisticsHelper.onEventWithLabel(UpgradeChecker.appContext, "update_check", "0");
	}

	/**
	 * check upgrade with a dialog shown to user
	 */
	public void checkWithDialog(Context context) {
		UpgradeChecker.appContext = context;
		silentMode = false;
    NetInterfaceManager.getInstance().requestAppUp(stateCallback, responseListener, errorListener);
		// The dialog is assigned after the request has been sent. The posted dismiss and
		// complete-layout runnables read the field when they run, not when they are posted.
		dialog = new UpgradeDialog(appContext);
		dialog.setTitle(R.string.upgrade_dialog_title);
		dialog.a().show();
		StatisticsHelper.onEventWithLabel(UpgradeChecker.appContext, "update_check", "1");
	}

}
