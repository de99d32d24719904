package com.talsalin.browser.wxapi;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talsalin.browser.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void anIntentWithoutWeChatAnswerClosesTheScreen() {
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        assertTrue(screen.isFinishing());
    }
}
