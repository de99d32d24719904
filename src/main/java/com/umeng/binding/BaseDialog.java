/*
 * Base for dialogs that inflate a layout from getLayoutId: the constructor runs initViews,
 * inflates the content view, then runs initData and onInitialized, in that order. build attaches
 * the content view and registers any listeners the overridden setters stored, so content and
 * listeners only take effect once build runs. show displays the dialog only for a live Activity
 * context, then centres it and sets its width to the screen width less a 40dp margin.
 */
package com.umeng.binding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.talsalin.browser.R;

public abstract class BaseDialog extends Dialog {
    protected Context context;
    protected BaseDialog dialog;
    protected View contentView;
    protected DialogInterface.OnDismissListener dismissListener;
    protected DialogInterface.OnCancelListener cancelListener;
    protected DialogInterface.OnShowListener showListener;
    protected ViewEventListener firstButton;
    protected ViewEventListener secondButton;
    protected ViewEventListener thirdButton;

    public BaseDialog(Context context) {
        this(context, R.style.MyDialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Runs inside the superclass constructor, so subclass field initializers have not run yet
        // when these hooks are called.
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        // initViews runs before initContentView, so contentView is still null inside it.
        initViews();
        initContentView();
        initData();
        onInitialized(context);
    }

    public abstract int getLayoutId();

    public abstract void initViews();


    public abstract void initData();

    /**
     * extra setting after initialized, opt
     *
     * @param context
     */
    public void onInitialized(Context context) {
    }


    /**
     * Listeners passed to the setters after build are only stored and are not registered unless
     * build runs again.
     */
    public BaseDialog build() {
        setContentView(contentView);
        dialog = this;
        // The stored listeners go to Dialog itself; the overrides below only store them.
        if (dismissListener != null)
            super.setOnDismissListener(dismissListener);

        if (cancelListener != null)
            super.setOnCancelListener(cancelListener);

        if (showListener != null)
            super.setOnShowListener(showListener);
        return dialog;
    }

    public void initContentView() {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(this.getLayoutId(), null);
    }

    public void moveCursorToEnd(EditText editText) {
        Editable etext = editText.getText();
        Selection.setSelection(etext, etext.length());
    }

    public void setWidthWithMargin() {
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        float density = this.context.getResources().getDisplayMetrics().density; // 屏幕密度
        float dialog_margin_dp = 40;
        // For a 1080px-wide display at density 3.0 the margin is 120px, giving a width of 960px.
        params.width = display.getWidth() - (int) (dialog_margin_dp * density);
        this.getWindow().setAttributes(params);
    }

    public void setCenterGravity() {
        this.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public void show() {
        // A non-Activity context or a finishing Activity makes show return silently without
        // displaying anything.
        if (context == null || !(context instanceof Activity)
                || ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        // Gravity and width are applied after super.show(), once the window is showing.
        setCenterGravity();
        setWidthWithMargin();
    }
}
