/*
 * Shows a dialog that asks the user to confirm a download, with the caller's file name prefilled
 * in an editable field and an icon that opens a folder picker. d() creates the single click
 * listener m, and f() binds the views and attaches m to the cancel, confirm and edit-icon views,
 * so d() must run before f() or those views get a null listener. On confirm, t() checks the
 * download directory, then m() validates the name through o() and settles the final name and
 * extension. It then hands the url and name to DownloadTaskManager, either directly or through a
 * second dialog that asks which extension to keep.
 */
package com.umeng.umzid.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.extended.download.DownloadPathManager;
import com.talsalin.browser.extended.download.DownloadTaskManager;
import com.talsalin.browser.ui.FileExporerActivity;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.DialogUtil;
import com.talsalin.browser.utils.FormatUtil;
import com.talsalin.browser.utils.LogUtils;
import com.talsalin.browser.utils.NetworkUtils;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.widget.ValidatorEditText;
import com.talsalin.browser.widget.downloadtrace.Util;
import com.umeng.binding.de;
import com.umeng.binding.ng;
import com.umeng.binding.td;

import java.io.File;

/**
 * Download confirmation dialog. It lets the user rename the file and open the folder picker before
 * the download starts.
 */
public class DownloadConfirmDialog extends td {
    /**
     * Passed unchanged to m() on confirm; fileName is the original name that typed edits are
     * compared against.
     */
    private String url;
    private String fileName;

    /**
     * Title view; setTitle writes to it, so it must be bound by f() first.
     */
    private TextView n;
    /**
     * Data-usage notice; w() shows or hides it together with its margin p.
     */
    private TextView o;
    /**
     * Negative (r) and positive (s) buttons; the text watcher keeps s enabled only while the name
     * field has text.
     */
    private TextView r;
    private TextView s;
    protected View j;
    protected View l;
    private View p;
    protected View k;
    /**
     * Name input; its error state decides whether m() starts a download and whether t() closes the
     * dialog.
     */
    private ValidatorEditText q;
    /**
     * Keyboard service fetched in f(); q() hides the soft input through it and does nothing while
     * it is null.
     */
    private InputMethodManager v_2;

    //取消，确定按钮的点击事件监听器
    protected View.OnClickListener m;

    /**
     * After super returns, the field shows the caller's name, and the original stays in fileName
     * for comparison.
     */
    public DownloadConfirmDialog(Context context, String url, String fileName) {
        super(context);
        this.url = url;
        this.fileName = fileName;
        // q must already be bound at this point, otherwise this throws. The cursor is moved to the
        // end of the prefilled name.
        q.setText(this.fileName);
        Editable etext = q.getText();
        Selection.setSelection(etext, etext.length());
    }

