/*
 * Keeps the browser's persisted settings as static getters and setters over two SharedPreferences
 * files: the main file named by PREFS_NAME, and the file named by NO_RECOVERY_PREFS. Accessors
 * open their file through MyApplication.getAppContext() on each call, except those that take a
 * Context, so apart from constants the only static state is the set of storage paths that the
 * static initializer builds once. A value must be read from the same file it was written to. The
 * put*Pref and getRecovery* helpers use the NoRecovery file, while set*Pref, getSetting*, getInt2
 * and getLong2 use the main file, and clearAll empties only the main file. Setters use commit()
 * for a synchronous write or apply() for an asynchronous one.
 */
package com.talsalin.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.umeng.binding.ng;

import java.io.File;

/**
 * 应用设置项类
 */
public final class AppSettings {

    /**
     * 默认布尔值false
     */
    public static final boolean FLAG_OFF = false;

    /**
     * 最近是否暂停的SP key
     */
    private static final String LAST_PAUSED_KEY = "last_paused";

    /**
     * 退出时间的SP key
     */
    public static final String LAST_QUIT_TIME_KEY = "key_last_quite_time";

    /**
     * 最近恢复时间的SP key
     */
    private static final String LAST_RECOVERED_KEY = "last_recovered";

    /**
     * 无图模式的SP key
     */
    public static final String NO_IMAGE_MODE_KEY = "no_image_mode";

    /**
     * 夜间模式 的SP key
     */
    public static final String NIGHT_MODE_KEY = "night_mode";

    /**
     * 全屏模式 的SP key
     */
    public static final String FULL_SCREEN_KEY = "full_screen";

    /**
     * 锁屏模式 的SP key
     */
    public static final String LOCK_SCREEN_KEY = "lock_screen";

    /**
     * 上次请求天气时间的SP key
     */
    public static final String LAST_WEATHER_REQUEST_TIME_KEY = "last_weather_request_time";

    /**
     * 设置内核的SP key
     */
    public static final String SETTING_WEBEYE_KEY = "key_setting_webeye";
    /**
     * 网页桌面快捷方式提示的SP key
     */
    private static final String LAUNCHER_ICON_KEY = "key_laucncher_icon";

    /**
     * 字体设置的SP key
     */
    public static final String SETTING_FONT_SIZE_KEY = "setting_font_size";

    /**
     * 搜索引擎设置的SP key
     */
    public static final String SETTING_SEARCH_ENGINE_KEY = "setting_search_engine";

    /**
     * 下载路径设置的SP key
     */
    public static final String SETTING_DOWNLOAD_PATH_KEY = "setting_download_path";

    /**
     * 浏览器UA设置的SP key
     */
    public static final String BROWSER_UA_KEY = "setting_browser_ua";

    /**
     * 是否测试服务器的SP key
     */
    public static final String TEST_SERVER_KEY = "key_test_server";

    /**
     * 网页强行放大开关
     */
    public static final String FORCE_SCALE_VALUE_KEY = "key_setting_browser_force_scale_value";


    /**
     * 是否第一次启动浏览器
     */
    public static final String FIRST_START_KEY = "key_first_start";

    /**
     * 开屏广告关闭标志
     */
    private static final String SPLASH_AD_CLOSE_KEY = "key_splash_ad_close";

    /**
     * 风景图的timestamp
     */
    public static final String SCENERY_TIMESTAMP_KEY = "timestamp_scenery";

    /**
     * 天气的timestamp
     */
    public static final String WEATHER_TIMESTAMP_KEY = "timestamp_weather";

    public static final String WEBSITE_TIMESTAMP_KEY = "timestamp_website";

    /**
     * Holds the same string as SPLASH_AD_TIMESTAMP_CHECK_KEY, so both constants read and write one
     * stored entry.
     */
    public static final String SPLASH_AD_TIMESTAMP_KEY = "timestamp_splash_ad";


    /**
     * 开屏广告展示次数计数
     */
    private static final String SPLASH_DISPLAY_TIMES_KEY = "key_splash_display_times";

    /**
     * 开屏广告首次展示时间
     */
    private static final String SPLASH_DISPLAY_TIME_KEY = "key_splash_first_display_time";

    /**
     * 广点通开关
     */
    public static final String GDT_SWITCH_KEY = "gdt_switch";

    /**
     * APP升级timestamp
     */
    public static final String APP_UP_TIMESTAMP_KEY = "timestamp_appup";


    /**
     * 推荐url集合的timestamp
     */
    public static final String RECOMMEND_URL_TIMESTAMP_KEY = "timestamp_recommond_url_set";

    /**
     * 搜索引擎信息的配置项
     */
    public static final String SEARCH_ENGINE_TIMESTAMP_KEY = "timestamp_search_engine";


    /**
     * 热搜词汇的timestamp
     */
    public static final String SEARCH_HOT_WORDS_TIMESTAMP_KEY = "timestamp_search_hot_words";
    public static final String HOTSITE_TIMESTAMP_KEY = "timestamp_hotSite";


    /**
     * 联想词汇的timestamp
     */
    public static final String ASSOCIATE_WORD_TIMESTAMP_KEY = "timestamp_associate_word";

    /**
     * 联想应用的timestamp
     */
    public static final String ASSOCIATE_APP_TIMESTAMP_KEY = "timestamp_associate_app";

    /**
     * 开关的timestamp
     */
    public static final String SWITCH_TIMESTAMP_KEY = "timestamp_switch";

    /**
     * 频道信息的timestamp
     */
    public static final String CHANNEL_LIST_TIMESTAMP_KEY = "timestamp_channel_list";
    public static final String WEBSITE_DUPLICATE_TIMESTAMP_KEY = "key_timestamp_website_duplicate";
    public static final String HOTSITE_DUPLICATE_TIMESTAMP_KEY = "key_timestamp_hotsite_duplicate";

    /**
     * banner广告的timestamp
     */
    public static final String BANNER_TIMESTAMP_KEY = "timestamp_banner";

    /**
     * 匹配是否首次开启过渠道列表
     */
    private static final String FIRST_REQUEST_CHANNEL_LIST_KEY = "first_request_channellist";

