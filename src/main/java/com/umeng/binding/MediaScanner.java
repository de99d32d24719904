package com.umeng.binding;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemProperties;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.talsalin.browser.MainActivity;
import com.talsalin.browser.MyApplication;
import com.talsalin.browser.barlibrary.ManufacturerUtils;
import com.talsalin.browser.multitab.UserAgent;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.PreferenceUtil;
import com.talsalin.browser.utils.UrlParamUtils;
import com.tencent.smtt.sdk.WebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class MediaScanner {


    public static final String OP00 = "OP00";
    public static final String OP01 = "OP01";
    public static final String OP02 = "OP02";
    public static final String OP03 = "OP03";

    public static final String OPERATOR_CT = "ct";
    public static final String OPERATOR_CU = "cu";
    public static final String OPERATOR_CMCC_DEEP = "cmcc_deep";
    public static final String OPERATOR_CMCC_AWARENESS = "cmcc_strategy";
    public static final String OPERATOR_CMCC_COOPERATION = "cmcc_cooperation";
    public static final String OPERATOR_CMCC_NO_VALUE = "NO_VALUE";
    private static final String OPERATOR_PROPERTY = "ro.operator.optr";
    public static final String OPERATOR_CMCC_YES = "yes";
    private static final String MANUFACTURER_PROPERTY = "ro.product.manufacturer";
    private static final String GIONEE_MANUFACTURER = "GIONEE";
    private static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";
    private static final String GET_METHOD = "get";
    private static final String GIONEE_ROM_VERSION = "gionee rom";
    private static final String VALUE_CMCC_YES = "yes";
    private static final int MIN_AVAILABLE_STORAGE = 20971520;  // 20MB = 20 * 1024 * 1024

    /**
     * Matches the 15 chars that generateFakeImei produces.
     */
    private static final int IMEI_LENGTH = 15;
    private static final int PACKAGE_INFO_FLAGS = 0;
    /**
     * Equals CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY (1 | 2), the combination used for the
     * WebView package context.
     */
    private static final int APPLICATION_CONTEXT_FLAGS = 3;
    private static final String HASH_ALGORITHM = "SHA-1";
    private static final String IMEI_PROPERTY = "persist.radio.imei";
    private static final String CHARSET_ISO_8859_1 = "iso-8859-1";
    private static final String OFFICIAL = "official";

    private static String sVersionName;
    private static String sCachedString;
    /**
     * filed for get the imei.
     */
    private static final String PERM_ALERT_PROPERTY = "ro.gn.sys_perm_alert.support";
    private static final String IMEI_Y3_PROPERTY = "persist.sys.imei_for_y3";
    private static final String IMEI1_Y3_PROPERTY = "persist.sys.imei1_for_y3";
    private static final String IMEI_PROP_3 = "persist.radio.imei";
    private static final String IMEI1_PROPERTY = "persist.radio.imei1";
    private static final String INVALID_IMEI_1 = "000000000000001";
    private static final String INVALID_IMEI_0 = "000000000000000";
    /**
     * *************** for record log info ************
     */
    private static final String TAG = "PlatformUtils";
    private static final int NEW_VERSION_CODE = 100;

    private static final String NO_WALLPAPER = "ro.gn.nowallpaper";
    private static final String NAVIL = "ro.gn.navil.lock.scrn";
    private static final String DEFAULT_VERSION_NAME = "4.0.0";
    private static final String PHONE = "Phone";
    private static final String EXT_MODEL_PROP = "ro.gn.extmodel";
    private static final String PRODUCT_MODEL_PROP = "ro.product.model";
    private static final String ROM_VERSION_PROP = "ro.gn.gnromvernumber";

    /**
     * 获取Mac地址
     *
     * @param context
     * @return
     */
	public static String getMacAddress3(Context context) {

		String mac = null;
		int sdkVersion = Build.VERSION.SDK_INT;
		// Choice of source depends on SDK level: below 23 the WifiManager value, 23 the sysfs
		// files, 24 and up network interfaces first, then busybox output.
		if (sdkVersion < 23) {
			mac = getWifiMacAddress(context);
		} else if (sdkVersion >= 23 && sdkVersion < 24) {
			mac = getWlanMacAddress(context);
		} else if (sdkVersion >= 24) {
			// getLocalMacAddress runs twice when it succeeds, once for the test and once for the
			// value.
			if (!TextUtils.isEmpty(getLocalMacAddress())) {
				mac = getLocalMacAddress();
			} else if (!TextUtils.isEmpty(getMacAddressFromInterfaces())) {
				mac = getMacAddressFromInterfaces();
			} else {
				// Never null: busybox yields "网络异常" when no line matches, or the lines read so far
				// when the command throws.
				mac = getMacFromBusybox();
			}
		}
		LogUtils.warn("", "mac；" + mac);
		return mac;
	}

	/**
	 * 根据以太网卡 获取 本地Mac
	 *
	 * @return
	 */
	public static String getLocalMacAddress() {
		String macAddress = null;
		try {
			// getByInetAddress throws for a null address and getHardwareAddress may return null.
			// Both end in the catch below, so this method returns null rather than throwing.
			NetworkInterface networkInterface = NetworkInterface
					.getByInetAddress(getLocalInetAddress());
			byte[] addr = networkInterface.getHardwareAddress();
			StringBuffer buf = new StringBuffer();
			for (int i = 0; i < addr.length; i++) {
				if (i != 0) {
					buf.append(':');
				}
				buf.append(String.format("%02X", addr[i] & 0xff));
			}
			macAddress = buf.toString().toUpperCase();
		} catch (Exception e) {
		}
		return macAddress;
	}

	/**
	 * 获取手机的ipv4 的inetaddress对象
	 *
	 * @return
	 */
	private static InetAddress getLocalInetAddress() {
		InetAddress ip = null;
		try {
			Enumeration<NetworkInterface> en_netInterface = NetworkInterface
					.getNetworkInterfaces();
			while (en_netInterface.hasMoreElements()) {
				Enumeration<InetAddress> enumIpAddr = en_netInterface
						.nextElement().getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					ip = enumIpAddr.nextElement();
					// Keeps the first address that is not loopback and has no ':', i.e. the first
					// IPv4 address. Every rejected candidate is reset to null so the outer loop
					// only stops on a real match.
					if (!ip.isLoopbackAddress()) {
						if (ip.getHostAddress().indexOf(":") == -1) {
							break;
						} else {
							ip = null;
						}
					} else {
						ip = null;
					}
				}
				if (ip != null) {
					break;
				}
			}
		} catch (SocketException e) {

			e.printStackTrace();
		}
		// Null when no interface has a non-loopback IPv4 address or enumeration fails.
		return ip;
	}

	public static String getMacAddressFromInterfaces() {
		Enumeration<NetworkInterface> nis = null;
		try {
			nis = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		if (nis == null)
			return null;

		// Returns the first interface with a non-empty hardware address, in enumeration order;
		// interfaces that throw are skipped.
		while (nis.hasMoreElements()) {
			NetworkInterface networkInterface = nis.nextElement();
			try {
				byte[] mac = networkInterface.getHardwareAddress();
				String macAddress = formatMacBytes(mac);
				if (macAddress != null) {
					return macAddress;
				}
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private static String formatMacBytes(byte[] macBytes) {
		if (macBytes == null || macBytes.length == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (byte a : macBytes) {
			// For a Byte, %02X prints the unsigned value, so {0x00, 0x1A, (byte) 0xFF} becomes
			// "00:1A:FF" after the trailing colon is removed.
			sb.append(String.format("%02X:", a));
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	public static String getWifiMacAddress(Context context) {
		// WIFI
		WifiManager wm = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		String macAddress = "";
		try {
			macAddress = wm.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
		}
		return macAddress;
	}

	public static String getMacFromBusybox() {
		String result = readCommandLine("busybox ifconfig", "HWaddr");
		if (result == null) {
			return "网络异常";
		} else {
			if (result.length() > 0 && result.contains("HWaddr")) {
				// Skips the 6 chars of "HWaddr" and drops the line's last char. Any space before
				// the address is kept, so "HWaddr 00:11:22:33:44:55 " yields " 00:11:22:33:44:55".
				return result.substring(result.indexOf("HWaddr") + 6,
						result.length() - 1);
			} else {
				return result;
			}
		}
	}

	// 返回第一条包含filter的输出行，读到结尾时返回null，出错时返回已读到的内容
	private static String readCommandLine(String command, String filter) {
		String s = "";
		try {
			Process p = Runtime.getRuntime().exec(command);
			InputStreamReader ir = new InputStreamReader(p.getInputStream());
			BufferedReader input = new BufferedReader(ir);
			String str = null;
			while ((str = input.readLine()) != null) {
				if (str.contains(filter)) {
					return str;
				} else {
					// Non-matching lines are joined with no separator. That joined text is only
					// returned when the command throws.
					s += str;
				}
			}
			return null;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

    /**
     * 返回 经度;纬度
     */
    public static String getDeviceInfoSeparated() {
		String longitude = String.valueOf(PreferenceUtil.getLongitude());
		String latitude = String.valueOf(PreferenceUtil.getLatitude());
        // Longitude comes first; "120.1" and "30.2" give "120.1;30.2". Unset preferences are
        // concatenated as they are.
        return longitude + ";" + latitude;
    }

    /**
     * 返回 经度%纬度
     */
    public static String getDeviceInfoPercent() {

        String longitude = String.valueOf(PreferenceUtil.getLongitude());
		String latitude = String.valueOf(PreferenceUtil.getLatitude());
        return longitude + "%" + latitude;
    }

    public static String getWlanMacAddress(Context context) {
        // Only below SDK 23 is WifiManager asked first, and only when ACCESS_WIFI_STATE is
        // granted; otherwise the sysfs files are read.
        if (Build.VERSION.SDK_INT < 23) {
            String macAddress = getWifiMacAddressIfPermitted(context);
            if (!TextUtils.isEmpty(macAddress)) {
                return macAddress;
            }
        }

        String macAddress = "";

        String val;
        try {
            Process pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            String line = "";
            // Takes only the first line of the wlan0 file, trimmed.
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macAddress = line.trim();

                    break;
                }
            }
        } catch (Exception ex) {
            macAddress = "";
            LogUtils.debug("----->NetInfoManager", "getMacAddress:" + ex.toString());
        }

        if (macAddress == null
                || "".equals(macAddress)) {

            try {
                val = readFileToString("/sys/class/net/eth0/address");
                // Keeps 17 chars, six two-digit hex groups and five colons. A shorter file throws,
                // is caught, and leaves macAddress empty.
                macAddress = val.toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.debug("----->NetInfoManager", "getMacAddress:" + e.toString());
            }
        }
        return macAddress;
    }

    private static String readFileToString(String path) throws Exception {
        FileReader fr = new FileReader(path);
        String val = readAll(fr);
        fr.close();
        return val;
    }

    private static String readAll(Reader rd) throws Exception {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        int cnt;
        while ((cnt = rd.read(buf)) >= 0) {
            sb.append(buf, 0, cnt);
        }
        return sb.toString();
    }

    private static final String EMPTY_STRING = "";

    private static boolean hasWifiStatePermission(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            LogUtils.debug("----->NetInfoManager", "isAccessWifiStateAuthorized:access wifi state is enabled");
            return true;
        } else {
            return false;
        }
    }

    private static String getWifiMacAddressIfPermitted(Context context) {
        String macAddress = EMPTY_STRING;
        if (hasWifiStatePermission(context)) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);

            try {
                macAddress = wm.getConnectionInfo().getMacAddress();
            } catch (Exception ex) {
                macAddress = EMPTY_STRING;
                LogUtils.debug("----->NetInfoManager", "getMacAddress0:" + ex.toString());
            }
        }

        return macAddress;
    }

    public static String orUnavailable(String s) {
        String ret = null;
        // Null and empty both become "unavailable", so callers never get an empty value from
        // getBrand or getSerial.
        if (!TextUtils.isEmpty(s)) {
            ret = s;
        } else {
            ret = "unavailable";
        }
        return ret;
    }

    private static boolean isOperatorMatch(String scDetail) {
        return false;
    }

    public static boolean isDebugBuild() {
        return false;
    }

    public static boolean isPreloaded(String packageName) {
        return false;
    }

    public static boolean isAvailable() {
        return true;
    }

    private static String sha1Hex(String rawStr) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = rawStr.getBytes("iso-8859-1");
            // Hashes rawStr.length() bytes. This equals bytes.length because ISO-8859-1 encodes
            // each char as exactly one byte.
            messagedigest.update(bytes, 0, rawStr.length());
            byte[] sha1hash = messagedigest.digest();
            return bytesToHex(sha1hash);
        } catch (Exception e) {
        }
        // Reached when hashing throws, including a null input, so callers must accept a null hash.
        return null;
    }

    /**
     * 字节转16进制字符
     *
     * @param bytes
     * @return
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed; adding 256 maps them to 0..255, so byte -5 becomes 251 and
            // prints as "fb".
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            // Pads single-digit values so every byte takes two chars; byte 10 prints as "0a", not
            // "a".
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

    private static long getAvailableBytes(String path) {
        StatFs fs = new StatFs(path);
        // The cast to long comes before the multiply so the product cannot overflow int; 4096-byte
        // blocks times 1,000,000 free blocks is 4,096,000,000, which is above Integer.MAX_VALUE.
        return (long) fs.getBlockSize() * fs.getAvailableBlocks();
    }

    public static boolean hasAvailableSpace(String path, long size) {
        long available = getAvailableBytes(path);
        // Keeps a 20 MB reserve; with 104857600 bytes free, 104857600 - 20971520 = 83886080, so
        // any size up to 83886080 fits. Zero or negative free space always gives false.
        return available > 0L && available - MIN_AVAILABLE_STORAGE >= size;
    }

    public static String getPackageName2() {
        return MyApplication.getContext().getPackageName();
    }

    /**
     * Builds "35" plus 13 digits, 15 chars in all, each digit being a Build field's length mod 10;
     * a BRAND of length 12 contributes '2'. The result is fixed for a given build, so devices with
     * the same Build fields get the same value.
     */
    private static String generateFakeImei() {
        String deviceInfo = "";
        deviceInfo += "35";
        deviceInfo += Build.BOARD.length() % 10;
        deviceInfo += Build.BRAND.length() % 10;
        deviceInfo += Build.CPU_ABI.length() % 10;
        deviceInfo += Build.DEVICE.length() % 10;
        deviceInfo += Build.DISPLAY.length() % 10;
        deviceInfo += Build.HOST.length() % 10;
        deviceInfo += Build.ID.length() % 10;
        deviceInfo += Build.MANUFACTURER.length() % 10;
        deviceInfo += Build.MODEL.length() % 10;
        deviceInfo += Build.PRODUCT.length() % 10;
        deviceInfo += Build.TAGS.length() % 10;
        deviceInfo += Build.TYPE.length() % 10;
        deviceInfo += Build.USER.length() % 10;
        return deviceInfo;
    }

    public static boolean isGionee() {
        return isManufacturer(GIONEE_MANUFACTURER);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isManufacturer(String manufacturer) {
        boolean result = false;
        if (manufacturer != null && !"".equals(manufacturer)) {
            try {
                String prop = ManufacturerUtils.getSystemProperty(MANUFACTURER_PROPERTY);
                // Compares case-insensitively in the default locale; a null or empty argument
                // always gives false.
                result = manufacturer.toLowerCase(Locale.getDefault()).equals(prop.toLowerCase(Locale.getDefault()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getOsVersionPrefix() {
        String osVersion = getOsVersion();
        if (TextUtils.isEmpty(osVersion)) {
            return osVersion;
        } else {
            // Keeps at most three chars: "8.1.0" gives "8.1", "10" stays "10".
            return osVersion.length() >= 3 ? osVersion.substring(0, 3) : osVersion;

        }
    }

    public static boolean isCmccAny() {
        return isOperatorMatch(OPERATOR_CMCC_AWARENESS)
                || isOperatorMatch(OPERATOR_CMCC_DEEP)
                || isOperatorMatch(OPERATOR_CMCC_COOPERATION);
    }

    public static boolean isCmccCooperation() {
        return isOperatorMatch(OPERATOR_CMCC_COOPERATION);
    }

    public static boolean isCmccDeep() {
        return isOperatorMatch(OPERATOR_CMCC_DEEP);
    }

    public static boolean isCmccStrategy() {
        return isOperatorMatch(OPERATOR_CMCC_AWARENESS);
    }

    public static boolean isSdkAtLeast(int sdkVersion) {
        return Build.VERSION.SDK_INT >= sdkVersion;
    }

    public static boolean isLegacyDevice() {
        return false;
    }

    public static String getAppVersion() {
        try {

            String versionName = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0).versionName;
            return versionName.substring(0, versionName.lastIndexOf(""));
        } catch (Exception e) {
            return "4.0.0";
        }
    }

    public static String getVersionName() {
        try {
            sVersionName = AppSettings.getSavedVersionName();
            // A saved name takes precedence over the installed package's versionName. Any
            // exception gives "4.0.0".
            if (!TextUtils.isEmpty(sVersionName)) {
                return sVersionName;
            }
            sVersionName = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0).versionName;
            return sVersionName;
        } catch (Exception e) {
            return "4.0.0";
        }
    }

    public static int getVersionCode_() {
        try {
            int versionCode = AppSettings.getSavedVersionCode();
            // A saved code of 0 or below counts as unsaved, and the package's versionCode is read
            // instead. Any exception gives 100.
            if (versionCode > 0) {
                return versionCode;
            }
            return MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 100;
        }
    }

    public static boolean isCarrierCt() {
        return isOperatorMatch(OPERATOR_CT);
    }

    public static boolean isCarrierCu() {
        return isOperatorMatch(OPERATOR_CU);
    }

    public static String getOperator() {
        try {
            return SystemProperties.get(OPERATOR_PROPERTY);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getOperatorCode() {
        // All three CMCC operator values map to OP01, ct to OP03 and cu to OP02. Anything else,
        // including "" after a failed read, gives OP00.
        switch (getOperator()) {
            case OPERATOR_CMCC_DEEP:
            case OPERATOR_CMCC_COOPERATION:
            case OPERATOR_CMCC_AWARENESS:
                return OP01;
            case OPERATOR_CT:
                return OP03;
            case OPERATOR_CU:
                return OP02;
            default:
                return OP00;
        }
    }

    private static Object invokeMethod(String className, String methodName, Class<?>[] parameterTypes,
            Object[] args) throws Exception {
        // The class needs an accessible no-argument constructor, because a fresh instance is
        // created before every invocation.
        Class<?> clazz = Class.forName(className);
        Object instance = clazz.newInstance();
        return clazz.getMethod(methodName, parameterTypes).invoke(instance, args);
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Only the exact state "mounted" counts; read-only and other states give false, and
        // getExternalStoragePath then returns null.
        return state.equals("mounted");
    }

    public static DisplayMetrics getDisplayMetrics2() {
        return MyApplication.getContext().getResources().getDisplayMetrics();
    }

    // 获取IMEI，取不到时使用由Build信息生成的值
    public static String getDeviceId2(Context context) {
        Objects.requireNonNull(context, "context must mot be null !");
        String imei = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception ignored) {
        }
        
        try {
            // The second source is tried only when the platform TelephonyManager gave nothing.
            // Every reflective step failing is swallowed, leaving imei unchanged.
            if (imei == null || "".equals(imei)) {
                Class<?> miTm = Class.forName("miui.telephony.TelephonyManager");
                Object miuiTelephonyManager = miTm.getMethod("getDefault", new Class[0]).invoke((Object) null, new Object[0]);
                Object miuiImei = miuiTelephonyManager.getClass().getMethod("getMiuiDeviceId", new Class[0]).invoke(miuiTelephonyManager, new Object[0]);
                if (miuiImei != null) {
                    imei = miuiImei.toString();
                }
            }
        } catch (Exception ignored) {
        }
        
        // Only null falls back to the generated value; an empty string from both sources is
        // returned as it is.
        return imei == null ? generateFakeImei() : imei;
    }

    public static String getImsi() {
        TelephonyManager tm = (TelephonyManager) MyApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId() {
        return Settings.Secure
                .getString(MyApplication.getContext().getContentResolver(), Settings.System.ANDROID_ID);
    }

    public static boolean isDeviceG1605A() {
        return Build.DEVICE != null && Build.DEVICE.endsWith("G1605A");
    }

    public static String getOsReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidIdHash() {

        String plainId = getAndroidId();

        // Yields 40 lowercase hex chars (20 SHA-1 bytes), or null when the id is null or hashing
        // fails.
        return sha1Hex(plainId);
    }

    public static String getExternalStoragePath() {

        String ret = null;
        if (isExternalStorageMounted()) {
            File external = Environment.getExternalStorageDirectory();
            ret = external.getPath();
        }
        return ret;
    }


    public static void scanMediaFile(String filePath) {
        File file = new File(filePath);
        // A missing file sends nothing and returns silently.
        if (!file.exists()) {
            return;

        }
        // From SDK 24 two broadcasts go out: first a FileProvider content URI after a MediaStore
        // insert, then the file URI that every level sends.
        Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match the FileProvider declared in the manifest, or getUriForFile
            // throws.
            Uri photoUri = FileProvider.getUriForFile(MyApplication.getContext(), "com.talsalin.browser.fileprovider", file);
            intent1.setData(photoUri);

            try {
                ContentValues values = new ContentValues();

                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

                // Every file is inserted as image/jpeg whatever its real type. A failed insert is
                // logged and the broadcast still goes out.
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                MyApplication.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);

            } catch (Exception e) {
                e.printStackTrace();
            }

            MyApplication.getContext().sendBroadcast(intent1);
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Uri contentUri = Uri.fromFile(file);
        intent.setData(contentUri);
        MyApplication.getContext().sendBroadcast(intent); //正常发送广播
    }

    public static String getMainActivityClassName() {
        return MainActivity.class.getName();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getPhoneModel() {
        return getDeviceModel();
    }

    public static String getBrand() {
        return orUnavailable(Build.BRAND);
    }

    public static String getSerial() {
        return orUnavailable(Build.SERIAL);
    }

    public static String getBuildId() {
        return Build.ID;
    }

    // 把UA中的特殊字符替换为下划线
    public static String getFormattedUserAgent() {
        return UserAgent.getUserAgent().replace("(", "_").replace(")", "_").replace("/", "_").replace(" ", "_")
                .replace(";", "_").replace(",", "_").replace("-", "_");
    }

    // 读取/proc/cpuinfo中的Hardware字段
    public static String getCpuHardware() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("Hardware")) {
                    // Returns the text after the first colon with leading whitespace kept;
                    // "Hardware\t: abc" gives " abc". No matching line gives null.
                    return line.split(":")[1];
                }
            }
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static boolean isValidImei(String imei) {
        // Rejects empty values and the two placeholder values held in INVALID_IMEI_0 and
        // INVALID_IMEI_1.
        return !TextUtils.isEmpty(imei) && !imei.equals("000000000000000") && !imei.equals("000000000000001");
    }

    public static String encodeParams(Map<String, String> params, String pctEncoding) {
        String paramsEncoded = "";
        try {
            paramsEncoded = UrlParamUtils.encode(params, pctEncoding);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return paramsEncoded;
    }

    /**
     * Each call redoes the full reflective lookup, as does setWebViewNightMode.
     */
    public static boolean isWebViewNightModeSupported() {
        return getNightModeMethod() != null;
    }

    public static void setWebViewNightMode(WebView webview, boolean nightModeEnabled) {
        try {
            Method m = getNightModeMethod();
            if (m != null) {
                // invoke throws when the settings object is not an instance of the class the
                // method came from; that error is caught and only logged.
                m.invoke(webview.getSettings(), nightModeEnabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 通过反射获取系统WebView的setNightMode方法，取不到时返回null
    private static Method getNightModeMethod() {
        Method result = null;
        try {
            // AppGlobals is used to reach the Application, so no Context parameter is needed.
            final Class<?> activityThreadClass = Class.forName("android.app.AppGlobals");
            final Method application = activityThreadClass.getMethod("getInitialApplication");
            final Application context = (Application) application.invoke(null);
            // Loads the WebView package's code into its own context so its settings class can be
            // found by name. Any missing package, class or method makes this return null.
            Context webViewContext = context.createPackageContext("com.google.android.webview", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            Class<?> aClass = webViewContext.getClassLoader()
                    .loadClass("com.android.webview.chromium.ContentSettingsAdapter");
            Method m = aClass.getDeclaredMethod("setNightMode", boolean.class);
            result = m;
        } catch (Exception ignored) {
        }
        return result;
    }

    public static String getSimType(Context mContext) {
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // "0" is returned both without READ_PHONE_STATE and for a missing or unrecognised
            // IMSI, so callers cannot tell the cases apart.
            return "0";
        }
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // getSubscriberId要求READ_PHONE_STATE权限，没有权限时会抛出异常
        String IMSI;
        try {
            IMSI = tm.getSubscriberId();
        } catch (Exception ex) {
            IMSI = null;
        }

        String simType = "0";
        if (IMSI != null) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                // 中国移动
                simType = "1";

            } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                // 中国联通
                simType = "2";
            } else if (IMSI.startsWith("46003")) {
                // 中国电信
                simType = "3";
            }
        }
        return simType;
    }

    // Android 版本、SD 卡状态等以外的运营商配置占位
    private static final String CUSTOM_OPERATORS_PROPERTY = "ro.gn.custom.operators";
    private static final String SPECS_OPERATORS_PROPETY = "ro.gn.specs.operators";
    private static final String CTS_TEST = "persist.sys.cts.test";

}
