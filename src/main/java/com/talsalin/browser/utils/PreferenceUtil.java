/*
 * Static accessors read and write app settings and state kept in several private SharedPreferences
 * files, all opened through the MyApplication instance: a default file, an info-stream file, a
 * NoRecovery file, a DepLink file, a search-word download file and a banner file. Typed getters
 * give a fixed fallback when a key is absent, so callers never see a missing entry. The generic
 * helpers that take a file name route it through getPrefsByName, where empty or unknown names end
 * up in the default file. Most writes finish with Editor.apply, which updates memory at once and
 * writes to disk later, while putStringSetCommit uses commit and writes before returning. Each
 * call fetches a fresh Editor, so a setter that stores two keys performs two separate writes.
 */
package com.talsalin.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.umeng.binding.ng;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * sharedPreference 工具类
 *
 */
public final class PreferenceUtil {


    public static final int DEFAULT_INT_ONE = 1;

    public static final String EMPTY_STRING = "";
    public static final int DEFAULT_TIMEOUT_SECONDS = 30;
    public static final int ZERO_INT = 0;
    public static final int DEFAULT_INT_ZERO = 0;
    public static final boolean DEFAULT_TRUE = true;
    public static final boolean DEFAULT_FALSE = false;
    /**
     * pref name normal
     */
    private static final String PREFS_NAME = "PreferanceUtil";
    /**
     * pref name info_stream
     */
    private static final String INFO_STREAM = "info_stream";

    /**
     * pref name dep_lnk
     */
    public static final String SP_DEP_LNK = "sp_dep_lnk";
    /**
     * pref name searchword_download_list
     */
    public static final String SEARCHWORD_DOWNLOAD_LIST = "searchword_download_list";
    /**
     * pref name banner
     */
    public static final String BANNER_PREFS = "banner";
    /**
     * 旧版 pref name
     */
    private static final String LEGACY_PREFS_NAME = "amigo_preference";
    /**
     * 外部存储路径
     */
    private static final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * download path
     */
    private static final String DOWNLOAD_DIR_PATH = EXTERNAL_STORAGE_PATH + File.separator + Environment.DIRECTORY_DOWNLOADS;

    /**
     * 广告开关
     */
    private static final String KEY_PLATFORM_ADS_SWITCH = "key_platform_ads_switch";
    /**
     * 启动页广告配置
     */
    public static final String KEY_BOOTPAGE_AD_ENABLE = "key_bootpage_ad_enable";
    /**
     * 频道开关
     */
    private static final String KEY_CHANNEL_SWITCH = "key_channel_switch";
    /**
     * 安全开关
     */
    private static final String KEY_OSSAFE_SWITCH = "key_ossafe_switch";
    /**
     * banner卡片删除时间
     */
    public static final String BANNER_CARD_DELETE_TIME = "banner_card_delete_time";
    /**
     * speech search
     */
    private static final String KEY_SPEECH_SEARCH_SWITCH = "key_speech_search_switch";
    /**
     * info_stream_app_switch
     */
    public static final String KEY_STREAM_APP_SWITCH = "key_stream_app_switch";
    /**
     * The key text is what is stored on disk, so changing a key's value leaves data saved under
     * the old text unread. Private keys are reachable only through this class's named accessors;
     * public ones can also be passed by callers to the generic helpers such as getIntPref or
     * setBooleanPref.
     */
    private static final String KEY_NOVICE_GUIDE_SWITCH = "key_novice_guide_switch";
    private static final String KEY_WEATHER_SWITCH = "key_weather_switch";
    private static final String KEY_CARD_BANNER_ADS = "key_card_banner_ads";
    private static final String KEY_USERCENTER_TEXT_SWITCH = "key_usercneter_text_switch";
    public static final String DISPLAY_TYPE_C_CARD_SORT = "display_type_c_card_sort";//卡片排序
    public static final String DISPLAY_SEARCH_CARD = "display_search_card";//搜索卡片
    public static final String RECOVERY_CARDS_DEFAULT_STATE = "recovery_cards_default_state";//恢复默认卡片
    /**
     * 上次退出时间
     */
    public static final String KEY_LAST_QUIT_TIME = "key_last_quite_time";
    /**
     * app 更新标志位
     */
    public static final String APP_UPGRADE_FLAG = "app_upgrade_flag";
    private static final String SEARCH_TASK_COMPLETE_HINT = "SearchTaskCompleteHint";
    /**
     * These are set-once flags: setAddLpluginInfo and setAddLpluginSearch only ever store true,
     * and the matching readers return false until that happens.
     */
    private static final String KEY_ADD_LPLUGIN_INFO = "key_add_lplugin_info";
    private static final String KEY_ADD_LPLUGIN_SEARCH = "key_add_lplugin_search";
    /**
     * info stream type
     */
    private static final String KEY_INFO_STREAM_LAUNCH_TYPE = "key_info_stream_launch_type";
    /**
     * info stream launch tag
     */
    private static final String KEY_INFO_STREAM_LAUNCH_TAG = "key_info_stream_launch_tag";
    /**
     * info stream launch time
     */
    private static final String KEY_INFO_STREAM_LAUNCH_TIME = "key_info_stream_launch_time";
    /**
     * browser last invisible time
     */
    private static final String KEY_BROWSER_LAST_INVISIBLE_TIME = "key_browser_last_invisible_time";
    /**
     * Plugin switches are stored as ints by setLpluginInfoSwitch and setLpluginSearchSwitch, not
     * as booleans.
     */
    private static final String KEY_LPLUGIN_INFO_SWITCH = "key_lplugin_info_switch";
    private static final String KEY_LPLUGIN_SEARCH_SWITCH = "key_lplugin_search_switch";
    private static final String UPDATE_WEBCARD_TIME = "update_webcard_time";
    /**
     * Public time keys can be handed to getPreferenceLong or putPreferenceLong, which read 0 for a
     * key never written.
     */
    public static final String REQUEST_CARDS_TIME = "request_cards_time";
    public static final String REQUEST_WEB_SITE_CHANNEL_TIME = "request_web_site_channel_time";
    private static final String KEY_DOWNLOAD_NETWORK_CHANGE = "key_download_network_change";
    /**
     * Read with a fallback of true; this flag lives in the NoRecovery file while the card variant
     * below lives in the default file.
     */
    private static final String KEY_IS_HOME_FIRST_PAGE = "key_is_home_first_page";
    private static final String KEY_IS_CARD_HOME_FIRST_PAGE = "key_is_card_home_first_page";

