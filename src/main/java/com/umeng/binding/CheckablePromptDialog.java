/*
 * Builds a three-part prompt in code, stacking header, the body from getLayoutId and footer
 * vertically, then wires the found views to listeners that a subclass supplies in initListeners.
 * initData passes the listener fields' current values to the views, so they must be filled before
 * it runs; a listener assigned later is not picked up. The setters write straight to the views, so
 * they work only after initData has run.
 */
package com.umeng.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsalin.browser.R;

/**
 * A prompt with a title, a message, a "remember" check box and two buttons, built from the default
 * dialog header, center and footer layouts. Subclasses set the listeners in initListeners, which
 * runs before the views are found.
 */
public abstract class CheckablePromptDialog extends BaseDialog {
    // No initializers: these are set from BaseDialog's constructor, before this class's own
    // field initializers would run.
    protected TextView titleView;
    protected TextView messageView;
    protected CheckBox checkBox;
    protected TextView checkBoxText;
    protected TextView negativeButton;
    protected TextView positiveButton;
    protected View.OnClickListener buttonClickListener;
    protected CompoundButton.OnCheckedChangeListener checkedChangeListener;
    protected View.OnClickListener checkBoxClickListener;
    protected boolean rememberChoice;

    public CheckablePromptDialog(Context context) {
        super(context);
    }

    /** sets buttonClickListener, checkedChangeListener and checkBoxClickListener */
    public abstract void initListeners();

    @Override
    public void initViews() {
        // initListeners is the only work done here, so the listener fields are filled whenever
        // BaseDialog calls initViews.
        initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_center_default_layout;
    }

    @Override
    public void initContentView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(inflater.inflate(R.layout.dialog_header_default_layout, root, false));
        // getLayoutId can be overridden to replace the center body while keeping header and
        // footer. The new layout still needs the ids initData looks up, or findViewById returns
        // null there.
        root.addView(inflater.inflate(getLayoutId(), root, false));
        root.addView(inflater.inflate(R.layout.dialog_footer_default_layout, root, false));
        // Assigned to BaseDialog's contentView, which initData then searches for the views.
        contentView = root;
    }

    @Override
    public void initData() {
        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        messageView = (TextView) contentView.findViewById(R.id.message_confirm);
        checkBox = (CheckBox) contentView.findViewById(R.id.check_box_confirm);
        checkBoxText = (TextView) contentView.findViewById(R.id.check_box_text);
        negativeButton = (TextView) contentView.findViewById(R.id.negative);
        positiveButton = (TextView) contentView.findViewById(R.id.positive);
        // Both buttons share one listener, so it must tell them apart by the view it receives.
        negativeButton.setOnClickListener(buttonClickListener);
        positiveButton.setOnClickListener(buttonClickListener);
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
        // A tap on the label goes to checkBoxClickListener, not to the check box, so toggling from
        // the text depends on that listener.
        checkBoxText.setOnClickListener(checkBoxClickListener);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setCheckboxText(int resId) {
        checkBoxText.setText(resId);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setNegativeButton(int resId, ViewEventListener listener) {
        negativeButton.setText(resId);
        // The click still reaches buttonClickListener; this only stores listener in BaseDialog's
        // firstButton.
        this.firstButton = listener;
    }

    public void setPositiveButton(int resId, ViewEventListener listener) {
        positiveButton.setText(resId);
        // The positive button maps to thirdButton, not to a second slot.
        this.thirdButton = listener;
    }
}