    /**
     * Fetches the keyboard service from the given context; f() calls it with a.
     */
    private InputMethodManager n(Context context) {
        return (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private boolean l(String path) {
        // An empty or null path counts as unusable. Otherwise the directory must exist and be
        // writable.
        final File configDir = !TextUtils.isEmpty(path) ? new File(path) : null;
        return (configDir != null && configDir.exists() && configDir.canWrite());
    }

    /**
     * 修改名称
     */
    private void m(final String url, final String downloadName, final ValidatorEditText et) {
        // A name left equal to the original skips every later check and downloads at once under
        // that name.
        String hintMessage = MyApplication.getInstance().getString(R.string.please_input_file_name);
        // A null result means validation failed or an error is already on screen, so nothing is
        // downloaded.
        String editedFileName = o(et, downloadName, hintMessage);
        if (TextUtils.isEmpty(editedFileName)) {
            return;
        } else if (editedFileName.equals(downloadName)) {
            DownloadTaskManager.getInstance().download(getContext(), url, downloadName.trim(), false);
            return;
        }
        // Both extensions are taken before any check so the two actions below can capture them as
        // final locals.
        String downloadNameSubfxf = Util.getExtension(downloadName);
        String editedFileNameSubfxf = Util.getExtension(editedFileName);
        String editedFileNameName = Util.getBaseName(editedFileName);
        // A blank base name is rejected with the same hint as an empty field.
        if (TextUtils.isEmpty(editedFileNameName) || TextUtils.isEmpty(editedFileNameName.trim())) {
            et.showError(hintMessage);
            return;
        }
        // Rejects names that start with dots after trimming, for example ".txt" or "..a".
        if (s(editedFileName, "\\.+.*")) {
            et.showError(MyApplication.getInstance().getString(R.string.invalidate_filename));
            return;
        }
        //使用修改后的后缀
        de fullNameAction = new de() {
            @Override
            public void a(View view) {
                // Keeps the typed extension. If none was typed, the original one is used, for
                // example "a" plus ".pdf" gives "a.pdf".
                String targetFileName = editedFileNameName;
                if (TextUtils.isEmpty(editedFileNameSubfxf)) {
                    if (TextUtils.isEmpty(downloadNameSubfxf)) {
                        targetFileName = editedFileNameName;
                    } else {
                        targetFileName = editedFileNameName + downloadNameSubfxf;
                    }
                } else {
                    targetFileName = editedFileNameName + editedFileNameSubfxf;
                }
                DownloadTaskManager.getInstance().download(getContext(), url, targetFileName.trim(), false);
            }
        };
        //保留原后缀
        de baseNameAction = new de() {
            @Override
            public void a(View view) {
                String targetFileName;
                // Ignores any typed extension. For example "b.txt" typed for "x.pdf" gives
                // "b.pdf".
                if (TextUtils.isEmpty(downloadNameSubfxf)) {
                    targetFileName = editedFileNameName;
                } else {
                    targetFileName = editedFileNameName + downloadNameSubfxf;
                }
                DownloadTaskManager.getInstance().download(getContext(), url, targetFileName.trim(), false);
            }
        };

        // When the extension changed, the user chooses which extension to keep in a second dialog.
        // This dialog closes first.
        if (r(downloadNameSubfxf, editedFileNameSubfxf)) {
            dismiss();
            // The choice of extension, and so the download itself, is left to whichever action
            // that dialog invokes.
            DialogUtil.showSuffixModifyDialog(a, baseNameAction, fullNameAction);
        } else {
            //只修改了文件名称
            String targetFileName = downloadName;
            // Here the extensions are equal, so "new.pdf" for "old.pdf" gives "new.pdf". With no
            // original extension, only the base name is used.
            if (!TextUtils.isEmpty(editedFileNameName)) {
                if (TextUtils.isEmpty(downloadNameSubfxf)) {
                    targetFileName = editedFileNameName;
                } else {
                    targetFileName = editedFileNameName + editedFileNameSubfxf;
                }
            }
            DownloadTaskManager.getInstance().download(getContext(), url, targetFileName.trim(), false);
        }
    }

    /**
     * 对话框隐藏之前输入法消失
     */
    @Override
    public void dismiss() {
        // The keyboard is hidden first, while the edit field still has a window token.
        q();
        super.dismiss();
    }

    @Override
    public void d() {
        // One listener serves all three views; t() dispatches on the view id.
        m = view -> t(view); // 取消确定按钮点击事件
    }

    @Override
    public void f() {
        // The field q must be set before the constructor's setText runs.
        j = c.findViewById(R.id.dialog_title_divider);
        k = c.findViewById(R.id.dialog_center_layout_download);
        n = c.findViewById(R.id.dialog_title);
        o = c.findViewById(R.id.download_flow);
        p = c.findViewById(R.id.margin);
        q = c.findViewById(R.id.download_file_edit);
        r = c.findViewById(R.id.negative);
        s = c.findViewById(R.id.positive);
        l = c.findViewById(R.id.dialog_bottom_divider);
        // The bottom divider is always hidden.
        l.setVisibility(View.GONE);
        v_2 = n(a);
        // Sets the data-usage notice while the views are being bound.
        w();
        r.setOnClickListener(m);
        s.setOnClickListener(m);
        // The edit icon also uses m, so t() routes it to the folder picker rather than closing the
        // dialog.
        c.findViewById(R.id.download_bg_iv_edit).setOnClickListener(m);
        // The positive button is enabled only while the field is non-empty.
        q.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {
                // Deleting the last character disables s. A name made only of spaces keeps it
                // enabled, and o() rejects that name later.
                if (!TextUtils.isEmpty(text.toString())) {
                    s.setEnabled(true);
                } else {
                    s.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });
    }

    /**
     * 验证文件名
     *
     * @return 验证通过返回编辑过的文件名, 否则产生或显示错误, 并返回null
     */
    private String o(ValidatorEditText et, String downloadName, String hintMessage) {
        // For example, "   " shows the hint and returns null. A name such as "a.txt" that already
        // carries some other error also returns null, but shows nothing new.
        String editedFileName = et.getText().toString();
        if (!TextUtils.isEmpty(editedFileName) && !FormatUtil.isBlank(editedFileName)) {
            // An error equal to the max-length hint is treated as a warning, so the name still
            // passes.
            if (TextUtils.isEmpty(et.getError()) || et.getError().equals(et.getMaxNumHint())) {
                return editedFileName;
            }
        } else {
            et.showError(hintMessage);
        }
        return null;
    }

    @Override
    public void setTitle(int resId) {
        // Throws NullPointerException if called before f() binds n.
        n.setText(resId);
    }

    public void q() {
        // Both null checks let dismiss() run even if f() never bound the views.
        if (v_2 != null && q != null) {
            v_2.hideSoftInputFromWindow(q.getWindowToken(), 0);
        }
    }

    /**
     * 打开设置 设置下载路径
     */
    private void p(Context mContext) {
        // Records the event first, then opens the picker.
        StatisticsHelper.onEvent(mContext, "settings_download_folder");
        v(mContext);
    }

    private void v(Context conext) {
        // Without external storage, only a toast is shown.
        if (!ng.h0()) {
            Toast.makeText(conext, R.string.no_sdcard_exit, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent mFileExpIntent = new Intent();
        mFileExpIntent.setClass(conext, FileExporerActivity.class);
        // The saved path is checked with l() before it is offered to the picker as initial data.
        String downloadPath = AppSettings.getDownloadPath();
        // An unusable saved path is dropped, so the picker opens with no initial data.
        if (!l(downloadPath)) {
            downloadPath = null;
        }
        if (TextUtils.isEmpty(downloadPath)) {
            mFileExpIntent.setData(null);
        } else {
            Uri uri = Uri.parse(downloadPath);
            mFileExpIntent.setData(uri);
        }
        // This cast requires an Activity context. Request code 1 identifies the result.
        if (conext != null) {
            ((Activity) conext).startActivityForResult(mFileExpIntent, 1);
        } else {
            // A null context is only logged, and no picker opens.
            LogUtils.verbose(DownloadConfirmDialog.class.toString(), "mContext 为空");
        }
    }

    private void t(View source) {

        // The edit icon opens the picker, positive confirms, and any other id calls b.dismiss().
        switch (source.getId()) {
            case R.id.download_bg_iv_edit: {
                //打开文件管理器
                //统计
                p(source.getContext());
                break;
            }
            case R.id.positive: {
                // The configured directory is turned into a real path before it is checked.
                String path = DownloadPathManager.getInstance().getDownloadDir();
                String savepath = Util.getRealPath(MyApplication.getInstance(), path);
                // If the download directory is unavailable, the dialog just closes without
                // downloading.
                if (!DownloadTaskManager.getInstance().checkDownloadDir(savepath)) {
                    dismiss();
                    break;
                }
                // m() may already have dismissed the dialog to open the suffix dialog, so the
                // check below can call dismiss() a second time.
                m(url, fileName, q);
                // Closes only when validation left no real error.
                if (TextUtils.isEmpty(q.getError()) || q.getError().equals(q.getMaxNumHint())) {
                    dismiss();
                }
                break;
            }
            default: {
                b.dismiss();
            }
        }
    }

    /**
     * 检测名称是否被修改
     */
    private boolean r(String first, String second) {
        // True when exactly one value is null, or when both are non-null and differ. Two nulls
        // count as unchanged.
        return (first == null && second != null) || (first != null && second == null) || (first != null && second != null && !second.equals(first));
    }

    /**
     * A null text gives false, and String.matches must match the whole trimmed text.
     */
    public static boolean s(String text, String regex) {
        if (text == null)
            return false;
        // Trimming happens before matching, so leading spaces do not hide a leading dot.
        text = text.trim();
        return text.matches(regex);
    }

    private void w() {
        // Any type other than TYPE_WIFI, including an unknown one, shows the notice.
        int networkType = NetworkUtils.getInstance().getNetworkType(getContext());
        // Network type 1 hides the data-usage notice and its margin. Every other type shows them.
        if (networkType == NetworkUtils.TYPE_WIFI) {
            p.setVisibility(View.GONE);
            o.setVisibility(View.GONE);
        } else {
            p.setVisibility(View.VISIBLE);
            o.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int b() {
        return R.layout.dialog_download;
    }
}
