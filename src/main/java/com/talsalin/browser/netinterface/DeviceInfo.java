/*
 * Gathers device, screen, network and app identifiers from Android system services, secure
 * settings and the ng helper, and packs them into org.json objects for request bodies.
 * buildDeviceInfo and buildLocalDeviceInfo call the single-value getters in a fixed order. They
 * differ only in where the ip and ua fields come from. buildAppInfo, buildVersionInfo and
 * buildAidArray build smaller payloads. Instance methods read the application Context captured at
 * construction, while the static helpers look it up from MyApplication on every call. Most getters
 * catch their own failures, so callers usually get "", null or a default value rather than an
 * exception.
 */
package com.talsalin.browser.netinterface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.utils.ChannelHelper;
import com.talsalin.browser.utils.ClearDataStore;
import com.talsalin.browser.utils.DeviceUtils;
import com.talsalin.browser.utils.NetworkUtils;
import com.talsalin.browser.utils.ScreenUtils;
import com.umeng.binding.ng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfo {
    public static final String KEY_IMEI = "imei";
    public static final String KEY_IMEI_ORI = "imeiori";
    public static final String KEY_ANID = "anid";
    public static final String KEY_ANID_ORI = "anidori";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_OS = "os";
    public static final String KEY_NETWORK = "network";
    public static final String KEY_IP = "ip";
    public static final String KEY_UA = "ua";
    public static final String KEY_DENSITY = "density";
    public static final String KEY_IMSI = "imsi";
    public static final String KEY_MACORI = "macori";
    public static final String KEY_SCREEN_ORIENTATION = "screen_orientation";
    public static final String KEY_DEVICE_SIZE = "device_size";
    public static final String KEY_OS_VERSION = "os_version";
    public static final String KEY_OPERATOR = "operator";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_APP_VER = "appver";
    public static final String KEY_PKNAME = "pkname";
    public static final int OS_TYPE = 1;
    public static final String KEY_AID = "aid";
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_KEYWORDS = "keywords";
    public static final String KEY_PAGE_INDEX = "page_index";
    public static final String KEY_PAGE_SIZE = "page_size";

    /**
     * Sent as the aid of the single item that buildAidArray produces.
     */
    public static final int AID_VALUE = 319;//广告id
    public static final String EMPTY_VALUE = "";
    public static final int ZERO_VALUE = 0;
    /**
     * 本机地址
     */
    public static final String LOCALHOST_IP = "127.0.0.1";
    public static final String MD5_ALGORITHM = "MD5";

    /**
     * getUserAgent fills the three %s slots in order with OS version, model and build ID. The rest
     * of the string is fixed, so only those three parts vary between devices.
     */
    static final String USER_AGENT_TEMPLATE = "Mozilla/5.0 (Linux; Android %s; %s Build/%s)"
            +" AppleWebKit/537.36"
            +" (KHTML, like Gecko) Chrome/46.0.2490.76 Mobile Safari/537.36";
    private final Context context;

    {
        // Instance initializers run before any constructor body, so a DeviceInfo can only be
        // created once MyApplication has its instance. Every DeviceInfo then shares that same
        // application Context.
        context = MyApplication.getInstance();
    }

    public String getImei() {
        return ng.w(context);
    }

    public String getDensity() {
        return String.valueOf(ScreenUtils.getDensity());
    }

    public static String getScreenSize() {
        // Joins width and height with '*'. For example, a 1080 by 1920 display gives "1080*1920".
        // Both values are read again from the default display on every call.
        return getScreenWidth() + "*" + getScreenHeight();
    }

    public String getHashedImei() {
        // Hashes the same value getImei returns. md5 maps null or empty input to "", so a missing
        // value becomes "" rather than a digest.
        return md5(ng.w(context));
    }

    public String getModel() {
        return ng.K();
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        // Goes through MyApplication instead of the context field, but both refer to the same
        // application object.
        String android_id = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return android_id;
    }

    public String getHashedAndroidId() {
        return md5(getAndroidId());
    }

    public JSONObject buildAppInfo() {
        JSONObject override = new JSONObject();
        // If a put fails, the failure is only logged and the partly filled object is still
        // returned.
        try {
            override.put(KEY_APP_VER, DeviceUtils.getVersionName());
            override.put(KEY_PKNAME, context.getPackageName());
        } catch (Exception e) {
            Log.v("appinfo_debug", "ex1111" + e.toString());
        }
        return override;
    }

    public JSONObject buildVersionInfo() {
        JSONObject override = new JSONObject();
        try {
            // The float version code is truncated to int before formatting, so 12.0f is sent as
            // "12" with no decimal part.
            override.put(KEY_APP_VER, Integer.toString((int) getVersionCode()));
        } catch (Exception ignore) {
        }

        return override;
    }

    public String getVersionName() {
        return ng.m();
    }

    public float getVersionCode() {
        return ng.n();
    }

    public String getChannel() {
        String channel = ChannelHelper.getChannel(MyApplication.getInstance());
        return channel;
    }

    public JSONObject buildDeviceInfo() {
        // All puts share one try block and run in order. If one throws, every later key is left
        // out and the partial object is returned. org.json's put removes a key when its value is
        // null, so a null IMSI or MAC simply leaves that field absent.
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put(KEY_IMEI, getHashedImei());
            deviceInfo.put(KEY_IMEI_ORI, getImei());
            deviceInfo.put(KEY_ANID, getHashedAndroidId());
            deviceInfo.put(KEY_ANID_ORI, getAndroidId());
            deviceInfo.put(KEY_PLATFORM, getModel());
            deviceInfo.put(KEY_OS, OS_TYPE);
            deviceInfo.put(KEY_NETWORK, NetworkUtils.getInstance().getNetworkType());
            // fetchExternalIp blocks on an HTTP request, so this builder takes as long as that
            // request. Android refuses network access on the main thread with a runtime exception,
            // and the catch below would then return an object without this key and all keys after
            // it.
            deviceInfo.put(KEY_IP, fetchExternalIp());
            deviceInfo.put(KEY_UA, ClearDataStore.getUserAgent());
            deviceInfo.put(KEY_DENSITY, ScreenUtils.getDensity());
            deviceInfo.put(KEY_IMSI, getImsi());
            deviceInfo.put(KEY_MACORI, getMacAddress2());
            // Always the constant 1; the value is not read from the display.
            deviceInfo.put(KEY_SCREEN_ORIENTATION, 1);
            deviceInfo.put(KEY_DEVICE_SIZE, getScreenSize());
            deviceInfo.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
            deviceInfo.put(KEY_OPERATOR, getOperatorType());
            deviceInfo.put(KEY_BRAND, Build.BRAND);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }


    /**
     * Uses the same keys in the same order as buildDeviceInfo. Here ip comes from the local
     * network interfaces and ua from the getUserAgent template, so no network request is made.
     */
    public JSONObject buildLocalDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put(KEY_IMEI, getHashedImei());
            deviceInfo.put(KEY_IMEI_ORI, getImei());
            deviceInfo.put(KEY_ANID, getHashedAndroidId());
            deviceInfo.put(KEY_ANID_ORI, getAndroidId());
            deviceInfo.put(KEY_PLATFORM, getModel());
            deviceInfo.put(KEY_OS, OS_TYPE);
            deviceInfo.put(KEY_NETWORK, NetworkUtils.getInstance().getNetworkType());
            deviceInfo.put(KEY_IP, getLocalIp());
            deviceInfo.put(KEY_UA, getUserAgent());
            deviceInfo.put(KEY_DENSITY, ScreenUtils.getDensity());
            deviceInfo.put(KEY_IMSI, getImsi());
            deviceInfo.put(KEY_MACORI, getMacAddress2());
            deviceInfo.put(KEY_SCREEN_ORIENTATION, 1);
            deviceInfo.put(KEY_DEVICE_SIZE, getScreenSize());
            deviceInfo.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
            deviceInfo.put(KEY_OPERATOR, getOperatorType());
            deviceInfo.put(KEY_BRAND, Build.BRAND);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImsi() {
        String imsi = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Without phone permission this call can throw; the catch keeps the initial "". When
            // no subscriber ID is available it can return null, which is passed through as is.
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception e) {
        }
        return imsi;
    }

    @SuppressLint("HardwareIds")
    public String getMacAddress2() {
        String mac = "";
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // Any failure here, such as a null manager or null connection info, leaves the initial
            // "" as the result.
            mac = wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
        }
        return mac;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getNetworkType() {
        // There are only three results. Wi-Fi gives "2". A mobile link whose IMSI starts with one
        // of the listed prefixes gives "1". Everything else gives "99", including a mobile link
        // with an unreadable IMSI or a different prefix.
        int type = NetworkUtils.getInstance().getConnectionType(MyApplication.getInstance());
        TelephonyManager telManager = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        Log.v("netType", "type = " + type);
        if (type == NetworkUtils.TYPE_WIFI) {
            return "2";
        } else if (type == NetworkUtils.TYPE_MOBILE) {
            String imsi = null;
            try {
                imsi = telManager.getSubscriberId();
            } catch (Exception ignore) {

            }
            if (imsi != null) {
                Log.v("netType", "1111imsi = " + imsi);
                if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                    return "1";
                } else if (imsi.startsWith("46001")) {
                    return "1";
                } else if (imsi.startsWith("46003")) {
                    return "1";
                } else {
                    Log.v("netType", "2222 = ");
                    return "99";
                }
            } else {
                Log.v("netType", "3333 = ");

                return "99";
            }

        } else {
            return "99";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public int getOperatorType() {
        // Starts at 2, which is also the value for the 46001 prefix. An unreadable IMSI or an
        // unmatched prefix therefore reports the same value as that prefix.
        int operator = 2;
        //IMSI-国际移动用户识别码
        String imsi = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        //获取手机IMSI码
        try {
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception e) {
        }
        System.out.println(imsi);

        // Example: an IMSI beginning with 46003 fails the first two tests and sets operator to 3.
        if (imsi != null && (imsi.startsWith("46000") || imsi.startsWith("46002"))) {
            //中国移动
            operator = 1;
        } else if (imsi != null && imsi.startsWith("46001")) {
            //中国联通
            operator = 2;
        } else if (imsi != null && imsi.startsWith("46003")) {
            //中国电信
            operator = 3;
        }
        return operator;
    }

    public String getEmptyValue() {
        return EMPTY_VALUE;
    }

    public static JSONArray buildAidArray() {
        // Always holds exactly one item. Its keywords field is empty and both page fields are
        // zero.
        JSONArray json = new JSONArray();
        try {
            JSONObject item = new JSONObject();
            item.put(KEY_AID, AID_VALUE);
            // Width and height here come from ScreenUtils, not from this class's getScreenWidth
            // and getScreenHeight.
            item.put(KEY_WIDTH, ScreenUtils.getScreenWidth());
            item.put(KEY_HEIGHT, ScreenUtils.getScreenHeight());
            item.put(KEY_KEYWORDS, EMPTY_VALUE);
            item.put(KEY_PAGE_INDEX, ZERO_VALUE);
            item.put(KEY_PAGE_SIZE, ZERO_VALUE);
            json.put(item);
        } catch (Exception ignore) {
        }
        return json;
    }

    public static String getLocalIp() {
        String ip = null;
        Enumeration<NetworkInterface> nis = null;
        try {
            nis = NetworkInterface.getNetworkInterfaces();
            // The break below leaves only the inner loop, so the outer loop keeps going. A later
            // interface with a matching address overwrites ip. The result is the first
            // non-loopback IPv4 address of the last interface that has one, or null if none does.
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> inets = ni.getInetAddresses();
                while (inets.hasMoreElements()) {
                    InetAddress inetAdress = inets.nextElement();
                    // Skips IPv6 addresses and the exact loopback string; any other IPv4 address
                    // qualifies.
                    if (!(inetAdress instanceof Inet6Address) && !LOCALHOST_IP.equals(inetAdress.getHostAddress())) {
                        ip = inetAdress.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * Makes one blocking GET request, reads the whole response into one string and extracts the
     * text between a marker and the next ']'. Any non-200 status, IOException or missing marker
     * leaves the result as "".
     */
    public static String fetchExternalIp() {
        String externalIp = "";
        BufferedReader in = null;
        try {
            URL infoUrl = new URL("http://1212.ip138.com/ic.asp");
            HttpURLConnection connection = (HttpURLConnection) infoUrl.openConnection();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inStr = connection.getInputStream();

                in
                        = new BufferedReader(
                        new InputStreamReader(inStr, "gb2312"));
                StringBuilder strBuilder = new StringBuilder();
                String line = null;
                while ((line = in.readLine()) != null) {
                    strBuilder.append(line);
                }
                inStr.close();
                //匹配出ip
                int start = strBuilder.indexOf("\uff1a[");
                if (start >= 0) {
                    String result = strBuilder.toString().substring(start);
                    int end = result.indexOf("]");
                    // result always starts with the two marker characters, so end is either -1
                    // when no ']' follows, which keeps "", or at least 2. An end of 2 yields an
                    // empty string.
                    if (end >= 2) {
                        externalIp = result.substring(2, end);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return externalIp;
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) MyApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels;
    }

    public static String getUserAgent() {
        String versionRelease = DeviceUtils.getOsVersion();

        String buildId = Build.ID;

        String model = DeviceUtils.getModel();

        // Example: OS version "10", model "M" and build ID "B" produce "Mozilla/5.0 (Linux;
        // Android 10; M Build/B)" followed by the fixed browser suffix.
        return String.format(USER_AGENT_TEMPLATE, versionRelease, model, buildId);
    }

    public static String md5(final String phone) {
        // Both null and "" return "" here, so no digest of an empty string is ever produced.
        if (TextUtils.isEmpty(phone)) {
            return "";
        }

        try {
            MessageDigest md = MessageDigest.getInstance(MD5_ALGORITHM);
            // getBytes uses the platform default charset, so the digest depends on that encoding
            // for non-ASCII input.
            byte[] buff = md.digest(phone.getBytes());

            StringBuilder sb = new StringBuilder("");

            for (int i = 0; i < buff.length; i++) {
                // Masking with 0xFF turns a signed byte such as -1 into 255, giving "ff" instead
                // of "ffffffff". Padding turns 0x0a's "a" into "0a", so the result is always 32
                // lowercase hex characters.
                String tmp = Integer.toHexString((buff[i] & 0xFF));
                if (tmp.length() == 1) {
                    tmp = "0" + tmp;
                }
                sb.append(tmp);
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when the MD5 algorithm is unavailable.
        return "";
    }
}
