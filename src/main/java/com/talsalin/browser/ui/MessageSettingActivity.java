/*
 * Lets the user turn push messages on or off from one settings row. Tapping the row flips the
 * checkbox, stores the new value through AppSettings, enables or disables the push agent, and
 * records a statistics event labelled "1" for on or "0" for off. The checkbox starts from the
 * stored AppSettings value.
 */
package com.talsalin.browser.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.StatisticsHelper;
import com.umeng.message.PushAgent;

public class MessageSettingActivity extends BaseActivity {
    private View statusBarView;
    private View messageItemView;
    private View appBarView;
    private TextView titleText;
    private TextView pushTitleText;
    private CheckBox pushCheckBox;
    
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.app_bar_title_parent:
                    finish();
                    break;
                case R.id.setting_message:
                    // isChecked is the state before the tap, so every branch below tests the old
                    // value: a checked box is unchecked, push is disabled and the label is "0".
                    boolean isChecked = pushCheckBox.isChecked();
                    pushCheckBox.setChecked(!isChecked);
                    AppSettings.setMessageSwitch(!isChecked);
                    if (isChecked) {
                        // The push agent is switched to match the stored value, so the two stay in
                        // step.
                        PushAgent.getInstance(getApplicationContext()).disable(null);
                    } else {
                        PushAgent.getInstance(getApplicationContext()).enable(null);
                    }
                    if (isChecked)
                        StatisticsHelper.onAppEventWithLabel("settings_push_switch", "0");
                    else
                        StatisticsHelper.onAppEventWithLabel("settings_push_switch", "1");
                    break;
                default:
                    break;
            }
        }
    };
    
    private void initViews() {
        statusBarView = findViewById(R.id.status_bar_view_layout);
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height = statusBarHeight;
        statusBarView.setLayoutParams(lp);
        messageItemView = findViewById(R.id.setting_message);
        appBarView = findViewById(R.id.app_bar_title_parent);
        titleText = (TextView) appBarView.findViewById(R.id.app_bar_title);
        pushTitleText = (TextView) findViewById(R.id.webeye_title);
        pushCheckBox = (CheckBox) findViewById(R.id.webeye_checkbox);
        // Hides the row divider, since this screen shows a single setting row.
        findViewById(R.id.setting_item_divide).setVisibility(View.GONE);
        
        titleText.setText(R.string.setting_message);
        pushTitleText.setText(getResources().getString(R.string.push_message));
        // Reflects the stored switch each time the screen is created.
        pushCheckBox.setChecked(AppSettings.isMessageSwitchOn(this));
        appBarView.setOnClickListener(clickListener);
        messageItemView.setOnClickListener(clickListener);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_setting;
    }
}
