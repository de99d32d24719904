/*
 * Declares the calls a controller makes on the top bar. They fall into updates pushed to it
 * (status and tab info, search mode, security icon, reset) and queries or commands about editing
 * and the suggestion list; the interface holds no state and fixes no call order.
 */
package com.talsalin.browser.view;

import com.talsalin.browser.controller.BrowserCore;
import com.talsalin.browser.model.EOperationStatus;

/**
 * What BrowserCore asks of the main screen's top bar (set with BrowserCore.setViewCallback).
 */
public interface BrowserViewCallback {
    /** the status or the current tab's url/title/icon changed */
    void onStatusChanged(EOperationStatus status, BrowserCore.TabInfo tabInfo);

    boolean hasEditFocus();

    void clearInput();

    /** closes the suggestion drop-down */
    void dismiss();

    boolean isSuggestionsShowing();

    /** returns the top bar to its normal look */
    void resetView();

    /** true when the current url is a search result page of the chosen engine */
    void setSearchMode(boolean searchMode);

    /** the security icon of the top bar */
    void setSecurityState(PageState.SecurityState securityState);
}
