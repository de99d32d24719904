/*
 * Release hook that DownloadManager2 implements and passes on to its store and listener.
 */
package com.lorlenix.download.core;

public interface Destroyable {

	void onDestroy();

}