    /**
     * 网络变化 recovery
     */
    private static final String NETWORK_CHANGE_KEY = "key_network_change";

    /**
     * 下载时网络变化 recovery
     */
    private static final String DOWNLOAD_NETWORK_CHANGE_KEY = "key_download_network_change";

    /**
     * 是否显示打开文件弹窗
     */
    private static final String SHOW_OPEN_FILE_DIALOG_KEY = "key_show_open_file_dialog";

    /**
     * 快速搜索的tag
     */
    private static final String FAST_SEARCH_KEY = "key_fast_search";


    /**
     * 设置内核是否已经完成初始化
     */
    private static final String WEBEYE_INIT_KEY = "webeye_init";

    /**
     * 清除数据：输入记录
     */
    public static final String CLEAR_DATA_INPUT_KEY = "key_clear_data_input";

    /**
     * 新闻类型切换
     */
    public static final String SWITCH_NEWS_TYPE_KEY = "key_switch_news_type";

    /**
     * 创建书签夹
     */
    private static final String CREATE_BOOKMARK_FOLDER_KEY = "key_create_bookmark_folder";

    /**
     * 是否同意使用地理位置的的
     */
    public static final String AGREE_LOCATION_KEY = "key_agree_location";

    /***
     * 退出确认
     */
    public static final String QUIT_PROMPT_KEY = "key_quit_prompt";

    /**
     * 夜间模式 新功能提示标识
     */
    private static final String NIGHT_MODE_RED_KEY = "key_night_mode_red";

    /**
     * 分享 新功能提示标识
     */
    private static final String SHARE_RED_KEY = "key_share_red";

    /**
     * 设置 新功能提示标识
     */
    private static final String SETTING_RED_KEY = "key_setting_red";

    /**
     * 读档 新功能提示标识
     */
    public static final String CRASH_RECOVERY_FIRST_USE_KEY = "key_setting_crash_recovery_is_first_use";

    /**
     * 读档值
     */
    public static final String CRASH_RECOVERY_VALUE_KEY = "key_setting_crash_recovery_value";

    /**
     * 清除数据选项
     */
    public static final String CLEAR_DATA_HISTORY_KEY = "key_clear_data_history";
    public static final String CLEAR_DATA_CACHE_KEY = "key_clear_data_cache";
    public static final String CLEAR_DATA_COOKIES_KEY = "key_clear_data_cookies";
    public static final String CLEAR_DATA_FORM_KEY = "key_clear_data_form";

    /**
     * WLAN下自动下载
     */
    public static final String WLAN_AUTO_DOWNLOAD_KEY = "key_wlan_auto_download";


    /**
     * 从第三方应用拉起本app
     */
    public static final String EXIT_OUTER_CALL_KEY = "exit_outer_call";

    /**
     * 屏幕常亮
     */
    public static final String LONG_SCREEN_BRIGHTNESS_KEY = "key_long_screem_brightness";

    /**
     * 接收root的时间
     */
    public static final String RECEIVE_ROOT_TIME_KEY = "key_receive_root_time";

    /**
     * root开关
     */
    public static final String ROOT_SWITCH_KEY = "root_switch";

    /**
     * 默认字符串
     */
    public static final String DEFAULT_STRING = "";

    /**
     * 默认int类型0
     */
    public static final int ZERO = 0;

    /**
     * 默认long类型0
     */
    public static final long ZERO_LONG = 0;

    /**
     * 默认int类型1
     */
    public static final int ONE = 1;


    /**
     * 开关 是否开启被调用到浏览器
     */
    public static final String HAS_START_KEY = "key_has_start";

    public static final int HUNDRED = 100;

    /**
     * 默认int类型0
     */
    public static final int DEFAULT_ZERO = 0;

    /**
     * 时间间隔 每天
     */
    public static final String UPDATE_EVERY_DAY_KEY = "key_update_every_day";

    /**
     * 时间间隔 每小时
     */
    public static final String UPDATE_EVERY_HOUR_KEY = "key_update_every_one_hour";

    /**
     * 时间间隔 每半小时
     */
    public static final String UPDATE_EVERY_HALF_HOUR_KEY = "key_update_every_half_hour";

    /**
     * 是否关闭图片加载，默认加载图片
     */
    public static final String LOAD_IMAGE_ABLE_KEY = "key_load_image_able";

    /**
     * 应用中心手动展示优先级基值
     */
    public static final String DISPLAY_PRIORITY_MANUAL_KEY = "DisplayPriority_manual_cardinal";

    /**
     * 应用中心自动展示优先级基值
     */
    public static final String DISPLAY_PRIORITY_AUTO_KEY = "DisplayPriority_auto_cardinal";

    /**
     * 是否显示标题栏
     */
    public static final String TITLE_BAR_SHOW_KEY = "title_bar_show";

    /**
     * banner广告最近一次删除的时间
     */
    public static final String BANNER_DELETE_TIME_KEY = "banner_delete_time";

    /**
     * 总开关
     */
    private static final String MAIN_SWITCH_KEY = "main_switch";

    /**
     * 无恢复的SP文件名
     */
    public static final String NO_RECOVERY_PREFS = "NoRecovery";

    /**
     * 内核开关
     */
    private static final String WEBEYE_SWITCH_KEY = "webeye_switch";

    /**
     * 广告拦截开关
     */
    private static final String AD_BLOCK_SWITCH_KEY = "key_ad_block_switch";

    /**
     * 无痕浏览
     */
    public static final String INCOGNITO_KEY = "key_incognito";

    /**
     * 开始时间
     */
    public static final String START_TIME_KEY = "start_time";

    /**
     * 结束时间
     */
    public static final String END_TIME_KEY = "end_time";

    /**
     * 延迟时间
     */
    public static final String DELAY_TIME_KEY = "delay_time";

    /**
     * 离线网页路径
     */
    public static final String OFFLINE_WEB_KEY = "offlin_web";

    /**
     * 开屏广告的timestamp
     */
    public static final String SPLASH_AD_TIMESTAMP_CHECK_KEY = "timestamp_splash_ad";

    /**
     * 开屏提示弹窗是否弹出过
     */
    public static final String SPLASH_PROMPT_SHOWED_KEY = "key_splash_prompt_dialog_showed";

