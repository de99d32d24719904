/*
 * Shows a sign-in dialog that asks for a user name and password for one host and realm, and passes
 * the typed values to listeners. The constructor builds the dialog right away. show() displays it,
 * and recreateDialog() rebuilds it while keeping the typed text and the focus. The listener fields
 * are read only when a button is pressed or the dialog is cancelled, so they can be set before or
 * after show(); if a listener is null, that action only closes the dialog.
 */
package com.talsalin.browser.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talsalin.browser.R;

public class HttpAuthDialog {

    private AuthCancelListener cancelListener;
    private AlertDialog dialog;
    private AuthSubmitListener submitListener;
    private final Context context;
    private final String host;
    private final String realm;
    /**
     * Both fields point at the views of the current dialog. buildDialog replaces them, so their
     * text has to be read before a rebuild.
     */
    private TextView usernameField;
    private TextView passwordField;

    public interface AuthCancelListener {
        void onCancel2();
    }

    public interface AuthSubmitListener {
        void onSubmit(String host, String realm, String username, String password);
    }

    public HttpAuthDialog(Context context, String host, String realm) {
        this.context = context;
        this.host = host;
        this.realm = realm;
        buildDialog();
    }

    private void buildDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View authenticationView = inflater.inflate(R.layout.http_authentication, null);

        usernameField = (TextView) authenticationView.findViewById(R.id.username_edit);
        passwordField = (TextView) authenticationView.findViewById(R.id.password_edit);
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done key in the password box works like the positive button:
                // performClick runs that button's handler, which submits, and the AlertDialog then
                // dismisses itself. Returning true consumes the action, and other actions fall
                // through.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    return true;
                }
                return false;
            }
        });
        CharSequence hostText = context.getText(R.string.sign_in_to);
        // The title template has every %s1 replaced by the host and every %s2 by the realm. For
        // example, the template "%s1 (%s2)" with host "a" and realm "b" gives "a (b)".
        // String.replace throws on a null replacement, so host and realm must not be null.
        String site = hostText.toString().replace("%s1", host);
        site = site.replace("%s2", realm);
        dialog =
                new AlertDialog.Builder(context).setTitle(site).setView(authenticationView)
                                .setPositiveButton(R.string.action, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        if (submitListener != null) {
                                            submitListener.onSubmit(host, realm, getUsername(), getPassword());
                                        }
                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if (cancelListener != null) {
                                    cancelListener.onCancel2();
                                }
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            // Back press or a touch outside cancels the dialog without going
                            // through the negative button, so the same callback is called here as
                            // well.
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (cancelListener != null) {
                                    cancelListener.onCancel2();
                                }
                            }
                        }).create();
        // Requests that the soft keyboard show as soon as the dialog window gets focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private String getPassword() {
        return passwordField.getText().toString();
    }

    private String getUsername() {
        return usernameField.getText().toString();
    }

    public void recreateDialog() {
        // The text and the focused view's id are read from the old dialog before buildDialog swaps
        // in new views. An id of 0 means no view had focus.
        String savedPassword = getPassword();
        String savedUsername = getUsername();
        View focused = dialog.getCurrentFocus();
        int id = focused != null ? focused.getId() : 0;

        dialog.dismiss();
        buildDialog();
        dialog.show();
        if (savedUsername != null) {
            usernameField.setText(savedUsername);
        }
        if (savedPassword != null) {
            passwordField.setText(savedPassword);
        }
        // The lookup runs after show, once the new dialog's views are in place. Without a saved
        // id, the user name box gets focus, as in show().
        if (id != 0) {
            dialog.findViewById(id).requestFocus();
        } else {
            usernameField.requestFocus();
        }
    }

    public void setCancelListener(AuthCancelListener listener) {
        cancelListener = listener;
    }

    public void setSubmitListener(AuthSubmitListener listener) {
        submitListener = listener;
    }

    public void show() {
        dialog.show();
        usernameField.requestFocus();
    }
}
