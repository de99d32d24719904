/*
 * Prompt asking whether a web origin may use geolocation, reporting the answer to a
 * GeolocationPermissionsCallback. The checkbox starts checked, and its state is passed to the
 * callback as the flag that makes the choice persistent. initListeners installs three listeners.
 * Either button invokes the callback with the origin, the answer and the checkbox state; it shows
 * a toast only when the choice is remembered, then dismisses. Only the positive button also
 * records the location agreement in AppSettings.
 */
package com.umeng.binding;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.utils.AppSettings;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

public class GeolocationPermissionDialog extends CheckablePromptDialog {
    /**
     * The origin and callback that this instance reports to.
     */
    private GeolocationPermissionsCallback callback;
    private String origin;

    @Override
    public void setMessage(String message) {
        this.messageView.setText(message);
    }

    public GeolocationPermissionDialog(Context context, String origin, GeolocationPermissionsCallback callback) {
        super(context);
        this.origin = origin;
        this.callback = callback;
        // Remembering the choice is the default, so a plain Allow or Deny is retained unless the
        // user unchecks the box.
        this.checkBox.setChecked(true);
    }

    @Override
    public void initListeners() {
        this.buttonClickListener = new View.OnClickListener() {
            // Reads the checkbox directly at click time, so the retain flag sent to the callback
            // is the box's visible state.
            private void setChecked(boolean allow) {
                boolean isChecked = GeolocationPermissionDialog.this.checkBox.isChecked();
                if (isChecked) {
                    showFeedback(allow);
                }
                GeolocationPermissionDialog.this.callback.invoke(GeolocationPermissionDialog.this.origin, allow, isChecked);
                GeolocationPermissionDialog.this.dismiss();
            }

            private void showFeedback(boolean allow) {
                Toast.makeText(MyApplication.requireInstance(), allow ? R.string.geolocation_permissions_prompt_toast_allowed : R.string.geolocation_permissions_prompt_toast_disallowed, 1).show();
            }

            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.negative) {
                    setChecked(false);
                } else if (id == R.id.positive) {
                    // The agreement is saved before the callback runs; denying leaves the setting
                    // untouched.
                    AppSettings.setAgreeLocation();
                    setChecked(true);
                }
                GeolocationPermissionDialog.this.dialog.dismiss();
            }
        };
        this.checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Keeps rememberChoice in step with the checkbox whenever its checked state
                // changes.
                GeolocationPermissionDialog.this.rememberChoice = isChecked;
            }
        };
        this.checkBoxClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GeolocationPermissionDialog geolocationPermissionDialog = GeolocationPermissionDialog.this;
                // Toggles from rememberChoice rather than from the checkbox, then pushes the new
                // value back onto the box.
                boolean checked = !geolocationPermissionDialog.rememberChoice;
                geolocationPermissionDialog.rememberChoice = checked;
                geolocationPermissionDialog.checkBox.setChecked(checked);
            }
        };
    }
}
