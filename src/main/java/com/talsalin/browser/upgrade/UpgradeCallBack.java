/*
 * Callback contract for the upgrade flow: a state change reports one UpgradeState, onError carries
 * a string resource id, and onProgress reports total and downloaded lengths.
 */
package com.talsalin.browser.upgrade;

/**
 * 用作升级过程中各种状态回调
 * 
 */
public interface UpgradeCallBack {
	/**
	 * 当前升级状态
	 */
	public enum UpgradeState {
		// 发现新版本
		HAS_NEW_VERSION,
		// 当前已是最新版本
		HAS_NOT_NEW_VERSION,
		// 正在下载中
		DOWNLOADING,
		// 完成下载
		DOWNLOAD_COMPLETED,
		/**
		 * UpgradeChecker's callback takes no action for this state.
		 */
		ERROR
	}

	public void onStateChanged(UpgradeState state);

	public void onError(int resId);

	/**
	 * 下载时的进度回调
	 */
	public void onProgress(int totalLength, int currentLength);
}
