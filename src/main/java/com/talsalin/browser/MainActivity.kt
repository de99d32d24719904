/*
 * Hosts the browser screen: creation shows a splash fragment, and the splash's callback,
 * showBrowser, replaces it with the browser fragment. Launch and new intents, splash ad links and
 * status bar changes are not handled here but posted as events on the shared MainViewModel. Back
 * presses go to a single exit routine that either asks for confirmation or needs a second press
 * within two seconds. Activity results go to the browser controller first, and the global exited
 * flag is cleared when the browser shows and set when the activity finishes.
 */
package com.talsalin.browser

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.talsalin.browser.barlibrary.ImmersionBar
import com.talsalin.browser.barlibrary.g
import com.talsalin.browser.base.BackPressListener
import com.talsalin.browser.base.BaseActivity
import com.talsalin.browser.controller.BrowserController
import com.talsalin.browser.ui.BrowserFragment
import com.talsalin.browser.ui.SplashFragment
import com.talsalin.browser.upgrade.UpgradeChecker
import com.talsalin.browser.utils.NetworkUtils
import com.talsalin.browser.utils.StatisticsHelper
import com.talsalin.browser.utils.StatusBarHelper
import com.talsalin.browser.utils.LogUtils
import com.talsalin.browser.utils.ToastUtils
import com.talsalin.browser.utils.AppSettings
import com.github.drarilio.liveevent.b
import com.umeng.binding.CheckboxDialogBuilder
import com.umeng.binding.MainViewModel
import com.umeng.binding.BrowserSettingsHelper
import com.umeng.binding.StatusBarEvent
import com.umeng.binding.ViewEventListener
import com.talsalin.browser.LoadUrlRequest

class MainActivity : BaseActivity(), SplashFragment.Callback {

    private var lastExitTime: Long = 0

    private val mainViewModel: MainViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initImmersionBar() {
        super.initImmersionBar()
        // The listener's callback passes each status bar visibility and height change to the view
        // model as a StatusBarEvent.
        ImmersionBar.z(this)
            .l0(R.color.black1)
            .g1(R.id.mainStatusBarView)
            .e1(true)
            .g0(true)
            .j0(16)
            .F0(object : g {
                override fun a(visible: Boolean, height: Int) {
                    mainViewModel.statusBarEvent.value = StatusBarEvent(visible, height)
                }
            })
            .Y()
    }

    /**
     * Called through SplashFragment.Callback when the splash ends. A non-null splash ad URI is
     * posted as a load event before the fragment swap.
     */
    override fun showBrowser(splashAdUri: Uri?) {
        if (splashAdUri != null){
            mainViewModel.loadUrlEvent.value = splashAdUri
        }

        //增加对测试服务器的提示
        val testServer = AppSettings.getSettingBoolean("key_test_server", false)
        // Shows a toast only when the test server setting is on; it defaults to false.
        if (testServer) {
            ToastUtils.showToast(this, "已连接测试服务器")
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainRoot, BrowserFragment()).commit()
        // The browser is in front: downloads report to the user until the browser exits.
        AppSettings.setExited(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Downloads keep running after the exit, silently (DownloadHelper reads this flag).
        if (isFinishing) {
            AppSettings.setExited(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, which restores fragments from this bundle. Dropping that
        // state means no old fragment comes back, and the splash below is always the first screen.
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Logs the saved "query" entry; it may be null.
            LogUtils.verbose(TAG, "icicle:" + savedInstanceState.get("query"))
        }
        val intent = intent
        LogUtils.verbose(TAG, "getIntent:" + intent.dataString)
        StatusBarHelper.enableFullScreen(this)

        // A null result means the launch intent carries no URI to load, so no load event is
        // posted.
        val loadUri = LoadUrlRequest.parseUri(getIntent())
        if (loadUri != null) {
            mainViewModel.loadUrlEvent.value = (loadUri)
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.mainRoot, SplashFragment()).commitAllowingStateLoss()

        // Every back press goes to handleExit and reports true, so the exit flow decides what
        // happens next.
        getBackPressHandler().register(this, object : BackPressListener {
            override fun onBackPressed(): Boolean {
                handleExit()
                return true
            }
        })

        // On every network change event the type is re-read; only WLAN starts a silent upgrade
        // check, so other network types never trigger it.
        BrowserApp.component().networkEvents.observe(this, b<Int> {
            dispatch ->
            val type = NetworkUtils.getInstance().getNetworkType(this@MainActivity)
            if (type == NetworkUtils.TYPE_WIFI) {
                LogUtils.verbose(TAG, "do upgrade in wlan")
                UpgradeChecker.getInstance().checkSilently(this@MainActivity)
            }
        })

        if (supportFragmentManager.findFragmentByTag("InitFragment") == null) {
            // Added whenever no tagged InitFragment exists, because the saved fragments are dropped
            // above and a restored instance needs it again.
            lifecycleScope.launchWhenCreated {
                supportFragmentManager.beginTransaction().add(
                    InitFragment(),
                    "InitFragment"
                ).commitAllowingStateLoss()
            }
        }
    }


    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        // reset the menu state
        BrowserApp.component().getMenuController().setMenuState(0)
        return super.onMenuOpened(featureId, menu)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Unlike onCreate, a new intent is not parsed here; the whole intent is posted for
        // observers of the view model.
        mainViewModel.newIntentEvent.value = intent
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // FILE_SELECTED codes: a file picked for a page's upload.
        if (BrowserController.getInstance().onActivityResult(requestCode, resultCode, data)) {
            return
        }
        // Request 1: the download folder picked from the download dialog.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            AppSettings.setDownloadPath(data.dataString)
        }
    }

