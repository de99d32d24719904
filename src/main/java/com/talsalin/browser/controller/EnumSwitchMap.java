/*
 * Holds two int arrays indexed by enum ordinal that give ETabType and Tab.TabWebFromType constants
 * fixed case numbers starting at 1, so a switch can branch on these numbers instead of on the
 * ordinals themselves. Constants not set here keep Java's default of 0.
 */
package com.talsalin.browser.controller;

import com.talsalin.browser.model.ETabType;
import com.talsalin.browser.view.Tab;

// Ordinal lookup tables for switches over ETabType and Tab.TabWebFromType
public final class EnumSwitchMap {
    /**
     * Sized to values().length so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$talsalin$browser$model$ETabType = new int[ETabType.values().length];
    public static final int[] $SwitchMap$com$talsalin$browser$view$Tab$TabWebFromType;

    static {
        $SwitchMap$com$talsalin$browser$model$ETabType[ETabType.TYPE_NAVIGATION.ordinal()] = 1;
        $SwitchMap$com$talsalin$browser$model$ETabType[ETabType.TYPE_WEBVIEW.ordinal()] = 2;
        $SwitchMap$com$talsalin$browser$view$Tab$TabWebFromType = new int[Tab.TabWebFromType.values().length];
        $SwitchMap$com$talsalin$browser$view$Tab$TabWebFromType[Tab.TabWebFromType.FROM_NAVIGATION.ordinal()] = 1;
        $SwitchMap$com$talsalin$browser$view$Tab$TabWebFromType[Tab.TabWebFromType.FROM_OUT.ordinal()] = 2;
        $SwitchMap$com$talsalin$browser$view$Tab$TabWebFromType[Tab.TabWebFromType.FROM_CREATE_TAB.ordinal()] = 3;
    }
}