    private static final String KEY_ZHANGYUE_SWITCH = "key_zhangyue_switch";
    private static final String KEY_ARTICLE_COMMENT_SWITCH = "key_article_comment_switch";
    private static final String KEY_CC_SDK_SWITCH = "key_cc_sdk_switch";
    private static final String KEY_WEB_WHITE_LIST_SET = "KEY_WEB_WHITE_LIST_SET";
    /**
     * 下载管理 是否自动安装
     */
    private static final String KEY_DOWNLOAD_AUTO_INSTALL= "key_download_auto_install";

    public static final String IGNORE_VERSION_NAME = "ignore_version_name";

    public static final String KEY_SWITCH_VERSION = "key_switch_version";
    private static final String REQUEST_SITEMAIL_PAGE_NUM = "request_sitemail_page_num";//请求站内信页码
    private static final String REQUEST_SYSTEM_NOTICE_PAGE_NUM = "request_sitemail_page_num";
    private static final String HAS_SITE_MAIL_NEXT_PAGES = "has_site_mail_next_pages";//站内信是否还有下一页
    private static final String ALLOW_REQUEST_SITE_MAIL = "allow_request_site_mail";
    private static final String KEY_HAS_SYSTEM_NOTICE_NEXT_PAGES = "key_has_system_notice_next_pages";//系统通知
    private static final String SEARCH_LIKE_WORDS_TIMESTAMP_KEY = "timestamp_search_like_words_recom";//搜索猜你想搜存储时间戳
    /**
     * Both this timestamp and the search-like-words one read 1 rather than 0 when nothing has been
     * saved.
     */
    private static final String SWITCH_VERSION_TIMESTAMP_KEY = "timestamp_switch_version";
    private static final String KEY_INSTALL_AUTO_DELETE = "key_install_auto_delete";//安装成功后，自动删除安装包
    private static final String KEY_HOTTOPIC_NEW_TIME = "KEY_HOTTOPIC_NEW_TIME";//热点更新时间
    private static final String RECORD_X5CORE = "record_x5core";
    /**
     * City names live in the info-stream file and read as an empty string when unset.
     */
    private static final String KEY_CURRENT_CITY = "key_current_city";
    private static final String KEY_LAST_CITY = "key_last_city";
    /**
     * Coordinates are kept as text in the default file and parsed back to double on read.
     */
    private static final String KEY_LONGITUDE = "KEY_LONGITUDE";
    private static final String KEY_LATITUDE = "key_latitude";
    /**
     * 下载引导
     */
    private static final String KEY_DOWN_GUIDE = "key_down_guide";
    /**
     * 标题栏显示
     */
    public static final String TITLE_BAR_SHOW ="title_bar_show" ;
    /**
     * 广告过滤开关
     */
    private static final String KEY_ADVERT_INTERCEPT_SWITCH = "key_advert_intercept_switch";
    /**
     * url 跳转白名单列表
     */
    private static final String KEY_URL_JUMP_APP_WHITE_LIST = "KEY_URL_JUMP_APP_WHITE_LIST";
    //搜索规则存储
    private static final String KEY_SEARCH_URL_PATTERNS_LIST = "KEY_SEARCH_URL_PATTERNS_LIST";
    /**
     * 用户是否已同意获取地理位置
     */
    public static final String KEY_AGREE_LOCATION = "key_agree_location";
    /**
     * 下载软件的uid存储
     */
    public static final String DOWNLOAD_SOFT_UID_PREFIX = "DOWNLOAD_SOFT_UID_";
    /**
     * 下载软件时登录的uid
     */
    public static final String DOWNLOAD_TASK_LAST_LOGIN_UID = "DOWNLOAD_TASK_LAST_LOGIN_UID";
    /**
     * 下载的apk集合
     */
    private static final String DOWNLOAD_APK_SET = "DOWNLOAD_APK_SET";
    /**
     * 返回后台列表
     */
    public static final String RETURN_TO_BACKGROUND_LIST = "RETURN_TO_BACKGROUND_LIST";
    /**
     * 离线路径
     */
    public static final String OFFLINE_PATH = "offlin_path";

    // ================================= turbo ==================================

    private static final String KEY_TURBO_SWITCH = "key_turbo_switch";
    private static final String KEY_TURBO_PROXY_STATUS = "key_turbo_proxy_statu";
    private static final String KEY_TURBO_IMAGE_MODE = "key_turbo_image_mode";
    private static final String KEY_TURBO_ADBLOCK = "key_turbo_adblock";
    private static final String KEY_TURBO_DAY = "key_turbo_day";
    private static final String KEY_TURBO_TOTAL_UNCOMPRESSED_SIZE = "key_turbo_total_uncompressed_size";
    private static final String KEY_TURBO_TOTAL_COMPRESSED_SIZE = "key_turbo_total_compressed_size";
    private static final String KEY_TURBO_DAY_UNCOMPRESSED_SIZE = "key_turbo_day_uncompressed_size";
    private static final String KEY_TURBO_DAY_COMPRESSED_SIZE = "key_turbo_day_compressed_size";
    private static final String KEY_TURBO_TOTAL_ADBLOCK_NUM = "key_turbo_total_adblock_num";

    // ================================= web core ==================================