    /**
     * 深度链接不再提示的选择
     */
    public static final String DEEP_LINK_NO_TIP_OK_KEY = "key_deep_link_do_no_tip_ok";
    public static final String DEEP_LINK_NO_TIP_CANCEL_KEY = "key_deep_link_do_no_tip_cancel";

    /**
     * 版本号
     */
    public static final String VERSION_CODE_KEY = "key_versioncode";

    /**
     * 版本名
     */
    public static final String VERSION_NAME_KEY = "key_versionname";

    /**
     * 新版本号
     */
    public static final String NEW_VERSION_CODE_KEY = "key_new_version_code";

    /**
     * 新版本名
     */
    public static final String NEW_VERSION_NAME_KEY = "key_new_version_name";

    /**
     * 下载路径
     */
    public static final String DOWNLOAD_PATH_KEY = "download_path";

    /**
     * 图片下载路径
     */
    public static final String IMAGE_DOWNLOAD_PATH_KEY = "image_download_path";

    /**
     * 是否已退出
     */
    private static final String EXITED_KEY = "exited";

    /**
     * 升级标识
     */
    private static final String UPGRADE_FLAG_KEY = "key_upgrade_flag";

    /**
     * 消息开关
     */
    private static final String MESSAGE_SWITCH_KEY = "key_message_switch";
    /**************************************************以下是sp文件的名字****************************************************/

    private static final String PREFS_NAME = "LorlenixBrowser";

    /***sd卡根目录***/
    private static final String ROOT_PATH;
    /***dcim目录***/
    private static final String DCIM_PATH;
    /***下载目录***/
    private static final String DOWNLOAD_DIR_PATH;
    /***下载图片目录***/
    private static final String IMAGE_DOWNLOAD_DIR_PATH;
    /***推送目录***/
    private static final String PUSH_PATH;
    /***天气db目录***/
    private static final String WEATHER_DB_PATH;
    /***离线在线访问目录***/
    private static final String OFFLINE_WEB_PATH;

    /**
     * 获取根目录,及软件总目录
     */
    static {
        // Runs once, when the class is first loaded, so the ToastUtils.getString resource lookups
        // happen at that moment and the paths never change afterwards. ROOT_PATH and DCIM_PATH end
        // in a separator, so the other paths are appended to them directly. For example,
        // DOWNLOAD_DIR_PATH is the external root, a separator, root_path, a separator, then
        // download_path, with no trailing separator.
        ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ToastUtils.getString(R.string.root_path) + File.separator;
        DCIM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator;
        DOWNLOAD_DIR_PATH = ROOT_PATH + ToastUtils.getString(R.string.download_path);
        // Image downloads default under the public DCIM directory rather than under ROOT_PATH,
        // unlike the download, push, weather and offline paths.
        IMAGE_DOWNLOAD_DIR_PATH = DCIM_PATH + ToastUtils.getString(R.string.image_download_path);
        PUSH_PATH = ROOT_PATH + ToastUtils.getString(R.string.push_path);
        WEATHER_DB_PATH = ROOT_PATH + ToastUtils.getString(R.string.weather_db_path);
        OFFLINE_WEB_PATH = ROOT_PATH + ToastUtils.getString(R.string.offline_web_path);
    }

    /**
     * Returns -1 when nothing has been stored, which keeps "unset" apart from a stored 0.
     */
    public static int getLockScreen() {
        return getInt2(LOCK_SCREEN_KEY, -1);
    }

    /**
     * Defaults to false until setWebeyeInit stores a value.
     */
    public static boolean isWebeyeInit() {
        return getSettingBoolean(WEBEYE_INIT_KEY, false);
    }

    /**
     * 设置内核的初始化完成标识
     *
     * @param init 内核是否已完成初始化标识
     */
    public static void setWebeyeInit(boolean init) {
        // commit writes synchronously, so the flag is on disk before this method returns.
        getSettingsEditor().putBoolean(WEBEYE_INIT_KEY, init).commit();
    }

    /**
     * 设置是否隐藏标题栏
     *
     * @param bShow 是否显示
     */
    public static void setTitleBarShow(boolean bShow) {
        getSettingsEditor().putBoolean(TITLE_BAR_SHOW_KEY, bShow).commit();
    }

    /**
     * 标题栏是否显示(默认显示)
     *
     * @return 标题栏是否显示
     */
    public static boolean isTitleBarShow() {
        // Defaults to true, so the title bar counts as shown until setTitleBarShow(false) is
        // stored.
        return getSettingBoolean(TITLE_BAR_SHOW_KEY, true);
    }


    /**
     * 获取桌面快捷方式进入浏览器的标识
     *
     * @return
     */
    public static boolean isLauncherIcon() {
        return getSettingBoolean(LAUNCHER_ICON_KEY, false);
    }


    /**
     * 设置桌面快捷进入浏览器的标识
     *
     * @param isLauncher
     */
    public static void setLauncherIcon(boolean isLauncher) {
        getSettingsEditor().putBoolean(LAUNCHER_ICON_KEY, isLauncher).commit();
    }

    /**
     * 设置接收root的时间
     *
     * @param isSet
     */
    public static void setReceiveRootTime(long isSet) {
        // apply writes to disk asynchronously, but SharedPreferences updates its in-memory copy at
        // once, so a getReceiveRootTime call in the same process sees the new value straight away.
        getSettingsEditor().putLong(RECEIVE_ROOT_TIME_KEY, isSet).apply();
    }

    /**
     * 获取接收root的时间
     *
     * @return
     */
    public static long getReceiveRootTime() {
        // Returns 0 when nothing has been stored.
        return getSettingsPrefs().getLong(RECEIVE_ROOT_TIME_KEY, 0L);
    }

    /**
     * 设置开关时间戳
     *
     * @param time
     */
    public static void setSwitchTimestamp(long time) {
        getSettingsEditor().putLong(SWITCH_TIMESTAMP_KEY, time).apply();
    }

    /**
     * 获取开关时间戳
     *
     * @return
     */
    public static long getSwitchTimestamp() {
        // Defaults to 1, not 0, when nothing has been stored. The weather and channel-list
        // timestamps do the same, while most other long values in this class default to 0.
        return getSettingsPrefs().getLong(SWITCH_TIMESTAMP_KEY, 1);
    }

