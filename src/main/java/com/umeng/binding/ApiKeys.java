/*
 * Collects the string keys and two int flags used across the program into one class of public
 * static final fields, with no methods and no state. Each String field is set from a literal, so
 * it is a compile-time constant: Java copies the value into every class that uses it, and a
 * changed value only reaches those classes once they are recompiled.
 */
package com.umeng.binding;

public class ApiKeys {
    public static final String ACTION_TYPE = "action_type";

    /**
     * The value is all lowercase with no separator, unlike the snake_case and camelCase values
     * elsewhere here; string comparison is case-sensitive, so each value has to be kept exactly as
     * written.
     */
    public static final String VERSION_CODE = "versioncode";

    public static final String DOWNLOAD = "download";

    public static final String APK_URL = "apk_url";

    public static final String INSTALL = "install";

    public static final String UPDATE_LOG = "update_log";

    /**
     * A camelCase value; the values in this class mix lowercase, snake_case and camelCase, and the
     * Java name does not show which form the string takes.
     */
    public static final String REPORT_LINKS = "reportLinks";

    public static final String APK_SIZE = "apk_size";

    public static final String STATE = "state";

    public static final String DSP_NAME = "dspname";

    public static final String THEME = "theme";

    public static final String MESSAGE = "message";

    public static final String INDEX = "index";

    public static final String ITEMS = "items";

    public static final String LIST = "list";

    public static final String SOURCE = "source";

    public static final String ARTICLES = "articles";

    public static final String MAIN_SWITCH = "main_switch";

    public static final String IS_SELECT = "isselect";

    public static final String GDT_SWITCH = "gdt_switch";

    public static final String IS_TOP = "istop";

    public static final String NEWS_SWITCH = "news_switch";

    public static final String TID = "tid";

    public static final String AD_SWITCH = "ad_switch";

    public static final String NTYPE = "ntype";

    public static final String ROOT_SWITCH = "root_switch";

    public static final String NID = "nid";

    public static final String SWITCH = "switch";

    public static final String CTIME = "ctime";

    public static final String DELAY_TIME = "delay_time";

    public static final String IMGS = "imgs";

    public static final String CID = "cid";

    public static final String IMG_COUNT = "imgcount";

    public static final String AD_FMOBI = "ad_fmobi";

    public static final String PROVIDER = "provider";

    public static final String AD_SPACE = "adspace";

    public static final String AID = "aid";

    public static final String AD_FORMAT = "adformat";

    public static final String CREATIVE = "creative";

    public static final String IMPRESSION = "impression";

    public static final String CLICK = "click";

    public static final String EVENT = "event";

    public static final String TRACKING = "tracking";

    public static final String TRACKING_KEY = "tracking_key";

    public static final String TRACKING_VALUE = "tracking_value";

    /**
     * FLAG_ON (1) and FLAG_OFF (0) are the only int constants here; they are values rather than
     * key strings.
     */
    public static final int FLAG_ON = 1;

    public static final String EVENT_KEY = "event_key";

    public static final int FLAG_OFF = 0;

    public static final String EVENT_VALUE = "event_value";

    public static final String SUCCESS = "success";

    public static final String AD_MARK = "admark";

    public static final String ENCRYPT = "encrypt";

    public static final String AD_NATIVE = "ad_native";

    public static final String DATA = "data";

    public static final String TEMPLATE_ID = "template_id";

    public static final String TIMESTAMP = "timestamp";

    public static final String INDEX_VALUE = "index_value";

    public static final String REQUIRED_FIELD = "required_field";

    public static final String MD5 = "md5";

    public static final String REQUIRED_VALUE = "required_value";

    public static final String STATISTICS_URL = "statisticsUrl";

    public static final String CLICK_ID = "clickid";

    /**
     * ID and ID_ALT both hold "id", so either name gives an equal string; in a switch on strings
     * the two cannot both be case labels, because that is a duplicate label.
     */
    public static final String ID = "id";

    public static final String DST_LINK = "dstlink";

    public static final String TYPE = "type";

    /**
     * Unlike the other values, this one is wrapped in double percent signs, and any code that
     * looks for it must match those signs as well.
     */
    public static final String CLICK_ID_PLACEHOLDER = "%%CLICKID%%";

    public static final String VERSION = "version";

    public static final String OPEN_TYPE = "openType";

    public static final String SORT = "sort";

    public static final String ID_ALT = "id";

    public static final String TITLE = "title";

    public static final String SHOW_AFTER_CLICK = "showAfterClick";

    public static final String URL = "url";

    /**
     * The capital P inside the value is part of the key and must be kept as written.
     */
    public static final String DISPLAY_COUNTS = "disPlayCounts";

    public static final String ICON = "icon";

    public static final String APP_ICON = "appIcon";

    public static final String TEXT_COLOR = "textcolor";

    public static final String APP_NAME = "appName";

    public static final String NAME = "name";

    public static final String PKG_NAME = "pkgName";

    public static final String IMAGE = "image";

    public static final String SIZE = "size";

    public static final String REAL_URL = "realUrl";

    public static final String STATUS = "status";

    public static final String ICON_URL = "iconUrl";

    public static final String UPDATED_AT = "updatedAt";

    public static final String SHOW_URL = "showUrl";

    public static final String CONTENT = "content";

    public static final String FINAL_URL = "finalUrl";

    public static final String IMAGE_URL = "imageUrl";

    public static final String KEYWORD = "keyword";

    public static final String PUBLISH_TYPE = "publishType";

    /**
     * Pairs with VERSION_CODE: both values are lowercase words run together, not snake_case like
     * most of the keys around them.
     */
    public static final String VERSION_NAME = "versionname";

    public static final String SHOW = "show";
}
