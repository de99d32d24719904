/*
 * Shows the prompt that asks whether a page origin may use the device location, keeping the
 * current dialog in one static field. showPermissionPrompt builds and shows a new dialog, replaces
 * that field and registers the dialog with DialogManager. The shared dismiss listener unregisters
 * it, and dismissDialog closes it if it is still showing.
 */
package com.umeng.binding;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.utils.DialogManager;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

public class GeolocationPermissionHelper {

    private static GeolocationPermissionDialog permissionDialog;

    private static final String SCHEME_HTTP = "http";

    private static final String SEPARATOR = ":";

    private static DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (dialog instanceof BaseDialog) {
                DialogManager.getInstance().untrackDialog((BaseDialog) dialog);
            }
        }
    };

    private static void clearDialogReference() {
        if (permissionDialog != null) {
            permissionDialog = null;
        }
    }

    public static void dismissDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    private static String buildPromptMessage(String origin) {
        try {
            final Uri orginuri = Uri.parse(origin);
            final String scheme = orginuri.getScheme();
            // For a scheme starting with "http", splitting at the first colon leaves "//" followed
            // by host, port and path, and substring(2) removes the slashes, so the prompt shows
            // the origin without its scheme.
            if (scheme.startsWith(SCHEME_HTTP)) {
                final String[] array = origin.split(SEPARATOR, 2);
                final String secondoriginarray = array[1];
                final String prompto = secondoriginarray.substring(2);
                origin = prompto;
            }
        } catch (Exception ex) {
        }
        final String message = String.format(MyApplication
                .requireInstance().getResources()
                .getString(R.string.geolocation_permissions_prompt_message), origin);
        return message;
    }

    public static void showPermissionPrompt(Context context, String origin,
                                            GeolocationPermissionsCallback callback) {
        permissionDialog = new GeolocationPermissionDialog(context, origin,
                callback);
        final String message = buildPromptMessage(origin);
        permissionDialog.setMessage(message);
        permissionDialog
                .setCheckboxText(R.string.geolocation_permissions_prompt_remember);

        permissionDialog.setNegativeButton(
                R.string.geolocation_permissions_prompt_dont_share, null);
        permissionDialog.setPositiveButton(R.string.geolocation_permissions_prompt_share,
                null);
        permissionDialog.setOnDismissListener(dismissListener);
        // The dialog is tracked only after build().show() returns; the dismiss listener set above
        // is what untracks it.
        permissionDialog.build().show();
        DialogManager.getInstance().trackDialog(permissionDialog);
    }

}
