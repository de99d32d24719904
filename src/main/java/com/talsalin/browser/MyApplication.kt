/*
 * Sets up the application process. onCreate starts activity monitoring and statistics and launches
 * push registration on an IO coroutine in every process, then returns early outside the main
 * process. Only the main process goes on to publish itself as the shared instance, create the news
 * reporter and image loader wrapper, configure the download engine and apply TBS settings. The
 * companion accessors read that stored instance, so they work only after the main process's
 * onCreate has stored it.
 */
package com.talsalin.browser

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.StrictMode
import android.widget.ImageView
import com.talsalin.browser.extended.download.DownloadHelper
import com.talsalin.browser.utils.ImageLoader
import com.talsalin.browser.utils.ImageLoader2
import com.talsalin.browser.utils.LogUtils
import com.talsalin.browser.utils.AppSettings
import com.talsalin.browser.utils.StatisticsHelper
import com.talsalin.browser.utils.NewsEventListener
import com.talsalin.browser.utils.ViewUtils
import com.github.drarilio.activity.monitor.ActivityMonitor
import com.github.drarilio.activity.monitor.c
import com.tencent.smtt.sdk.QbSdk
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.umzid.pro.NewsEventReporter
import com.umeng.binding.DownloadEngine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyApplication : Application() {

    companion object {
        /**
         * Assigned only in the main process, so it stays null in every other process.
         */
        private var sInstance: MyApplication? = null

        @JvmStatic
        var ucNewsInterface: NewsEventListener? = null
            private set

        @JvmStatic
        var imageLoaderWrapper: ImageLoader2? = null
            private set

        /**
         * The !! throws NullPointerException if this is read before the main process's onCreate
         * stores the instance, or from any other process.
         */
        @JvmStatic
        val instance: MyApplication
            get() = sInstance!!

        // Java callers reach the application under these names too.
        @JvmStatic
        fun requireInstance(): MyApplication = instance

        @JvmStatic
        fun getAppContext(): Context = instance

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun h(): Context = instance

        @JvmStatic
        fun findImageLoaderWrapper(): Context = instance
    }

    override fun onCreate() {
        super.onCreate()
        ActivityMonitor.init(this)
        StatisticsHelper.initialize(this)
        // Push registration runs on an IO dispatcher thread. It starts before the main-process
        // check, so it runs in every process.
        GlobalScope.launch(Dispatchers.IO) {
            PushHelper.init(this@MyApplication)
        }
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectFileUriExposure().build())
        // Returning here leaves sInstance, ucNewsInterface and imageLoaderWrapper null in non-main
        // processes.
        if (!ViewUtils.isMainProcess(this)) {
            return
        }
        sInstance = this
        ucNewsInterface = NewsEventReporter(this)
        imageLoaderWrapper = DefaultImageLoader()
        DownloadEngine.a.c(5)
        DownloadEngine.h().j(this)
        DownloadHelper.getInstance(this)
        QbSdk.initTbsSettings(mapOf(
                "use_speedy_classloader" to true, "use_dexloader_service" to true
        ))
    }

    /**
     * Forwards both calls to the ImageLoader singleton, so callers reach it through the
     * ImageLoader2 interface held in imageLoaderWrapper.
     */
    private class DefaultImageLoader : ImageLoader2 {
        override fun loadImage(context: Context, iconUrl: String, iconView: ImageView) {
            ImageLoader.getInstance().loadImage(context, iconUrl, iconView)
        }

        override fun clearImage(context: Context, iconView: ImageView) {
            ImageLoader.getInstance().clearImage(context, iconView)
        }
    }

    class PushHelper {
        companion object {
            fun init(context: Context) {
                PushAgent.getInstance(context).register(object : IUmengRegisterCallback {
                    override fun onSuccess(deviceToken: String) {
                        LogUtils.verbose("PushHelper", "register onSuccess. deviceToken: $deviceToken")
                    }

                    override fun onFailure(s: String, s1: String) {
                        LogUtils.debug("PushHelper", "register onFailure. s:$s, s1:$s1")
                    }
                })
                // The message switch (settings) decides whether push stays on after registering.
                updatePushEnabled(context)
                // The registered callback's a calls onAppStart on the push agent, using the
                // context that was passed to init.
                ActivityMonitor.J(object : c {
                    override fun a(activity: Activity, savedInstanceState: Bundle?, isAppLaunch: Boolean) {
                        PushAgent.getInstance(context).onAppStart()
                    }
                })
            }

            /**
             * Reads the message switch on each call and enables or disables push to match, so
             * calling it again reapplies the current setting.
             */
            fun updatePushEnabled(context: Context) {
                if (AppSettings.isMessageSwitchOn(context)) {
                    PushAgent.getInstance(context).enable(null)
                } else {
                    PushAgent.getInstance(context).disable(null)
                }
            }
        }
    }
}
