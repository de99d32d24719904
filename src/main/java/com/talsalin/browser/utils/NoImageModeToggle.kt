/*
 * Reads the saved no-image setting and the current network type, then works out whether pages may
 * load images. It stores that answer in AppSettings and passes it to the shared BrowserController.
 * toggleNoImageMode also flips the saved flag, sends a statistics event and shows a toast. Both
 * public methods read the setting fresh from AppSettings on each call, so the class itself holds
 * only the Context used for toasts.
 */
package com.talsalin.browser.utils

import android.content.Context
import android.widget.Toast
import com.talsalin.browser.MyApplication
import com.talsalin.browser.R
import com.talsalin.browser.controller.BrowserController

/**
 * 无图模式切换器
 * 封装网络无图模式设置的业务逻辑
 */
class NoImageModeToggle(private val context: Context) {
    
    /**
     * 计算是否应该加载图片（综合判断网络类型和无图模式设置）
     * @param noImageMode 是否开启无图模式
     * @return true表示可以加载图片，false表示不加载
     */
    private fun shouldLoadImages(noImageMode: Boolean): Boolean {
        // The network type is read through the application context, not the context given to this
        // class.
        val networkType = MyApplication.getAppContext()
            .let { NetworkUtils.getInstance().getNetworkType(it) }
        // Images are withheld only when the passed flag is true and the network is mobile data;
        // any other type allows them.
        return !(noImageMode && NetworkUtils.TYPE_MOBILE == networkType)
    }
    
    /**
     * 显示无图模式切换提示
     * @param noImageMode 是否开启无图模式
     */
    private fun showNoImageToast(noImageMode: Boolean, context: Context) {
        if (noImageMode) {
            Toast.makeText(context, R.string.close_intelligence_noimage, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, R.string.open_intelligence_noimage, Toast.LENGTH_SHORT).show()
        }
    }
    
    /**
     * 处理无图模式的设置
     * 应用保存的无图模式偏好设置
     */
    fun applyNoImageMode(context: Context?) {
        val noImageMode = AppSettings.isNoImageMode()
        val loadImages = shouldLoadImages(!noImageMode)
        AppSettings.setLoadImageAble(loadImages)
        BrowserController.getInstance().setLoadImages(loadImages)
    }
    
    /**
     * 处理无图模式的切换
     * 切换无图模式开关，并应用到浏览器
     */
    fun toggleNoImageMode() {
        // 获取当前无图模式设置
        val currentNoImageMode = AppSettings.isNoImageMode()
        // For example, a current flag of true on mobile data gives loadImages false, saves false,
        // sends label "1" and shows open_intelligence_noimage.
        val newNoImageMode = !currentNoImageMode
        
        val browserController = BrowserController.getInstance()
        
        // 更新是否加载图片的设置（按切换前的状态计算）
        val loadImages = shouldLoadImages(currentNoImageMode)
        // The load-images value is stored and pushed to the controller before the new flag is
        // saved.
        AppSettings.setLoadImageAble(loadImages)
        browserController.setLoadImages(loadImages)
        
        // 保存新的无图模式状态
        AppSettings.setBooleanPref("no_image_mode", newNoImageMode)
        
        // 统计埋点
        if (newNoImageMode) {
            // Label "0" is sent when the mode is turned on and "1" when it is turned off.
            StatisticsHelper.onAppEventWithLabel("mainmenu_nopicture", "0")
        } else {
            StatisticsHelper.onAppEventWithLabel("mainmenu_nopicture", "1")
        }
        
        // 显示提示信息
        showNoImageToast(newNoImageMode, context)
    }
}