    /**
     * 设置天气时间戳
     *
     * @param time
     */
    public static void setWeatherTimestamp(long time) {
        getSettingsEditor().putLong(WEATHER_TIMESTAMP_KEY, time).apply();
    }

    /**
     * 获取天气时间戳
     *
     * @return
     */
    public static long getWeatherTimestamp() {
        // Like getSwitchTimestamp, a missing value reads as 1.
        return getSettingsPrefs().getLong(WEATHER_TIMESTAMP_KEY, 1L);
    }

    /**
     * 设置频道列表的时间戳
     *
     * @param time
     */
    public static void setChannelListTimestamp(long time) {
        getSettingsEditor().putLong(CHANNEL_LIST_TIMESTAMP_KEY, time).apply();
    }

    /**
     * 获取频道列表的时间戳
     *
     * @return
     */
    public static long getChannelListTimestamp() {
        // A missing value reads as 1, the same as the switch and weather timestamps.
        return getSettingsPrefs().getLong(CHANNEL_LIST_TIMESTAMP_KEY, 1);
    }

    /**
     * 设置首次启动时是否访问过渠道详情
     */
    public static void setFirstRequestChannelList(boolean set) {
        // Written with commit to the main file, so clearAll resets it to the getter's default of
        // true.
        getSettingsEditor().putBoolean(FIRST_REQUEST_CHANNEL_LIST_KEY, set).commit();
    }

    /**
     * 获取首次启动时是否访问过渠道详情
     */
    public static boolean isFirstRequestChannelList() {
        // Returns true until setFirstRequestChannelList(false) is stored.
        return getSettingBoolean(FIRST_REQUEST_CHANNEL_LIST_KEY, true);
    }


    /**
     * 退出的时候记录退出的最近时间
     */
    public static void saveLastQuitTime() {
        // Stores whatever DateUtils.getCurrentTime() returns and commits it synchronously.
        // getLastQuitTime reads 0 until the first save.
        long time = DateUtils.getCurrentTime();
        getSettingsEditor().putLong(LAST_QUIT_TIME_KEY, time).commit();
    }

    /**
     * 获取退出时间
     *
     * @return
     */
    public static long getLastQuitTime() {
        // Reads the main file with a default of 0, the same key that saveLastQuitTime writes.
        return getLong2(LAST_QUIT_TIME_KEY, 0);
    }

    /**
     * 设置地理位置授权状态
     */
    public static void setAgreeLocation() {
        // The check skips a synchronous commit when the flag is already true. This method only
        // ever writes true; only the generic boolean setters could store false under
        // AGREE_LOCATION_KEY.
        if (!isAgreeLocation()) {
            getSettingsEditor().putBoolean(AGREE_LOCATION_KEY, true).commit();
        }
    }

    /**
     * 是否同意地理位置
     *
     * @return
     */
    public static boolean isAgreeLocation() {
        return getSettingBoolean(AGREE_LOCATION_KEY, false);
    }

    /**
     * 获取最近暂停标志
     */
    public static boolean isLastPaused() {
        // Reads the main file with a default of false. setLastPaused writes it with apply.
        return getSettingsPrefs().getBoolean(LAST_PAUSED_KEY, false);
    }

    /**
     * 修改最近暂停标志
     *
     * @param paused
     */
    public static void setLastPaused(boolean paused) {
        // apply, not commit: the in-memory value changes at once and the disk write follows in the
        // background.
        getSettingsEditor().putBoolean(LAST_PAUSED_KEY, paused).apply();
    }

    /**
     * 获取最近恢复时间
     */
    public static long getLastRecovered() {
        return getSettingsPrefs().getLong(LAST_RECOVERED_KEY, 0L);
    }

    /**
     * 修改最近恢复时间
     *
     * @param time
     */
    public static void setLastRecovered(long time) {
        getSettingsEditor().putLong(LAST_RECOVERED_KEY, time).apply();
    }

