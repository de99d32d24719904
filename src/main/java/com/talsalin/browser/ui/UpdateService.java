/*
 * Runs background data refreshes on request: onStartCommand reads the intent action and, for the
 * half-hour action, refreshes DataRefreshManager data and requests the splash ad, or, for the
 * three-hours action, requests search engines, recommended URLs, scenery, switches and sometimes
 * hot sites. Each action is throttled separately by an AtomicLong holding its last run time, which
 * lives only as long as this service instance. UpdateScheduler is called from onCreate and
 * onDestroy with this service.
 */
package com.talsalin.browser.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.talsalin.browser.netinterface.NetInterfaceManager;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.DataRefreshManager;
import com.talsalin.browser.utils.LogUtils;
import com.umeng.umzid.pro.UpdateScheduler;

import java.util.concurrent.atomic.AtomicLong;

public class UpdateService extends Service{
	
	private Context context;
	/**
	 * 0 means this instance has not yet run that batch.
	 */
	private final AtomicLong lastHalfHourRequestTime = new AtomicLong(0);
	private final AtomicLong lastThreeHoursRequestTime = new AtomicLong(0);

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		UpdateScheduler.h(this).q(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		UpdateScheduler.h(context).r(context);
		stopForeground(true);
	}
	
	private void refreshHalfHourData() {
		DataRefreshManager.getInstance().refresh();
		NetInterfaceManager.getInstance().requestSplashAd();
	}

	private void refreshThreeHoursData() {
		NetInterfaceManager.getInstance().requestSearchEngine();
		NetInterfaceManager.getInstance().requestRecommendUrlSet();
		NetInterfaceManager.getInstance().requestScenery();
		NetInterfaceManager.getInstance().requestSwitch();

		// Hot site and website data are requested only when the stored timestamp is more than 30
		// minutes (1,800,000 ms) old.
		long timestamp = AppSettings.getLongValue("key_timestamp_hotsite_duplicate");
		if (System.currentTimeMillis() - timestamp > 1000 * 60 * 30) {
			NetInterfaceManager.getInstance().requestHotSite();
			NetInterfaceManager.getInstance().requestWebsite();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or an empty action does no work and just returns the base result.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			return super.onStartCommand(intent, flags, startId);
		}
		if ("lybrowser.action.update_three_hours".equals(action)) {
			// Runs at most once per 60 seconds: after a run at time t, an intent 45 s later is
			// ignored and one 61 s later runs.
			if (lastThreeHoursRequestTime.get() == 0
					|| System.currentTimeMillis() - lastThreeHoursRequestTime.get() > 60 * 1000) {
				lastThreeHoursRequestTime.set(System.currentTimeMillis());
				refreshThreeHoursData();
			}
		} else if ("lybrowser.action.update_half_hour".equals(action)) {
			LogUtils.verbose("UpdateService", "mHalfHourRequestTime.get()==" + lastHalfHourRequestTime.get());
			LogUtils.verbose("UpdateService", "System.currentTimeMillis()" + System.currentTimeMillis());
			if (lastHalfHourRequestTime.get() == 0
					|| System.currentTimeMillis() - lastHalfHourRequestTime.get() > 60 * 1000) {
				lastHalfHourRequestTime.set(System.currentTimeMillis());
				refreshHalfHourData();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}
}
