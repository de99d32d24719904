/*
 * Shows the tab-switcher panel: a header with incognito, new-tab and back buttons above a
 * swipe-to-dismiss list of tabs backed by MultiTabAdapter. The constructor only inflates the
 * layout and finds its views. bindData must run before the buttons or list respond, because it
 * stores the controller and tabs, attaches listeners, builds the adapter and restores the
 * incognito icon from AppSettings. Creating a tab or pressing back closes the panel through the
 * app's UI controller, and swiping a row hands its index to the adapter.
 */
package com.talsalin.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsalin.browser.BrowserApp;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.controller.BrowserCore;
import com.talsalin.browser.controller.TabActionController;
import com.talsalin.browser.utils.AppSettings;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.utils.ToastUtils;
import com.talsalin.browser.view.adapter.MultiTabAdapter;

import java.util.List;

public class MultiWindowView extends LinearLayout {

    private Context context;
    /**
     * Set by bindData, the same call that attaches the button listeners, so the create branch only
     * sees null if no controller was bound.
     */
    private TabActionController windowController;

    private LinearLayout container;
    private ImageView incognitoButton;
    private ImageView createButton;
    private ImageView backButton;
    private SwipeDismissListView listView;
    private MultiTabAdapter adapter;

    private List<Tab> tabs;
    /**
     * Mirrors the key_incognito preference and is re-read from it on bind and after each toggle.
     */
    private boolean incognito;

    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.multi_window_incognito:
                    // Flips the local flag, logs label 1 for on or 0 for off, and shows the
                    // matching toast before saving.
                    incognito = !incognito;
                    if (incognito) {
                        StatisticsHelper.onAppEventWithLabel("mainmenu_invisiblemode", "1");
                        ToastUtils.showToast(context, R.string.open_incognito);
                    } else {
                        StatisticsHelper.onAppEventWithLabel("mainmenu_invisiblemode", "0");
                        ToastUtils.showToast(context, R.string.close_incognito);
                    }

                    // Written and then read back, so the icon follows the stored preference; for
                    // example, off becomes on, true is saved, true is read, and the on icon is
                    // shown.
                    AppSettings.setBooleanPref("key_incognito", incognito);
                    incognito = AppSettings.isFlag("key_incognito");
                    int res = (incognito ? R.drawable.multi_window_incognito_on : R.drawable.multi_window_incognito_off);
                    incognitoButton.setImageResource(res);
                    break;
                case R.id.multi_window_create:
                    if (windowController != null) {
                        // The panel is hidden before the limit check, so it closes whether or not
                        // a tab is created.
                        hideWindow();
                        // At the tab limit a tip shows instead of a new tab.
                        if (!BrowserController.getInstance().canAddTab()) {
                            windowController.showTabLimitTip();
                            break;
                        }
                        // Order: create the tab, notify BrowserCore, show the new current tab,
                        // then refresh the tab count.
                        windowController.createTab();
                        BrowserCore.getInstance().onTabCreated();
                        windowController.showCurrentTab();
                        BrowserController.getInstance().updateTabCount();
                    }
                    break;
                case R.id.multi_window_back:
                    hideWindow();
                    break;
                default:
                    // Any other clicked id also just closes the panel.
                    hideWindow();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

        }
    };

    /**
     * Delegates to the two-argument constructor, which inflates the layout; listeners and data
     * wait for bindData.
     */
    public MultiWindowView(Context context) {
        this(context, null);
    }

    public MultiWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    /**
     * Closes this panel through the app-wide UI controller rather than by changing this view's own
     * visibility.
     */
    private void hideWindow() {
        BrowserApp.getInstance().getUiController().hidePopup(0);
    }

    private void initViews() {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates multi_window as children of this LinearLayout, so the findViewById calls below
        // search those children.
        layoutInflater.inflate(R.layout.multi_window, this);

        container = (LinearLayout) findViewById(R.id.container);
        incognitoButton = (ImageView) findViewById(R.id.multi_window_incognito);
        createButton = (ImageView) findViewById(R.id.multi_window_create);
        backButton = (ImageView) findViewById(R.id.multi_window_back);
        listView = (SwipeDismissListView) findViewById(R.id.multi_window_listview);
    }

    /**
     * Can be called again to rebind, and each call builds a new adapter and reattaches every
     * listener.
     */
    public void bindData(TabActionController controller, List<Tab> tabs) {
        windowController = controller;
        this.tabs = tabs;

        incognitoButton.setOnClickListener(clickListener);
        createButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);

        adapter = new MultiTabAdapter(context, controller, tabs);
        // Marks the controller's current tab as selected in the list.
        adapter.setSelectedPosition(controller.getCurrentTabIndex());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // A swiped-away row's index goes to adapter.onCloseClick; the null check guards the
        // callback against a missing adapter.
        listView.setOnDismissCallback(new SwipeDismissListView.OnDismissCallback() {
            @Override
            public void onDismiss(int index) {
                if (adapter == null){
                    return;
                }
                adapter.onCloseClick(index);
            }
        });

        container.setBackgroundResource(R.drawable.menu_bg);
        incognitoButton.setBackgroundResource(R.drawable.app_bar_selector);
        createButton.setBackgroundResource(R.drawable.app_bar_selector);
        backButton.setBackgroundResource(R.drawable.app_bar_selector);

        // Reads the icon state from the stored preference, not from the previous in-memory flag.
        incognito = AppSettings.isFlag("key_incognito");
        int res = (incognito ? R.drawable.multi_window_incognito_on : R.drawable.multi_window_incognito_off);
        incognitoButton.setImageResource(res);
        createButton.setImageResource(R.drawable.multi_window_create);
        backButton.setImageResource(R.drawable.multi_window_back);

        adapter.notifyDataSetChanged();
    }

    /**
     * Scrolls the list to the given tab index; the list exists from construction, so this works
     * even before bindData.
     */
    public void setSelection(int index) {
        listView.setSelection(index);
    }
}