    /**
     *
     * 获取下载路径
     *
     * @return
     */
    public static String getDownloadPath() {
        // A stored path wins; if none is stored, DOWNLOAD_DIR_PATH is returned. The directory is
        // created only when the default is in use and ng.h0() returns true, so a custom path
        // stored by setDownloadPath is returned without touching the file system.
        String def = DOWNLOAD_DIR_PATH;
        String downloadDir = getSettingString(SETTING_DOWNLOAD_PATH_KEY, def);

        //为默认路径时确保目录存在
        if (def.equals(downloadDir)) {
            // mkdirs also creates missing parent folders, such as the ROOT_PATH folder itself.
            if (ng.h0()) {
                File file = new File(DOWNLOAD_DIR_PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        }
        // The result is only a path string: the directory may not exist, for example when ng.h0()
        // returned false or when a custom path is stored.
        return downloadDir;
    }

    /**
     * 获取图片下载路径
     *
     * @return
     */
    public static String getImageDownloadPath() {
        // Reads IMAGE_DOWNLOAD_PATH_KEY, a different key from the SETTING_DOWNLOAD_PATH_KEY that
        // setDownloadPath writes, so changing the download path leaves this path as it was. The
        // folder is created under the same default-and-ng.h0() condition as in getDownloadPath.
        String def = IMAGE_DOWNLOAD_DIR_PATH;
        String imageDownloadDir = getSettingString(IMAGE_DOWNLOAD_PATH_KEY, def);

        //为默认路径时确保目录存在
        if (def.equals(imageDownloadDir)) {
            if (ng.h0()) {
                File file = new File(IMAGE_DOWNLOAD_DIR_PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        }
        return imageDownloadDir;
    }

    /**
     * 设置存放下载路径
     *
     * @param downloadPath
     */
    public static void setDownloadPath(String downloadPath) {
        // Commits synchronously to the main file. A later getDownloadPath returns this value and
        // skips creating any directory unless it equals DOWNLOAD_DIR_PATH.
        getSettingsEditor().putString(SETTING_DOWNLOAD_PATH_KEY, downloadPath).commit();
    }

    /**
     * 获取总开关的值
     *
     * @return
     */
    public static int getMainSwitch() {
        // Defaults to 0, which isMainSwitchOn treats as off.
        return getSettingsPrefs().getInt(MAIN_SWITCH_KEY, 0);
    }

    /**
     * 设置总开关
     *
     * @param isON
     */
    public static void setMainSwitch(int isON) {
        // Any int can be stored here, but only 1 is treated as on by isMainSwitchOn.
        getSettingsEditor().putInt(MAIN_SWITCH_KEY, isON).apply();
    }

    /***
     * 设置当前内核开关
     */
    public static void setWebeyeSwitch(int isOn) {
        getSettingsEditor().putInt(WEBEYE_SWITCH_KEY, isOn).apply();
    }

    /***
     * 获取当前内核开关
     */
    public static int getWebeyeSwitch() {
        // Defaults to 0, so the kernel switch reads as off until a 1 is stored.
        return getSettingsPrefs().getInt(WEBEYE_SWITCH_KEY, 0);
    }

    /**
     * 设置广告拦截开关
     */
    public static void setAdBlockSwitch(int count) {
        // The stored value is an int, not a boolean; the getter's default is 1.
        getSettingsEditor().putInt(AD_BLOCK_SWITCH_KEY, count).apply();
    }

    /**
     * 获取广告拦截开关
     */
    public static int getAdBlockSwitch() {
        // Defaults to 1, unlike the main, kernel and GDT switches, which default to 0.
        return getSettingsPrefs().getInt(AD_BLOCK_SWITCH_KEY, 1);
    }

    /**
     * 开屏广告是否已关闭
     */
    public static boolean isSplashAdClosed() {
        return getSettingsPrefs().getBoolean(SPLASH_AD_CLOSE_KEY, false);
    }

    public static void setSplashAdClosed(boolean close) {
        getSettingsEditor().putBoolean(SPLASH_AD_CLOSE_KEY, close).apply();
    }

    /***
     * 获取总开关，究竟是打开还是关闭
     * @return
     */
    public static boolean isMainSwitchOn() {
        // Only the exact value 1 counts as on. The default 0, and any other int such as 2 or -1,
        // counts as off.
        int on = getMainSwitch();
        return on == 1;
    }

    /***
     * 获取打开还是关闭内核的总开关
     * @return
     */
    public static boolean isWebeyeEnabled() {
        // Both switches must equal 1. For example, main 1 with kernel 0 gives false, and main 0
        // with kernel 1 gives false. && short-circuits, so the kernel value is not read when the
        // main switch is off.
        return isMainSwitchOn() && getWebeyeSwitch() == 1;
    }

    /**
     * 获取广点通开关
     *
     * @return
     */
    public static int getGdtSwitch() {
        // Defaults to 0, which isGdtEnabled treats as off.
        return getSettingsPrefs().getInt(GDT_SWITCH_KEY, 0);
    }

    /**
     * 设置广点通是否广告开启
     *
     * @param val
     */
    public static void setGdtSwitch(int val) {
        getSettingsEditor().putInt(GDT_SWITCH_KEY, val).apply();
    }


    /***
     * 判断广点通g总开关
     * @return
     */
    public static boolean isGdtEnabled() {
        // Gated by the main switch in the same way as isWebeyeEnabled: both values must be exactly
        // 1.
        return isMainSwitchOn() && getGdtSwitch() == 1;
    }

    /**
     * 获取离线网页路径
     *
     * @return
     */
    public static String getOfflineWeb() {

        // A stored path wins; otherwise OFFLINE_WEB_PATH is returned. Unlike the weather and push
        // paths, this directory is not created here.
        return getSettingString(OFFLINE_WEB_KEY, OFFLINE_WEB_PATH);
    }

    /**
     * 设置离线网页路径
     *
     * @param offlineWeb
     */
    public static void setOfflineWeb(String offlineWeb) {
        getSettingsEditor().putString(OFFLINE_WEB_KEY, offlineWeb).commit();
    }

    /**
     * 获取天气db目录，不存在则创建
     */
    public static String getWeatherDbPath() {
        // Creates the directory whenever it is missing, with no ng.h0() check unlike the download
        // paths. It returns the fixed WEATHER_DB_PATH, which no stored key can override.
        File file = new File(WEATHER_DB_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return WEATHER_DB_PATH;
    }

    /**
     * Follows the same create-if-missing pattern as getWeatherDbPath, for PUSH_PATH.
     */
    public static String getPushPath() {
        File file = new File(PUSH_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return PUSH_PATH;
    }

    /**
     * 获取应用设置SharedPreferences
     *
     * @param context
     * @return
     */
    public static SharedPreferences getSettingsPrefs(Context context) {
        // Both overloads open the same "LorlenixBrowser" file. This one lets the caller supply the
        // Context instead of the application context.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获取应用设置SharedPreferences
     *
     * @return
     */
    public static SharedPreferences getSettingsPrefs() {
        // Lets callers reach the main file without a Context. It depends on
        // MyApplication.getAppContext() returning a usable Context.
        return MyApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes the main file with commit, the same as setBooleanPref.
     */
    public static void setBooleanValue(String key, boolean value) {
        getSettingsEditor().putBoolean(key, value).commit();
    }

    /**
     * Each call creates a new Editor, so each setter's put and commit or apply stands alone. Two
     * setters called in a row make two separate writes.
     */
    private static SharedPreferences.Editor getSettingsEditor() {
        return getSettingsPrefs().edit();
    }

    /**
     * 保存的本应用版本号；0 表示未保存，调用方改用安装包的版本号。
     */
    public static int getSavedVersionCode() {
        return getIntDefaultZero(VERSION_CODE_KEY);
    }

    /**
     * 保存的本应用版本名；空串表示未保存。
     */
    public static String getSavedVersionName() {
        return getSettingString(VERSION_NAME_KEY);
    }

    /**
     * Commits to the main file. getNewVersionCode reads it back with a default of 0.
     */
    public static void setNewVersionCode(int versionCode){
        setIntPref(NEW_VERSION_CODE_KEY, versionCode);
    }
    public static int getNewVersionCode(){
        return getIntDefaultZero(NEW_VERSION_CODE_KEY);
    }

    /**
     * Paired with getNewVersionName, which returns "" when nothing has been stored.
     */
    public static void setNewVersionName(String versionName){
        setStringPref(NEW_VERSION_NAME_KEY, versionName);
    }

    public static int getDownloadNetworkChange() {
        // Defaults to 1 and lives in the main file, separate from getNetworkChange, which reads
        // the NoRecovery file with a default of 0.
        return getInt2(DOWNLOAD_NETWORK_CHANGE_KEY, 1);
    }

    public static void setDownloadNetworkChange(int installNetworkChange) {
        getSettingsEditor().putInt(DOWNLOAD_NETWORK_CHANGE_KEY, installNetworkChange).commit();
    }

    public static boolean isShowOpenFileDialog() {
        // Defaults to false, so the dialog counts as off until enableShowOpenFileDialog stores
        // true.
        return getSettingBoolean(SHOW_OPEN_FILE_DIALOG_KEY, false);
    }

    public static void disableShowOpenFileDialog() {
        getSettingsEditor().putBoolean(SHOW_OPEN_FILE_DIALOG_KEY, false).commit();
    }

    public static void enableShowOpenFileDialog() {
        getSettingsEditor().putBoolean(SHOW_OPEN_FILE_DIALOG_KEY, true).commit();
    }

    public static boolean isCreateBookmarkFolder() {
        // Defaults to true until setCreateBookmarkFolder(false) is stored.
        return getSettingBoolean(CREATE_BOOKMARK_FOLDER_KEY, true);
    }

    public static void setCreateBookmarkFolder(boolean useBookmarkFolder) {
        getSettingsEditor().putBoolean(CREATE_BOOKMARK_FOLDER_KEY, useBookmarkFolder).commit();
    }

    /**
     * 获取消息开关，默认开启
     *
     * @param context
     * @return
     */
    public static boolean isMessageSwitchOn(Context context) {
        // Reads through the caller's Context, but from the same main file that setMessageSwitch
        // writes through the application context. The default is true.
        return getSettingsPrefs(context).getBoolean(MESSAGE_SWITCH_KEY, true);
    }

    /**
     * 设置消息开关
     *
     * @param isOn
     */
    public static void setMessageSwitch(boolean isOn) {
        getSettingsEditor().putBoolean(MESSAGE_SWITCH_KEY, isOn).apply();
    }

    /**
     * 获取root开关
     *
     * @return
     */
    public static int getRootSwitch() {
        // Defaults to 0 when nothing has been stored.
        return getSettingsPrefs().getInt(ROOT_SWITCH_KEY, 0);
    }

    /**
     * 设置root开关
     *
     * @param rootSwitch root开关的值
     */
    public static void setRootSwitch(int rootSwitch) {
        getSettingsEditor().putInt(ROOT_SWITCH_KEY, rootSwitch).apply();
    }

    /**
     * 获取读档开关状态，默认开启
     *
     * @return
     */
    public static boolean isCrashRecoveryEnabled() {
        // Reads the main file with a default of true. This class writes the key only through the
        // generic main-file setters, such as setBooleanPref.
        return getSettingsPrefs().getBoolean(CRASH_RECOVERY_VALUE_KEY, true);
    }


    /**
     * 获取读档功能是否是第一次使用
     *
     * @return
     */
    public static boolean isCrashRecoveryFirstUse() {
        // Uses the NoRecovery file, so clearAll does not reset it. It stays true until
        // setCrashRecoveryFirstUse(false) is stored.
        return getRecoveryBoolean(CRASH_RECOVERY_FIRST_USE_KEY, true);
    }

    /**
     * 设置读档功能是否是第一次使用
     */
    public static void setCrashRecoveryFirstUse(boolean isFirstUse) {
        putBooleanPref(CRASH_RECOVERY_FIRST_USE_KEY, isFirstUse);
    }


    /**
     * 是否可以加载图片
     *
     * @return
     */
    public static boolean isLoadImageAble() {
        // Defaults to true. setLoadImageAble writes the same main-file key through
        // setBooleanValue.
        return getSettingBoolean(LOAD_IMAGE_ABLE_KEY, true);
    }

    /**
     * 设置是否可以加载图片
     *
     * @param loadImageAble
     */
    public static void setLoadImageAble(boolean loadImageAble) {
        setBooleanValue(LOAD_IMAGE_ABLE_KEY, loadImageAble);
    }

    public static int getDisplayPriorityAuto() {
        // Reads the NoRecovery file and subtracts 1. With nothing stored this gives 0 - 1 = -1; a
        // stored 5 gives 4. The matching setter writes the same file through putIntPref, so the
        // value saved is always returned one lower.
        return getRecoveryInt(DISPLAY_PRIORITY_AUTO_KEY) - 1;
    }

    /**
     * 设置应用中心"定制开机"自动展示优先级基值
     */
    public static void setDisplayPriorityAuto(int displayPriority) {
        // Stores the raw value; getDisplayPriorityAuto subtracts 1 when reading it.
        putIntPref(DISPLAY_PRIORITY_AUTO_KEY, displayPriority);
    }

    public static int getDisplayPriorityManual() {
        // Reads the main file, unlike the auto value, and adds 1. With nothing stored this gives
        // 1; a stored 5 gives 6. A stored Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
        return getIntDefaultZero(DISPLAY_PRIORITY_MANUAL_KEY) + 1;
    }

    /**
     * 设置应用中心"更多精彩"手动展示优先级基值
     */
    public static void setDisplayPriorityManual(int displayPriority) {
        // Writes the main file through setIntPref, the file that getDisplayPriorityManual reads.
        setIntPref(DISPLAY_PRIORITY_MANUAL_KEY, displayPriority);
    }

    /**
     * Reads any long key from the main file, with 0 when it is missing.
     */
    public static long getLongValue(String key) {
        return getLong2(key, ZERO_LONG);
    }

    /**
     * Behaves exactly like isFlag: main file, default false.
     */
    public static boolean getFlag(String key) {
        return getSettingBoolean(key, false);
    }

    /**
     * The four set*Pref helpers below all write the main file with a synchronous commit.
     */
    public static void setStringPref(String keyValue, String value) {
        getSettingsEditor().putString(keyValue, value).commit();
    }

    public static void setIntPref(String keyValue, int value) {
        getSettingsEditor().putInt(keyValue, value).commit();
    }

    /**
     * value is a boxed Long, so passing null throws NullPointerException when it is unboxed for
     * putLong.
     */
    public static void setLongPref(String keyValue, Long value) {
        getSettingsEditor().putLong(keyValue, value).commit();
    }

    public static void setBooleanPref(String keyValue, boolean value) {
        getSettingsEditor().putBoolean(keyValue, value).commit();
    }

    /**
     * 获取整形SharePrefs recovery
     *
     * @return
     */
    public static int getRecoveryInt(String key) {
        // The getRecovery* readers use the NoRecovery file. Pair them with the put*Pref writers,
        // not with set*Pref, which write the main file. A missing key gives 0.
        return getNoRecoveryPrefs().getInt(key, ZERO);
    }

    /**
     * 获取布尔型SharePrefs recovery
     *
     * @return
     */
    public static boolean getRecoveryBoolean(String key, boolean defValue) {
        return getNoRecoveryPrefs().getBoolean(key, defValue);
    }

    /**
     * 获取长整形SharePrefs recovery
     *
     * @return
     */
    public static long getRecoveryLong(String key) {
        // ZERO is an int widened to 0L, so a missing key gives 0.
        return getNoRecoveryPrefs().getLong(key, ZERO);
    }

    /**
     * 获取boolean
     *
     * @return
     */
    public static boolean isFlag(String key) {
        // FLAG_OFF is false, so this matches getFlag.
        return getSettingBoolean(key, FLAG_OFF);
    }

    public static String getNewVersionName() {
        // Returns "" when nothing has been stored.
        return getSettingString(NEW_VERSION_NAME_KEY);
    }

    /**
     * 获取布尔值
     *
     * @param key
     * @return
     */
    public static boolean getSettingBoolean(String key, boolean defaultValue) {
        return getSettingsPrefs().getBoolean(key, defaultValue);
    }

    /**
     * 获取整形SharePrefs
     *
     * @return
     */
    public static int getInt2(String key, int defValue) {
        return getSettingsPrefs().getInt(key, defValue);
    }

    /**
     * 获取整形SharePrefs, 默认值为0
     *
     * @return
     */
    public static int getIntDefaultZero(String key) {
        return getInt2(key, 0);
    }

    /**
     * 获取字符串SharePrefs
     *
     * @return
     */
    public static String getSettingString(String key, String defValue) {
        return getSettingsPrefs().getString(key, defValue);
    }

    /**
     * 获取字符串SharePrefs
     *
     * @return
     */
    public static String getSettingString(String key) {
        // Uses "" as the default, so callers cannot tell a missing key from a stored empty string.
        return getSettingString(key, "");
    }

    /**
     * 获取长整形SharePrefs
     *
     * @return
     */
    public static long getLong2(String key, long defValue) {
        return getSettingsPrefs().getLong(key, defValue);
    }

    /**
     * 获取无参数恢复文件
     */
    public static SharedPreferences getNoRecoveryPrefs() {
        // The NoRecovery file, which clearAll does not clear. Values kept here, such as
        // FIRST_START_KEY, EXITED_KEY and the red-dot flags, survive clearAll.
        return MyApplication.getAppContext().getSharedPreferences(NO_RECOVERY_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 获取无参数恢复文件
     */
    public static SharedPreferences getRecoveryPrefs(Context context) {
        // The same NoRecovery file, opened through the caller's Context.
        return context.getSharedPreferences(NO_RECOVERY_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 获取无参数恢复文件
     */
    private static SharedPreferences.Editor getRecoveryEditor() {
        // Returns a new Editor on each call, like getSettingsEditor, so each put*Pref commits on
        // its own.
        return getNoRecoveryPrefs().edit();
    }

    /**
     * 从无参数恢复文件获取布尔值
     */
    public static boolean getBooleanPref(Context context, String key, boolean defValue) {
        // Despite the name, reads the NoRecovery file, pairing with putBooleanPref; setBooleanPref
        // writes the main file instead.
        return getRecoveryPrefs(context).getBoolean(key, defValue);
    }

    /**
     * 保存boolean值到无参数恢复文件
     */
    public static void putBooleanPref(String key, boolean value) {
        // commit writes synchronously, so getRecoveryBoolean sees the value as soon as this
        // returns.
        getRecoveryEditor().putBoolean(key, value).commit();
    }

    /**
     * 保存int值到无参数恢复文件
     */
    public static void putIntPref(String key, int value) {
        // Read back by getRecoveryInt, for example through getDisplayPriorityAuto.
        getRecoveryEditor().putInt(key, value).commit();
    }

    /**
     * 保存long值到无参数恢复文件
     */
    public static void putLongPref(String key, long value) {
        getRecoveryEditor().putLong(key, value).commit();
    }

    /**
     * 获取是否弹出退出确认
     *
     * @return
     */
    public static boolean isQuitPrompt() {
        // Defaults to false through isFlag. setQuitPrompt writes the same main-file key.
        return isFlag(QUIT_PROMPT_KEY);
    }

    /**
     * 设置是否弹出退出确认
     */
    public static void setQuitPrompt(boolean isPrompt) {
        getSettingsEditor().putBoolean(QUIT_PROMPT_KEY, isPrompt).commit();
    }

    /****
     * 是否是首次启动浏览器
     * @return
     */
    public static boolean isFirstStart() {
        // Returns true until markNotFirstStart writes false. The flag is kept in the NoRecovery
        // file, so clearAll does not reset it.
        return getRecoveryBoolean(FIRST_START_KEY, true);
    }

    /***
     * 标记不再是首次启动
     */
    public static void markNotFirstStart() {
        putBooleanPref(FIRST_START_KEY, false);
    }

    /***
     * 开屏广点通获取首次展示时间
     * @return
     */
    public static long getSplashFirstDisplayTime() {
        // Returns 0 until a first display time has been stored.
        long time = getSettingsPrefs().getLong(SPLASH_DISPLAY_TIME_KEY, 0);
        return time;
    }

    /***
     * 开屏广点通设置首次展示时间
     * @param time
     */
    public static void setSplashFirstDisplayTime(long time) {
        getSettingsEditor().putLong(SPLASH_DISPLAY_TIME_KEY, time).apply();
    }

    /***
     * 开屏广点通获取展示次数
     * @return
     */
    public static int getSplashDisplayTimes() {
        // Returns 0 until a count is stored. The setter overwrites the count rather than adding to
        // it.
        int time = getSettingsPrefs().getInt(SPLASH_DISPLAY_TIMES_KEY, 0);
        return time;
    }

    /***
     * 开屏广点通设置展示次数
     * @param count
     */
    public static void setSplashDisplayTimes(int count) {
        getSettingsEditor().putInt(SPLASH_DISPLAY_TIMES_KEY, count).apply();
    }

    /**
     * 获取无图模式状态（是否开启无图模式）
     *
     * @return
     */
    public static boolean isNoImageMode() {
        // Defaults to true, so with nothing stored no-image mode reports as on. isLoadImageAble
        // uses a separate key that also defaults to true.
        return getSettingBoolean(NO_IMAGE_MODE_KEY, true);
    }

    /**
     * 是否为夜间模式
     *
     * @return
     */
    public static boolean isNightMode() {
        return getSettingBoolean(NIGHT_MODE_KEY, false);
    }

    /**
     * 是否为全屏模式
     *
     * @return
     */
    public static boolean isFullScreen() {

        return getSettingBoolean(FULL_SCREEN_KEY, false);
    }

    /**
     * 为全屏模式设置
     *
     * @param fullScreen 全屏
     */
    public static void setFullScreen(boolean fullScreen) {
        getSettingsEditor().putBoolean(FULL_SCREEN_KEY, fullScreen).commit();
    }

    /**
     * 为夜间模式设置
     *
     * @param nightMode 夜间模式
     */
    public static void setNightMode(boolean nightMode) {
        getSettingsEditor().putBoolean(NIGHT_MODE_KEY, nightMode).commit();
    }

    /**
     * 为默认搜索设置
     *
     * @param searchEngine 搜索引擎
     */
    public static void setFastSearch(String searchEngine) {
        // Stored with apply. getFastSearch returns "" until this has been called.
        getSettingsEditor().putString(FAST_SEARCH_KEY, searchEngine).apply();
    }

    /**
     * 获取默认搜索引擎
     */
    public static String getFastSearch() {
        // Returns "" when no engine has been stored.
        return getSettingsPrefs().getString(FAST_SEARCH_KEY, "");
    }

    public static boolean isLongScreenBrightness() {
        return getSettingBoolean(LONG_SCREEN_BRIGHTNESS_KEY, false);
    }

    public static boolean isShareRed() {
        // The red-dot flags for share, setting and night mode live in the NoRecovery file. Each
        // defaults to true until its setter stores false.
        return getRecoveryBoolean(SHARE_RED_KEY, true);
    }

    public static void setShareRed(boolean isShow) {
        putBooleanPref(SHARE_RED_KEY, isShow);
    }

    public static boolean isSettingRed() {
        return getRecoveryBoolean(SETTING_RED_KEY, true);
    }


    public static void setSettingRed(boolean isShow) {
        putBooleanPref(SETTING_RED_KEY, isShow);
    }

    public static boolean isNightModeRed() {
        return getRecoveryBoolean(NIGHT_MODE_RED_KEY, true);
    }


    public static void setNightModeRed(boolean isShow) {
        putBooleanPref(NIGHT_MODE_RED_KEY, isShow);
    }

    public static boolean isForceScale() {
        // Reads the main file with a default of false.
        return getSettingsPrefs().getBoolean(FORCE_SCALE_VALUE_KEY, false);
    }

    public static boolean isExited() {
        // Defaults to true, so with nothing stored the app reads as having exited. The flag is
        // kept in the NoRecovery file.
        return getRecoveryBoolean(AppSettings.EXITED_KEY, true);
    }

    public static void setExited(boolean isExited) {
        putBooleanPref(AppSettings.EXITED_KEY, isExited);
    }

    public static boolean isUpgradeFlag() {
        // NoRecovery file, default false.
        return getRecoveryBoolean(UPGRADE_FLAG_KEY, false);
    }

    public static void setUpgradeFlag(boolean upgradeFlag) {
        putBooleanPref(UPGRADE_FLAG_KEY, upgradeFlag);
    }

    public static int getSwitchNewsType() {
        // Defaults to 1 when nothing has been stored.
        return getSettingsPrefs().getInt(SWITCH_NEWS_TYPE_KEY, 1);
    }

    public static void setSwitchNewsType(int switchNewsType) {
        getSettingsEditor().putInt(SWITCH_NEWS_TYPE_KEY, switchNewsType).apply();
    }

    public static void setDelayTime(int delay) {
        getSettingsEditor().putInt(DELAY_TIME_KEY, delay).apply();
    }

    public static int getDelayTime() {
        // The delay, start time and end time values all default to 0 and are written with apply.
        return getSettingsPrefs().getInt(DELAY_TIME_KEY, 0);
    }

    public static void setStartTime(long start) {
        getSettingsEditor().putLong(START_TIME_KEY, start).apply();
    }

    public static long getStartTime() {
        return getSettingsPrefs().getLong(START_TIME_KEY, 0);
    }

    public static void setEndTime(long start) {
        getSettingsEditor().putLong(END_TIME_KEY, start).apply();
    }

    public static long getEndTime() {
        return getSettingsPrefs().getLong(END_TIME_KEY, 0);
    }
    public static void clearAll(){
        // Clears every key in the main file with one synchronous commit, including paths, switches
        // and timestamps. The NoRecovery file and the ObjectPrefStore files are left untouched.
        getSettingsEditor().clear().commit();
    }
    public static void setNetworkChange(int networkChange) {
        // Writes the NoRecovery file, unlike setDownloadNetworkChange, which writes the main file.
        getRecoveryEditor().putInt(NETWORK_CHANGE_KEY, networkChange).commit();
    }

    public static int getNetworkChange() {
        // Returns 0 when nothing has been stored.
        return getRecoveryInt(NETWORK_CHANGE_KEY);
    }
}
