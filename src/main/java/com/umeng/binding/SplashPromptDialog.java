/*
 * Shows the first-launch prompt with two buttons and sends each press to a listener after closing
 * the dialog. initViews creates the shared click listener before initData attaches it to both
 * buttons. m and n then set each button's text and listener, so they must run after initData has
 * found the buttons.
 */
package com.umeng.binding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.umeng.umzid.pro.DialogSplashPromptLayoutBinding;

/**
 * 首次启动的用户协议提示框（dialog_splash_prompt_layout）。只能用按钮关闭：
 * m = 拒绝按钮，n = 同意按钮，a() 建好对话框。
 */
public class SplashPromptDialog extends BaseDialog {

    private TextView negativeButton;
    private TextView positiveButton;
    private View.OnClickListener buttonClickListener;

    public SplashPromptDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_splash_prompt_layout;
    }

    @Override
    public void initContentView() {
        // Inflates through the binding's d, which passes no parent.
        contentView = DialogSplashPromptLayoutBinding.d(LayoutInflater.from(context)).getRoot();
    }

    @Override
    public void initViews() {
        buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a press with no listener
                // set only closes it. Any ID other than negative, including positive, goes to
                // thirdButton.
                dialog.dismiss();
                if (v.getId() == R.id.negative) {
                    if (firstButton != null) {
                        firstButton.onViewClick(v);
                    }
                } else if (thirdButton != null) {
                    thirdButton.onViewClick(v);
                }
            }
        };
    }

    @Override
    public void initData() {
        negativeButton = (TextView) contentView.findViewById(R.id.negative);
        positiveButton = (TextView) contentView.findViewById(R.id.positive);
        negativeButton.setOnClickListener(buttonClickListener);
        positiveButton.setOnClickListener(buttonClickListener);
    }

    public void m(int textResId, de listener) {
        negativeButton.setText(textResId);
        firstButton = listener;
    }

    public void n(int textResId, de listener) {
        positiveButton.setText(textResId);
        thirdButton = listener;
    }

    public BaseDialog a() {
        return build();
    }
}
