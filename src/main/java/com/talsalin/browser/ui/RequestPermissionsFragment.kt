/*
 * Ensures storage access, and on versions below Android 10 phone-state access, is in place before
 * calling Callback.onPermissionsReady on the parent fragment. onCreate runs the check, and any
 * missing permission triggers a runtime request. onRequestPermissionsResult splits the denials
 * into permissions that can still be asked for and permissions that are blocked. It then shows a
 * warning dialog that asks again, or a settings dialog that opens a vendor or generic permission
 * screen. shouldCheckPermission makes onResume repeat the check after a settings visit. Cancelling
 * either dialog finishes the activity.
 */
package com.talsalin.browser.ui

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talsalin.browser.R
import com.talsalin.browser.netinterface.DeviceInfo
import com.talsalin.browser.utils.LogUtils
import com.umeng.binding.ConfirmDialog
import com.umeng.binding.de
import java.util.Locale

/**
 * Runtime权限处理类
 */
class RequestPermissionsFragment : Fragment() {

    /**
     * Set only by the settings dialog's positive button. checkPendingPermission consumes it on the
     * next onResume, so the check runs once after the user returns from a settings screen.
     */
    private var shouldCheckPermission = false

    /**
     * True when READ_PHONE_STATE is not granted or the IMEI from DeviceInfo equals the empty
     * string. Either case keeps requestPermissions from reporting ready, on any API level.
     */
    private fun isNeedImei(): Boolean {
        val context = requireContext()
        return (ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_PHONE_STATE
        ) != PackageManager.PERMISSION_GRANTED
                || "" == DeviceInfo().getImei())
    }

    /**
     * The flag is cleared first, so later resumes without another settings visit do not repeat the
     * request.
     */
    private fun checkPendingPermission() {
        if (shouldCheckPermission) {
            shouldCheckPermission = false
            requestPermissions()
        }
    }

    private fun requestPermissions() {
        // Only API levels above LOLLIPOP go through runtime checks; lower levels are reported
        // ready at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val needImei = isNeedImei()
            val context = requireContext()
            // Ready only when both storage permissions are granted and isNeedImei is false.
            // Otherwise a request is sent with code 1 (equal to REQUEST_PERMISSION_CODE), and the
            // answer arrives in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                && !needImei
            ) {
                (parentFragment as Callback).onPermissionsReady()
            } else {
                // 针对Android 10 去掉了 Manifest.permission.READ_PHONE_STATE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Android 10 on, only storage is requested, even when isNeedImei was the
                    // sole reason for the request.
                    requestPermissions(PERMISSIONS_STORAGE, 1)
                } else {
                    requestPermissions(PERMISSIONS_STORAGE_AND_PHONE_STATE, 1)
                }
            }
        } else {
            (parentFragment as Callback).onPermissionsReady()
        }
    }

    /**
     * Generic fallback for unknown brands and for each vendor opener whose screen cannot be
     * started. It targets the system app-details page for this package through a package: URI.
     */
    private fun createAppDetailSettingIntent(): Intent {
        val localIntent = Intent()
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        localIntent.data = Uri.fromParts("package", requireContext().packageName, null)
        return localIntent
    }

    /**
     * 打开华为权限设置界面
     */
    private fun openHuaweiPermissionSettings() {
        // If the vendor component cannot be started, startActivity throws (for example
        // ActivityNotFoundException) and the generic app-details screen is opened instead.
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
            intent.component = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"
            )
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            startActivity(createAppDetailSettingIntent())
        }
    }

    /**
     * 打开魅族权限设置界面
     */
    private fun openMeizuPermissionSettings() {
        try {
            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.putExtra("packageName", "com.talsalin.browser")
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            startActivity(createAppDetailSettingIntent())
        }

    }

    /**
     * 打开小米权限设置界面
     */
    private fun openMiuiPermissionSettings() {
        // Tries PermissionsEditorActivity first, then AppPermissionsEditorActivity, and only then
        // the generic screen.
        try {
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.setClassName(
                "com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity"
            )
            intent.putExtra("extra_pkgname", requireContext().packageName)
            startActivity(intent)
        } catch (e: Exception) {
            try {
                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                )
                intent.putExtra("extra_pkgname", requireContext().packageName)
                startActivity(intent)
            } catch (ex: Exception) {
                startActivity(createAppDetailSettingIntent())
            }
        }
    }

    /**
     * 申请权限回调
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Both request sites use code 1, so this check covers the first request and any re-request
        // from the warning dialog.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            val context = requireContext()
            // blockedList holds permissions denied with no rationale to show, which the system
            // will not ask about again, plus grants that do not hold on recheck. rationaleList
            // holds denials the user can still be asked about.
            val blockedList = ArrayList<String>()
            val rationaleList = ArrayList<String>()
            // -1 means no dialog; it stays -1 only when neither list holds a storage or
            // phone-state permission.
            var dialogType: Int = -1
            permissions.forEachIndexed { i, permission ->
                LogUtils.info("NecessaryPermissionChecker", "Permissions：$permission, GrantResults：${grantResults[i]}")
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        blockedList.add(permission)
                    } else {
                        rationaleList.add(permission)
                    }
                } else if (ContextCompat.checkSelfPermission(
                        context, permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The result said granted but the current check disagrees, so the permission
                    // is treated as blocked.
                    blockedList.add(permission)
                }
            }
            //如果需要获取IMEI，但是申请READ_PHONE_STATE权限时，给用户选择拒绝,按理说只有在Android 9以下才会检测此权限
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
                && !blockedList.contains(Manifest.permission.READ_PHONE_STATE)
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            ) {
                // Below Android 10, a missing READ_PHONE_STATE counts as blocked even if it was
                // only in rationaleList. It then sits in both lists, and the rationale branch
                // below wins.
                blockedList.add(Manifest.permission.READ_PHONE_STATE)
            } else {
                // Otherwise READ_PHONE_STATE is dropped from both lists, so it neither drives a
                // dialog nor holds back onPermissionsReady. This is always the case on Android 10
                // and above.
                blockedList.remove(Manifest.permission.READ_PHONE_STATE)
                rationaleList.remove(Manifest.permission.READ_PHONE_STATE)
            }

            // Dialogs go by priority: re-askable storage, then blocked storage, then re-askable
            // phone state, then blocked phone state. Example: WRITE in rationaleList and READ in
            // blockedList gives the warning dialog with the storage message.
            var dialogTitle: String =
                getString(R.string.permission_content)
            //用户点击了拒绝，并下一次询问
            if (rationaleList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                || rationaleList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                dialogType = DIALOG_TYPE_WARNING
                dialogTitle = getString(R.string.permission_ext_storage_content)
            } else if (blockedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                || blockedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                dialogType = DIALOG_TYPE_SETTING
                dialogTitle = getString(R.string.permission_ext_storage_content)
            } else if (rationaleList.contains(Manifest.permission.READ_PHONE_STATE)) {
                dialogType = DIALOG_TYPE_WARNING
                dialogTitle = getString(R.string.permission_content)
            } else if (blockedList.contains(Manifest.permission.READ_PHONE_STATE)) {
                dialogType = DIALOG_TYPE_SETTING
                dialogTitle = getString(R.string.permission_content)
            }
            // Both dialogs are not cancelable, so the user must either finish the activity or
            // press the positive button.
            if (dialogType == DIALOG_TYPE_SETTING) {
                val dialog = ConfirmDialog(requireActivity())
                dialog.setCancelable(false)
                dialog.setTitle(R.string.dialog_deep_link_tip_title)
                dialog.setMessageText(dialogTitle)
                dialog.setNegativeButton(
                    R.string.dialog_cancel,
                    object : de() {
                        override fun a(view: View) {
                            requireActivity().finish()
                        }
                    }
                )
                dialog.setPositiveButton(
                    R.string.permission_setting,
                    object : de() {
                        override fun a(view: View) {
                            // Set before leaving so that onResume re-runs requestPermissions when
                            // the user comes back from the settings screen.
                            shouldCheckPermission = true
                            // The brand is lowercased and matched exactly, so "Redmi" and "Xiaomi"
                            // open the MIUI editor and "HONOR" and "Huawei" open the Huawei
                            // manager. Any other brand gets the generic screen.
                            val deviceName = Build.BRAND.toLowerCase(Locale.getDefault())
                            when {
                                TextUtils.equals(deviceName, "redmi")
                                        || TextUtils.equals(deviceName, "xiaomi") -> {
                                    openMiuiPermissionSettings()
                                }
                                TextUtils.equals(deviceName, "meizu") -> {
                                    openMeizuPermissionSettings()
                                }
                                TextUtils.equals(deviceName, "huawei")
                                        || TextUtils.equals(deviceName, "honor") -> {
                                    openHuaweiPermissionSettings()
                                }
                                else -> {
                                    startActivity(createAppDetailSettingIntent())
                                }
                            }
                        }
                    }
                )
                dialog.build().show()
            } else if (dialogType == DIALOG_TYPE_WARNING) {
                val dialog = ConfirmDialog(context)
                dialog.setCancelable(false)
                dialog.setTitle(R.string.dialog_deep_link_tip_title)
                dialog.setMessageText(dialogTitle)
                dialog.setNegativeButton(
                    R.string.dialog_cancel,
                    object : de() {
                        override fun a(view: View) {
                            requireActivity().finish()
                        }
                    }
                )
                dialog.setPositiveButton(
                    R.string.permission_gotit,
                    object : de() {
                        override fun a(view: View) {
                            // Only the re-askable permissions are requested again. The answer
                            // returns to this same method, so the cycle repeats until nothing is
                            // re-askable or the user cancels.
                            requestPermissions(
                                rationaleList.toTypedArray(), REQUEST_PERMISSION_CODE
                            )
                        }
                    }
                )
                dialog.build().show()
            }
            // When both lists are empty, dialogType stayed -1 and no dialog is showing, so
            // readiness is reported here. After a dialog, readiness comes from a later result or
            // resume.
            if (blockedList.size == 0 && rationaleList.size == 0) {
                (parentFragment as Callback).onPermissionsReady()
            }
        }
    }

    /**
     * Acts only when a settings visit is pending, so ordinary resumes do not send new requests.
     */
    override fun onResume() {
        super.onResume()
        checkPendingPermission()
    }

    /**
     * If everything is already granted, the parent is notified during this onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //对于Android 5.0以下的版本，在安装的时候已经默认赋予了权限
        requestPermissions()
    }

    /**
     * DIALOG_TYPE_SETTING and DIALOG_TYPE_WARNING select the two dialogs in
     * onRequestPermissionsResult.
     */
    companion object Constants {
        private const val REQUEST_PERMISSION_CODE = 1
        private const val DIALOG_TYPE_SETTING = 1
        private const val DIALOG_TYPE_WARNING = 0
        private val PERMISSIONS_STORAGE =
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        private val PERMISSIONS_STORAGE_AND_PHONE_STATE = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    /**
     * Must be implemented by the parent fragment. Every readiness path casts parentFragment to
     * this type, so any other parent makes the cast throw.
     */
    interface Callback {
        fun onPermissionsReady()
    }
}
