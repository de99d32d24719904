/*
 * Checks that the message switch in settings turns push off and that the app's push setup honours
 * it. The test reaches the message screen through the main settings screen and taps its row, then
 * checks the checkbox, the stored switch and the push agent. It re-enables the agent by hand and
 * runs updatePushEnabled, which must turn push off again because it reads the same stored switch.
 */
package com.talsalin.browser.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.talsalin.browser.AppDriver;
import com.talsalin.browser.MainActivity;
import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.utils.AppSettings;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageSettingActivityTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void pushSwitchTurnsPushOffAndTheAppKeepsItOff() throws Exception {
        MainActivity main = AppDriver.startBrowser();
        SettingActivity settings = SettingsDriver.openSettings(main);
        AppDriver.tap(settings, R.id.setting_message);
        MessageSettingActivity messages = AppDriver.startedActivity(settings, MessageSettingActivity.class);
        CheckBox box = messages.findViewById(R.id.webeye_checkbox);
        // The switch is on before the first tap.
        assertTrue(box.isChecked());

        // The row is tapped, not the checkbox; the row on this screen reuses the setting_message
        // id.
        AppDriver.tap(messages, R.id.setting_message);
        assertFalse(box.isChecked());
        assertFalse(AppSettings.isMessageSwitchOn(main));
        PushAgent agent = PushAgent.getInstance(main);
        assertFalse(agent.isEnabled());

        // The app's push setup reads the same switch.
        agent.enable(null);
        // Only updatePushEnabled runs between the manual enable and the last assert, so a false
        // result shows that it read the switch as off.
        MyApplication.PushHelper.Companion.updatePushEnabled(main);
        assertFalse(agent.isEnabled());
    }
}