    private fun handleExit() {
        // With the quit prompt on, cancel does nothing. Exit with the box checked clears history
        // and all data before the event is logged, the quit time is saved and navigation to 0
        // runs.
        if (AppSettings.isQuitPrompt()) {
            val builder = CheckboxDialogBuilder(this).apply {
                setTitle(R.string.quit_clear_record_dialog_title)
                setCheckboxDescription(R.string.quit_clear_record_checkbox_description)
                setNegativeButton(R.string.dialog_cancel, null)
                setPositiveButton(R.string.dialog_exit, object : ViewEventListener() {
                    override fun onViewStateChanged(view: View, checkboxChecked: Boolean) {
                        if (checkboxChecked) {
                            BrowserSettingsHelper.getInstance().clearHistory()
                            BrowserSettingsHelper.getInstance().clearAllData()
                        }
                        StatisticsHelper.onEvent(this@MainActivity, "mainmenu_exit")
                        AppSettings.saveLastQuitTime()
                        BrowserApp.component().navigator.navigate(0)
                    }
                })
            }
            builder.create().show()
        } else {
            // lastExitTime starts at 0, so the first press always shows the toast. For example, a
            // first press at 10000 ms stores that time, and a second at 11500 ms (1500 ≤ 2000)
            // navigates. If the second press comes at 12600 ms instead, the gap of 2600 is over
            // the limit, so the toast shows again and the stored time is reset.
            if (System.currentTimeMillis() - lastExitTime > 2000) {
                lastExitTime = System.currentTimeMillis()
                Toast.makeText(this, getString(R.string.double_click_quit), Toast.LENGTH_SHORT).show()
            } else {
                BrowserApp.component().navigator.navigate(0)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Each stop stores the current time under this key in the private preferences file.
        getSharedPreferences("UCNews", MODE_PRIVATE).edit().putLong("key_news_last_visiable",
            System.currentTimeMillis()
        ).apply()
    }

    override fun onResume() {
        super.onResume()
        // Each resume stores the current time under a separate key in the same preferences file.
        val sharedPreferences = getSharedPreferences("UCNews", MODE_PRIVATE);
        sharedPreferences.edit().putLong("key_hot_laucher_news_last_visiable", System.currentTimeMillis()).apply()
    }

    companion object {
        const val TAG: String = "MainActivity"
        /**
         * Request codes 202 and 205 for file selection; results carrying these codes are left to
         * the controller check in onActivityResult.
         */
        const val FILE_SELECTED: Int = 202
        const val FILE_SELECTED_ANDROID_L: Int = 205
    }
}