    private static final String KEY_WEB_CORE_TYPE = "key_web_core_type";
    private static final String KEY_CURRENT_WEB_CORE_TYPE = "key_current_web_core_type";
    /**
     * 请求广告规则的时间
     */
    private static final String KEY_REQUEST_AD_RULE_TIME = "key_request_ad_rule_time";


    // ================================= info stream ==================================

    /**
     * ==================key name===============
     */

    /**
     * imei
     */
    public static final String KEY_IMEI = "key_imei";
    /**
     * encoded imei ，also a device id
     */
    public static final String ENCODED_IMEI = "encoded_imei";

    /**
     * 文件下载存储路径
     */
    public static final String DOWNLOAD_PATH = "download_path";

    /**
     * no load image mode
     */
    public static final String NO_LOAD_IMAGE_MODE = "no_load_image_mode";
    public static final String NIGHT_MODE_TEMP = "night_mode_temp";
    /**
     * isNightMode reads this key with a fallback of false.
     */
    public static final String NIGHT_MODE = "night_mode";
    /**
     * bright follow system
     */
    public static final String BRIGHT_FOLLOW_SYSTEM = "bright_follow_system";
    public static final String FULL_SCREEN = "full_screen";
    /**
     * getUaType reads this key and falls back to the R.string.ua_value_default resource.
     */
    public static final String SETTING_UA_TYPE = "setting_ua_type";
    /** the key of sp which indicate the app is show openfiledialog or not */
    private static final String KEY_SHOW_OPEN_FILE_DIALOG = "key_show_open_file_dialog";
    /** the key of sp which indicate the app is init bookmark folder or not */
    private static final String KEY_INIT_BOOKMARK_FOLDER = "key_init_bookmark_folder";
    public static final String KEY_LOAD_IMAGE_ABLE = "key_load_image_able";

    //开屏广告
    private static final String KEY_SPLASH_ADS_JSON = "key_splash_ads_json";
    //资讯流广告
    private static final String KEY_INFO_STREAM_ADS = "key_info_stream_ads";
    /*手机联系人权限和操作**/
    public static final String KEY_GET_CONTACTS_PERMISSION = "key_get_contacts_permission";//获取手机联系人权限
    public static final String KEY_GET_CONTACT_OPERATION = "key_get_contact_operation";//获取手机联系人权限授权操作(同意或者拒绝)
    /**
     * 热点交互事件
     */
    private static final String INTERRUPT_EVENT = "interruptEvent";

    /**
     * 第一次使用集中显示的排序
     */
    public static final String KEY_FIRST_CARDLIST_SORT = "KEY_FIRST_CARDLIST_SORT";

    /**
     * 用户中心是否已签到
     */
    public static final String KEY_USER_CENTER_ISSIGNIN = "key_user_center_issignin";

    /**
     * 用户引导是否显示
     */
    private static final String KEY_USER_GUIDE_IS_SHOW = "key_user_guide_is_show";

    /**
     * 不需要备份资源
     */
    public static final String NO_RECOVERY = "NoRecovery";
    /**
     * 用户不需要备份数据
     *
     * @return feature is disabled
     */
    public static boolean isFeatureDisabled() {
        // The result is hard-coded: no stored value is consulted, so it is false on every call.
        return false;
    }

