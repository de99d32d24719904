/*
 * Two-button confirmation dialog built on BaseDialog: initViews creates one shared click listener,
 * initData finds the title, message and button views in contentView and attaches that listener,
 * and the setters then fill in text and callbacks. The negative button runs the firstButton
 * callback, the positive runs thirdButton, and the dialog is dismissed after every click. The
 * setters use views found in initData, so they only work after it has run.
 */
package com.umeng.binding;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talsalin.browser.R;

public class ConfirmDialog extends BaseDialog {

    private TextView negativeButton, positiveButton, messageView, titleView;

    private View bottomDivider;

    private View.OnClickListener buttonClickListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // One listener serves both buttons and tells them apart by view id; it must exist before
        // initData attaches it, or both buttons get a null listener and clicks do nothing.
        buttonClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.negative:
                        if (null != firstButton) {
                            firstButton.onViewClick(v);
                        }
                        break;
                    case R.id.positive:
                        if (null != thirdButton) {
                            thirdButton.onViewClick(v);
                        }
                        break;
                    default:
                        break;
                }
                // Dismissal follows every click, including ids matched by neither case and buttons
                // with no callback set.
                dialog.dismiss();
            }
        };
    }


    @Override
    public void initData() {
        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        messageView = (TextView) contentView.findViewById(R.id.message_confirm);
        negativeButton = (TextView) contentView.findViewById(R.id.negative);
        positiveButton = (TextView) contentView.findViewById(R.id.positive);
        bottomDivider = contentView.findViewById(R.id.dialog_bottom_divider);
        bottomDivider.setVisibility(View.GONE);
        negativeButton.setOnClickListener(buttonClickListener);
        positiveButton.setOnClickListener(buttonClickListener);
    }

    public void setMessageRes(int msg_id) {
        messageView.setText(msg_id);
    }
    public void setMessageText(String strMsg) {
        messageView.setText(strMsg);
    }

    public void setMessageAlignStart() {
        messageView.setGravity(Gravity.LEFT);
    }

    public void setNegativeButton(int negativeId, ViewEventListener negativeListener) {
        // The label comes from a string resource id; the listener goes into firstButton, which the
        // shared click listener calls for the negative id.
        negativeButton.setText(negativeId);
        this.firstButton = negativeListener;
    }

    public void hideNegativeButton() {
        negativeButton.setVisibility(View.GONE);
    }

    public void setPositiveButton(int positiveId, ViewEventListener positiveListener) {
        // The listener goes into thirdButton, the field the shared click listener calls for the
        // positive id.
        positiveButton.setText(positiveId);
        this.thirdButton = positiveListener;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleStringId) {
        titleView.setText(titleStringId);

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_textview;
    }
}