    /**
     * 获取默认SharedPreferences
     *
     * @return SharedPreferences
     */
    private static SharedPreferences getDefaultPrefs() {
        // MODE_PRIVATE limits the file to this app; the framework caches each named file per
        // process, so repeated calls return the same loaded instance instead of re-reading disk.
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获取默认Editor
     *
     * @return Editor
     */
    public static SharedPreferences.Editor getEditor() {
        // A new Editor is created per call, so changes must be chained on the returned object and
        // ended with apply or commit, or they are dropped.
        return getDefaultPrefs().edit();
    }

    /**
     * 获取资讯流 SharedPreferences
     *
     * @return SharedPreferences
     */
    private static SharedPreferences getInfoStreamPrefs() {
        return MyApplication.getInstance().getSharedPreferences(INFO_STREAM, Context.MODE_PRIVATE);
    }
    /**
     * 下载引导是否已展示
     */
    public static boolean isDownGuide() {
        // Reads false until setDownGuide(true) has been stored.
        return getDefaultPrefs().getBoolean(KEY_DOWN_GUIDE, false);
    }

    public static void setDownGuide(boolean flag) {
        getEditor().putBoolean(KEY_DOWN_GUIDE, flag).apply();
    }
    /**
     * 资讯 card->home 返回上层控制变量
     */
    public static void setCardHomeFirstPage(boolean isHome) {
        getEditor().putBoolean(KEY_IS_CARD_HOME_FIRST_PAGE, isHome).apply();
    }
    public static boolean isCardHomeFirstPage() {
        // Reads true when the flag has never been written.
        return getDefaultPrefs().getBoolean(KEY_IS_CARD_HOME_FIRST_PAGE, true);
    }
    /**
     * App主页 webhome->home 返回上层控制变量
     */
    public static void setHomeFirstPage(boolean isHome) {
        // Stored in the NoRecovery file, not the default one, so getDefaultPrefs callers cannot
        // see this value.
        getNoRecoveryPrefs().edit().putBoolean(KEY_IS_HOME_FIRST_PAGE, isHome).apply();
    }
    public static boolean isHomeFirstPage(){
        return getNoRecoveryPrefs().getBoolean(KEY_IS_HOME_FIRST_PAGE, true);
    }
    /**
     * 不需要备份数据的SharedPreferences
     *
     * @return SharedPreferences
     */
    private static SharedPreferences getNoRecoveryPrefs() {
        // The file name is the NO_RECOVERY constant; getNoRecoveryInt and setNoRecoveryInt reach
        // the same file through getPrefsByName.
        return MyApplication.getInstance().getSharedPreferences(NO_RECOVERY, Context.MODE_PRIVATE);
    }
    /**
     * 获取 DepLink 的 sharedPreference
     *
     * @return DepLink sharedPreference
     */
    private static SharedPreferences getDepLinkPrefs() {
        // Opened under the SP_DEP_LNK name, the same file that setDepLinkFlag, getDepLinkInt and
        // clearDepLinkPrefs use.
        return MyApplication.getInstance().getSharedPreferences(SP_DEP_LNK, Context.MODE_PRIVATE);
    }
    /**
     * 获取 Banner 的 sharedPreference
     *
     * @return Banner sharedPreference
     */
    public static SharedPreferences getBannerPrefs() {
        // Public and the only accessor for the banner file here, since getPrefsByName has no case
        // for BANNER_PREFS.
        return MyApplication.getInstance().getSharedPreferences(BANNER_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 获取 search word download 的 sharedPreference
     *
     * @return search word download sharedPreference
     */
    private static SharedPreferences getSearchWordPrefs() {
        // Keys in this file are package names and values are uids, as written by
        // putSearchWordDownload.
        return MyApplication.getInstance().getSharedPreferences(SEARCHWORD_DOWNLOAD_LIST, Context.MODE_PRIVATE);
    }
    /**
     * 获取 InfoStream Editor
     *
     * @return InfoStream Editor
     */
    public static SharedPreferences.Editor getInfoStreamEditor() {
        // Like getEditor, each call gives a separate Editor on the info-stream file.
        return getInfoStreamPrefs().edit();
    }

    /**
     * 保存资讯流发射类型
     *
     * @param type 类型
     */
    public static void setInfoStreamLaunchType(int type) {
        // The type is written first and the launch tag is set to true by a second, separate apply,
        // so a stored type always comes with the tag raised.
        getInfoStreamEditor().putInt(KEY_INFO_STREAM_LAUNCH_TYPE, type).apply();
        // set lauch tag true
        setInfoStreamLaunchTag(true);
    }

    /**
     * 获取资讯流发射类型
     *
     * @return 类型，默认 1
     */
    public static int getInfoStreamLaunchType() {
        // Returns 1 when no type has ever been saved.
        return getInfoStreamPrefs().getInt(KEY_INFO_STREAM_LAUNCH_TYPE, 1);
    }

    /**
     * 资讯流发射成功
     *
     * @return true 成功 , false 未发射
     */
    public static boolean isInfoStreamLaunchTag() {
        // False until setInfoStreamLaunchType or setInfoStreamLaunchTag(true) has run.
        return getInfoStreamPrefs().getBoolean(KEY_INFO_STREAM_LAUNCH_TAG, false);
    }

    /**
     * 设置资讯流发射 tag
     *
     * @param tag :true or false
     */
    public static void setInfoStreamLaunchTag(boolean tag) {
        getInfoStreamEditor().putBoolean(KEY_INFO_STREAM_LAUNCH_TAG, tag).apply();
    }

    /**
     * 保存资讯流发射时间
     */
    public static void saveInfoStreamLaunchTime() {
        // Stores wall-clock milliseconds from System.currentTimeMillis.
        getInfoStreamEditor().putLong(KEY_INFO_STREAM_LAUNCH_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * 获取资讯流发射时间
     *
     * @return long : Time
     */
    public static long getInfoStreamLaunchTime() {
        // The fallback is the current time, so with nothing stored, now minus this value is about
        // 0 rather than a huge gap.
        return getInfoStreamPrefs().getLong(KEY_INFO_STREAM_LAUNCH_TIME, System.currentTimeMillis());
    }

    /**
     * 获取浏览器最后一次折叠后台的时间
     *
     * @return 时间
     */
    public static long getBrowserLastInvisibleTime() {
        // Falls back to 0 when never saved, unlike the launch time, which falls back to now.
        return getInfoStreamPrefs().getLong(KEY_BROWSER_LAST_INVISIBLE_TIME, 0);
    }

    /**
     * 保存浏览里 折叠后台的时间
     */
    public static void saveBrowserLastInvisibleTime() {
        // Wall-clock milliseconds at the moment of the call.
        getInfoStreamEditor().putLong(KEY_BROWSER_LAST_INVISIBLE_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * 获取当前城市
     *
     * @return String
     */
    public static String getCurrentCity() {
        // Empty string when no city has been stored.
        return getInfoStreamPrefs().getString(KEY_CURRENT_CITY, EMPTY_STRING);
    }

    /**
     * 获取上一次城市
     *
     * @return String
     */
    public static String getLastCity() {
        return getInfoStreamPrefs().getString(KEY_LAST_CITY, EMPTY_STRING);
    }

    /**
     * 设置当前所在城市
     *
     */
    public static void setCurrentCity(String value) {
        // Writes to the info-stream file, so getCurrentCity reads it back from there.
        getInfoStreamEditor().putString(KEY_CURRENT_CITY, value).apply();
    }
    /**
     * 设置上一次城市
     *
     */
    public static void setLastCity(String value) {
        getInfoStreamEditor().putString(KEY_LAST_CITY, value).apply();
    }


    /**
     * 从default sharedpreference中获取long
     *
     * @param key
     * @return
     */
    public static long getPreferenceLong(String key) {
        // Returns 0 for a missing key.
        return getDefaultPrefs().getLong(key, 0);
    }

    /**
     * 保存long到default sharedpreference中
     *
     * @param key
     * @param value
     */
    public static void putPreferenceLong(String key, Long value) {
        // The Long is unboxed for putLong, so passing null throws NullPointerException.
        getEditor().putLong(key, value).apply();
    }

    /**
     * 从指定name的sharedpreference中获取long
     *
     * @param prefName
     * @param key
     * @return
     */
    public static long getSpLong(String prefName, String key) {
        // The file comes from getPrefsByName, so an empty or unknown name reads the default file;
        // a missing key gives 0.
        return getPrefsByName(prefName).getLong(key, 0);
    }

    /**
     * 保存long到指定name的sharedpreference中
     *
     * @param prefName
     * @param key
     * @param value
     */
    public static void putSpLong(String prefName, String key, Long value) {
        // Same unboxing as putPreferenceLong: a null value throws NullPointerException.
        getPrefsByName(prefName).edit().putLong(key, value).apply();
    }

    /**
     * 获取当前所在纬度
     *
     */
    public static double getLatitude() {
        // The fallback is the text "0", which parses to 0.0 when no latitude has been stored.
        String defaultLatitude = String.valueOf(0);
        String latitudeStr = getDefaultPrefs().getString(KEY_LATITUDE, defaultLatitude);
        // Text that is not a number makes Double.parseDouble throw NumberFormatException.
        return Double.parseDouble(latitudeStr);
    }
    /**
     * 获取当前所在经度
     *
     * @return double
     */
    public static double getLongitude() {
        String defaultLongitude = String.valueOf(0);
        // Falls back to "0", so a missing longitude reads as 0.0.
        String latitudeStr = getDefaultPrefs().getString(KEY_LONGITUDE, defaultLongitude);
        return Double.parseDouble(latitudeStr);
    }
    /**
     * 设置当前所在经度
     *
     */
    public static void setLongitude(double value) {
        // Concatenation turns the double into its decimal text, e.g. 116.4 becomes "116.4", which
        // getLongitude parses back.
        String longitude = value + EMPTY_STRING;
        getEditor().putString(KEY_LONGITUDE, longitude).apply();
    }

    /**
     * 添加非付费下载的应用包名
     */
    public static void addNoPayDownloadPkg(String pkgName){
        //复制一份集合再修改，不直接改动存储返回的集合实例
        HashSet<String> noPayDownloadPkgs = new HashSet<String>(getNoPayDownloadPkgs());
        // A duplicate name returns early without any write.
        if(noPayDownloadPkgs.contains(pkgName)){
            return;
        }
        noPayDownloadPkgs.add(pkgName);
        // Writes the whole copied set with commit, replacing the stored set under this key.
        putStringSetCommit("key_NoPayMentDownAppPkgName", noPayDownloadPkgs);
    }

    public static HashSet<String> getNoPayDownloadPkgs(){
        // When the key is absent, getStringSetPref supplies a new empty HashSet.
        Set<String> sets =  getStringSetPref("key_NoPayMentDownAppPkgName");
        return (HashSet<String>)sets;
    }

    public static void setReturnToBackgroundList(Set<String> set) {
        // Replaces any earlier list under this key with the given set.
        getEditor().putStringSet(RETURN_TO_BACKGROUND_LIST, set).apply();
    }

    public static boolean removeNoPayDownloadPkg(String pkgName){
        //复制一份集合再修改，不直接改动存储返回的集合实例
        HashSet<String> noPayDownloadPkgs = new HashSet<String>(getNoPayDownloadPkgs());
        // Returns false and writes nothing when the name is not stored.
        if(!noPayDownloadPkgs.contains(pkgName)){
            return false;
        }
        noPayDownloadPkgs.remove(pkgName);
        // The set without the name is committed synchronously before true is returned.
        putStringSetCommit("key_NoPayMentDownAppPkgName", noPayDownloadPkgs);
        return true;
    }


    /**
     * 设置搜索猜你想搜索存储时间戳
     *
     * @param time
     */
    public static void setSearchLikeWordsTimestamp(long time) {
        // Stored in the default file; read back with a fallback of 1.
        getEditor().putLong(SEARCH_LIKE_WORDS_TIMESTAMP_KEY, time).apply();
    }

    /**
     * 获取搜索猜你想搜索存储时间戳
     *
     * @return
     */
    public static long getSearchLikeWordsTimestamp() {
        return getDefaultPrefs().getLong(SEARCH_LIKE_WORDS_TIMESTAMP_KEY, 1L);
    }

    /**
     * 存储热点小站下载完成之后的包名
     *
     * @param pkgNames 需要存储的 pkgNames set
     */
    public static void setHotSiteDownloadPkgs(Set<String> pkgNames) {
        // Replaces the whole stored set with commit; it does not merge with earlier names.
        putStringSetCommit("HOT_SITE_DOWNLOAD_COMPLETE_PKG_NAME",pkgNames);
    }

    /**
     * 获取热点小站下载完成之后的包名集合
     *
     * @return 存储的 pkgNames set
     */
    public static Set<String> getHotSiteDownloadCompletePkgs() {
        // Returns an empty set when nothing has been stored.
        return getStringSetPref("HOT_SITE_DOWNLOAD_COMPLETE_PKG_NAME");
    }
    /**
     * set纠错搜索规则
     *
     * @param urlSet
     */

    public static void setSearchUrlPatterns(Set<String> urlSet) {
        // Replaces the whole stored pattern set with the given one.
        getEditor().putStringSet(KEY_SEARCH_URL_PATTERNS_LIST, urlSet).apply();
    }
    /**
     * 设置请求广告规则的时间
     *
     * @param last
     */
    public static void setRequestAdRuleTime(long last) {
        // Stores whatever time the caller passes; it is not stamped here.
        getEditor().putLong(KEY_REQUEST_AD_RULE_TIME, last).apply();
    }
    /**
     * 获取请求广告规则的时间
     */
    public static long getRequestAdRuleTime() {
        // Returns 0 when no request time has been saved.
        return getDefaultPrefs().getLong(KEY_REQUEST_AD_RULE_TIME, 0);
    }
    /**
     * 设置搜索下载表
     *
     * @param
     */
    public static void putSearchWordDownload(String packageName,String uid ) {
        // One uid per package: writing the same package name again overwrites the earlier uid.
        getPrefsByName(SEARCHWORD_DOWNLOAD_LIST).edit().putString(packageName,uid).apply();
    }

    /**
     * 获取下载的软件对应的uid
     * @param packageName
     * @return
     */
    public static String getSearchWordDownload(String packageName) {
        // Returns an empty string when the package has no entry.
        return getPrefsByName(SEARCHWORD_DOWNLOAD_LIST).getString(packageName,EMPTY_STRING);
    }

    /**
     * 删除搜索下载表
     *
     * @param
     */
    public static void removeSearchWordDownload(String packageName) {
        // Removing a package that has no entry changes nothing.
        getPrefsByName(SEARCHWORD_DOWNLOAD_LIST).edit().remove(packageName).apply();
    }


    /**
     * 设置开关版本号
     *
     * @param version
     */
    public static void setSwitchVersion(String version) {
        // Stored in the default file under KEY_SWITCH_VERSION.
        getDefaultPrefs().edit().putString(KEY_SWITCH_VERSION, version).apply();
    }

    /**
     * 获取开关版本号
     *
     * @return
     */
    public static String getSwitchVersion(String defaultStr) {
        // The caller chooses the fallback returned when no version is stored.
        return getDefaultPrefs().getString(KEY_SWITCH_VERSION, defaultStr);
    }

    /**
     * 设置开关版本号更新时间
     *
     * @param time
     */
    public static void setSwitchVersionTime(long time) {
        getEditor().putLong(SWITCH_VERSION_TIMESTAMP_KEY, time).apply();
    }

    /**
     * 获取开关版本号最近更新时间
     *
     * @return
     */
    public static long getSwitchVersionTime() {
        // Falls back to 1 when no update time has been saved.
        return getDefaultPrefs().getLong(SWITCH_VERSION_TIMESTAMP_KEY, 1L);
    }

    /**
     * 获取UA类型，默认取资源中的默认UA
     *
     * @return String
     */
    public static String getUaType() {
        // The resource default is looked up on every call, even when a stored value exists.
        String defaultUa = MyApplication.getInstance().getResources().getString(R.string.ua_value_default);
        return getDefaultPrefs().getString(SETTING_UA_TYPE, defaultUa);
    }


    /**
     * save card Banner Ads
     */
    public static void saveBannerAds(String json) {
        // Logs the full JSON at error level before storing it under KEY_CARD_BANNER_ADS.
        Log.e("cardBannerAds", "saveBannerAds " + json);
        getEditor().putString(KEY_CARD_BANNER_ADS, json).apply();
    }

    /**
     * save InfoStream Ads
     */
    public static void saveInfoStreamAds(String json) {
        // Stores under KEY_INFO_STREAM_ADS, not the card banner key, despite the shared log text.
        Log.e("infoStreamBannerAds", "saveBannerAds " + json);
        getEditor().putString(KEY_INFO_STREAM_ADS, json).apply();
    }


    /**
     * save Splash Ads
     */
    public static void saveSplashAds(String json) {
        // Here the write comes before the log line, the reverse order of the two savers above.
        getEditor().putString(KEY_SPLASH_ADS_JSON, json).apply();
        Log.e("splashAds", "saveSplashAds " + json);
    }

    /**
     * 设置 Boolean Preference
     *
     * @param key   flag key
     * @param value flag value
     */
    public static void setBooleanValue(String key, boolean value) {
        // Writes to the default file; getBooleanPref and readBooleanValue read it back.
        getEditor().putBoolean(key, value).apply();
    }

    /**
     * 获取 flag 对应的 boolean 值
     *
     * @param key flag key
     * @return boolean
     */
    public static boolean readFlag(String key) {
        // Missing keys read as false.
        return readBooleanValue(key, false);
    }

    /**
     * 获取Boolean值
     *
     * @param key          key
     * @param defaultValue defaultValue
     * @return boolean
     */
    public static boolean readBooleanValue(String key, boolean defaultValue) {
        // The caller chooses the fallback for a missing key.
        return getDefaultPrefs().getBoolean(key, defaultValue);
    }
    public static boolean getBooleanPref(String key) {
        // Same result as readFlag: false for a missing key.
        return getDefaultPrefs().getBoolean(key, false);
    }
    public static void setStringPref(String key, String value) {
        // Writes to the default file, which getStringPref reads.
        getEditor().putString(key, value).apply();
    }
    /**
     * 获取String值
     *
     * @param key
     * @return string
     */
    public static String getStringPref(String key) {
        // Returns an empty string for a missing key.
        return getDefaultPrefs().getString(key, EMPTY_STRING);
    }

    /**
     * 获取特定pref中的String值
     *
     * @param spName String
     * @param key String
     * @return string
     */
    public static String getStringIn(String spName, String key) {
        // The file comes from getPrefsByName; a missing key gives an empty string.
        return getPrefsByName(spName).getString(key, EMPTY_STRING);
    }

    /**
     * 开关：文章评论
     */
    public static void setArticleCommentSwitch(int value) {
        // The switch is stored as an int, not a boolean.
        getEditor().putInt(KEY_ARTICLE_COMMENT_SWITCH, value).apply();
    }


    /**
     * 语音搜索开关
     * @param value
     */
    public static void setSpeechSearchSwitch(int value) {
        getEditor().putInt(KEY_SPEECH_SEARCH_SWITCH, value).apply();
    }


    /**
     * 获取Int值
     *
     * @param key
     * @return int
     */
    public static int getIntPref(String key) {
        // Returns ZERO_INT, that is 0, for a missing key.
        return getDefaultPrefs().getInt(key, ZERO_INT);
    }

    /**
     * @param key
     * @param value
     */
    public static void setIntPref(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    /**
     * 获取Set字符串列表
     *
     * @param key
     * @return set
     */
    public static Set<String> getStringSetPref(String key) {
        // A missing key gives a new empty HashSet, so callers get an empty set rather than null.
        return getDefaultPrefs().getStringSet(key, new HashSet<String>());
    }

    /**
     * 设置特定pref中的String值
     *
     * @param spName String
     * @param key String
     * @param value String
     */
    public static void setStringIn(String spName, String key, String value) {
        // The file comes from getPrefsByName, so an unknown name writes into the default file.
        getPrefsByName(spName).edit().putString(key, value).apply();
    }

    /**
     * 保存DepLink数据
     *
     * @param uri String
     */
    public static void setDepLinkFlag(String uri, boolean isActive) {
        // Encodes 1 for active and 2 for inactive; getDepLinkInt returns 0 for a uri never stored,
        // so three states can be told apart.
        getPrefsByName(SP_DEP_LNK).edit().putInt(uri, isActive ? 1 : 2).apply();
    }

    /**
     * 清空DepLink数据
     */
    public static void clearDepLinkPrefs() {
        // Removes every entry in the DepLink file, not just one uri.
        getPrefsByName(SP_DEP_LNK).edit().clear().apply();
    }
    public static void setWebCoreType(int type){
        getEditor().putInt(KEY_WEB_CORE_TYPE, type).apply();
    }
    public static int getWebCoreType(){
        // Returns -1 until a core type has been stored, so -1 marks "never chosen".
        return getDefaultPrefs().getInt(KEY_WEB_CORE_TYPE,-1);
    }
    /**
     * 保存热点更新时间
     */
    public static void setHotTopicNewTime(String time) {
        getEditor().putString(KEY_HOTTOPIC_NEW_TIME, time).apply();
    }

    /**
     * 获取热点更新时间
     */
    public static String getHotTopicNewTime() {
        // The fallback is the text "0", not an empty string.
        return getDefaultPrefs().getString(KEY_HOTTOPIC_NEW_TIME, "0");
    }
    /**
     * 获取DepLink中int标志
     *
     * @param key String
     * @return int
     */
    public static int getDepLinkInt(String key) {
        // Returns 0 for a uri never flagged; see setDepLinkFlag for 1 and 2.
        return getPrefsByName(SP_DEP_LNK).getInt(key, 0);
    }

    /**
     * 获取IntIn特定pref中值
     *
     * @param spName String
     * @param key String
     */
    public static int getIntIn(String spName, String key) {
        // The file comes from getPrefsByName; a missing key gives 0.
        return getPrefsByName(spName).getInt(key, 0);
    }

    /**
     * 获取IntIn特定no recovery pref中值
     *
     * @param key String
     */
    public static int getNoRecoveryInt(String key) {
        // Same file as getNoRecoveryPrefs, reached through the NO_RECOVERY case of getPrefsByName.
        return getPrefsByName(NO_RECOVERY).getInt(key, 0);
    }

    /**
     * 通过名字获取特定的pref
     *
     * @param spName String
     * @return sp的实例
     */
    private static SharedPreferences getPrefsByName(String spName) {
        SharedPreferences prefs;
        // Checked before the switch because switching on a null String throws
        // NullPointerException; null and empty names both give the default file.
        if (TextUtils.isEmpty(spName)) {
            return getDefaultPrefs();
        }
        // Only the five listed names map to their own files; any other name, including
        // BANNER_PREFS, falls to the default case, e.g. getIntIn("banner", k) reads from the
        // default file.
        switch (spName) {
            case INFO_STREAM:
                prefs = getInfoStreamPrefs();
                break;
            case PREFS_NAME:
                // Explicit case for the default file's own name; it gives the same result as the
                // default branch.
                prefs = getDefaultPrefs();
                break;
            case NO_RECOVERY:
                prefs = getNoRecoveryPrefs();
                break;
            case SP_DEP_LNK:
                prefs = getDepLinkPrefs();
                break;
            case SEARCHWORD_DOWNLOAD_LIST:
                prefs = getSearchWordPrefs();
                break;
            default:
                prefs = getDefaultPrefs();
                break;
        }
        return prefs;
    }

    /**
     * 获取IntOrDefault中指定值
     *
     * @param key String
     * @param defValue int
     * @return
     */
    public static int getIntOrDefault(String key, int defValue) {
        // Like getIntPref, but the caller picks the fallback instead of 0.
        return getDefaultPrefs().getInt(key, defValue);
    }

    /**
     * 获取Boolean值
     *
     * @param key String
     * @param defValue boolean
     * @return boolean
     */
    public static boolean getBooleanPref(String key, boolean defValue) {
        // Overload of getBooleanPref(String) that takes the fallback instead of using false.
        return getDefaultPrefs().getBoolean(key, defValue);
    }

    /**
     * 获取BooleanIn特定pref中值
     *
     * @param spName  string
     * @param key     string
     * @return Boolean
     */
    public static Boolean getBooleanIn(String spName, String key) {
        // The primitive result is boxed to Boolean; a missing key gives Boolean.FALSE.
        return getPrefsByName(spName).getBoolean(key, false);
    }

    /**
     * 设置Int对应值
     *
     * @param spName String
     * @param key String
     * @param value int
     */
    public static void setIntIn(String spName, String key, int value) {
        // The file comes from getPrefsByName, so an unknown name writes into the default file.
        getPrefsByName(spName).edit().putInt(key, value).apply();
    }

    /**
     * 设置NoRecovery的Int对应值
     *
     * @param key String
     * @param value int
     */
    public static void setNoRecoveryInt(String key, int value) {
        getPrefsByName(NO_RECOVERY).edit().putInt(key, value).apply();
    }

    /**
     * 设置Set字符串列表
     *
     * @param key String
     * @param value set
     */
    public static void putStringSetCommit(String key, Set<String> value) {
        // commit writes to disk before returning and blocks the calling thread until then; its
        // boolean result is not used.
        getEditor().putStringSet(key, value).commit();
    }

    /**
     * 保存自身标志位到Default_Sharedpreference中
     *
     */
    public static void setBooleanPref(String key, boolean value) {
        // Same effect as setBooleanValue: a boolean written to the default file with apply.
        getEditor().putBoolean(key, value).apply();
    }

    /**
     * 记录x5内核
     * @param isSelected
     */
    public static void setX5CoreRecord(boolean isSelected){
        getEditor().putBoolean(RECORD_X5CORE, isSelected).apply();
    }

    /**
     * 记录x5-core
     *
     * @return boolean
     */
    public static boolean isRecordX5Core() {
        // False until setX5CoreRecord(true) has been stored.
        return getDefaultPrefs().getBoolean(RECORD_X5CORE, false);
    }

    /**
     * 保存用户引导是否显示
     * @param videoSwitch
     */
    public static void setUserGuideShown(int videoSwitch){
        // Stored as an int, so callers decide what each value means.
        getEditor().putInt(KEY_USER_GUIDE_IS_SHOW, videoSwitch).apply();
    }

    /**
     * 用户引导是否显示
     * @return int
     */
    public static int getUserGuideShown() {
        // Returns 0 when nothing has been stored.
        return getDefaultPrefs().getInt(KEY_USER_GUIDE_IS_SHOW, 0);
    }

    public static void setUrlJumpWhiteList(Set<String> whiteList){
        // Replaces the whole stored white list with the given set.
        getEditor().putStringSet(KEY_URL_JUMP_APP_WHITE_LIST, whiteList).apply();
    }
    /**
     * 设置WebView web白名单列表
     */
    public static void setWebWhiteList(Set<String> list) {
        getEditor().putStringSet(KEY_WEB_WHITE_LIST_SET, list).apply();
    }

    public static void setInterruptEvents(HashSet<String> events){
        // Committed synchronously, replacing any earlier set of events.
        putStringSetCommit(PreferenceUtil.INTERRUPT_EVENT, events);
    }
    public static HashSet<String> getInterruptEvents(){
        // A missing key yields the empty HashSet made by getStringSetPref.
        return (HashSet<String>) getStringSetPref(PreferenceUtil.INTERRUPT_EVENT);
    }

    /**
     * 插件信息开关
     */
    public static void setLpluginInfoSwitch(int videoSwitch) {
        getEditor().putInt(KEY_LPLUGIN_INFO_SWITCH, videoSwitch).apply();
    }


    /**
     * 是否已添加插件信息
     *
     */
    public static boolean isAddLpluginInfo() {
        return getDefaultPrefs().getBoolean(KEY_ADD_LPLUGIN_INFO, false);
    }

    /**
     * 标记已添加插件信息
     *
     */
    public static void setAddLpluginInfo() {
        getEditor().putBoolean(KEY_ADD_LPLUGIN_INFO, true).apply();
    }

    /**
     * 插件搜索开关
     *
     */
    public static void setLpluginSearchSwitch(int videoSwitch) {
        getEditor().putInt(KEY_LPLUGIN_SEARCH_SWITCH, videoSwitch).apply();
    }

    /**
     * 是否已添加插件搜索
     *
     */
    public static boolean isAddLpluginSearch() {
        return getDefaultPrefs().getBoolean(KEY_ADD_LPLUGIN_SEARCH, false);
    }

    /**
     * 标记已添加插件搜索
     *
     */
    public static void setAddLpluginSearch() {
        getEditor().putBoolean(KEY_ADD_LPLUGIN_SEARCH, true).apply();
    }

    /**
     * 获取系统版本
     *
     * @return String
     */
    public static String getOsVersion() {
        // Reads the OS release string from Build, not from any preference file.
        return Build.VERSION.RELEASE;
    }

    private static HashSet<String> getDownloadApkSet(){
        // A missing key gives a new empty HashSet.
        Set<String> sets =  getDefaultPrefs().getStringSet(DOWNLOAD_APK_SET, new HashSet<String>());
        return (HashSet<String>)sets;
    }

    public static HashSet<String> getDownloadSoftUids(String pkgName){
        // The key is the prefix plus the package name, e.g. "DOWNLOAD_SOFT_UID_com.example.app".
        Set<String> sets = getStringSetPref(DOWNLOAD_SOFT_UID_PREFIX+pkgName);
        return (HashSet<String>)sets;
    }

    public static void setDisplaySearchCard(boolean isVisible){
        getEditor().putBoolean(DISPLAY_SEARCH_CARD, isVisible).apply();
    }

    public static boolean isNightMode() {
        // False when night mode has never been stored.
        return getDefaultPrefs().getBoolean(NIGHT_MODE, false);
    }

    public static void setLastLoginUid(String uid){
        // Stored through setStringPref, so it lives in the default file.
        setStringPref(DOWNLOAD_TASK_LAST_LOGIN_UID, uid);
    }

    /**
     * 获取手机串号
     *
     * @return String
     */
    public static String getImei() {
        // Returns an empty string until setImei has stored a value.
        return getDefaultPrefs().getString(PreferenceUtil.KEY_IMEI,
                EMPTY_STRING);
    }

    /**
     * 保存手机串号
     *
     * @param s
     */
    public static void setImei(String s) {
        getEditor().putString(PreferenceUtil.KEY_IMEI, s).apply();
    }

    /**
     * 获取编码后的设备标识，未保存时重新计算
     *
     * @return String
     */
    public static String getEncodedImei() {
        // The cached code from the default file is used first; an empty or missing value triggers
        // the computation below.
        String encodeId = getStringPref(ENCODED_IMEI);
        if (TextUtils.isEmpty(encodeId)) {
            // ng.w is given the application instance and its result goes through
            // ImeiEncoder.encode; caching the outcome lets later calls skip this work, while an
            // empty outcome makes the next call compute it again.
            encodeId = ImeiEncoder.encode(ng.w(MyApplication.getInstance()));
            setEncodedImei(encodeId);
        }
        return encodeId;
    }

    // 保存传入的编码后设备标识
    public static void setEncodedImei(String code) {
        setStringPref(ENCODED_IMEI, code);
    }
}
