/*
 * Shows a checklist of browser data categories and clears the checked ones after confirmation. The
 * checked state lives in the selected array, loaded from ClearDataStore and passed to
 * ClearDataAdapter. Each row tap updates that array, saves the new value under the row's position
 * and re-evaluates the clear button. The button opens a confirmation dialog. Its callback clears
 * each checked position through clearByOption, logs one statistics event per checked position,
 * closes the screen and shows a success toast.
 */
package com.talsalin.browser.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;
import com.talsalin.browser.utils.ClearDataStore;
import com.talsalin.browser.utils.DialogUtil;
import com.talsalin.browser.utils.ImageLoader;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.view.adapter.ClearDataAdapter;
import com.umeng.binding.de;
import com.umeng.binding.BrowserSettingsHelper;

public class ClearDataActivity extends BaseActivity {

    /**
     * List position i maps to clear action i in clearByOption; for example, checking the fourth
     * row (position 3) clears cookies.
     */
    private static final int CLEAR_OPTION_0 = 0;
    private static final int CLEAR_OPTION_1 = 1;
    private static final int CLEAR_OPTION_2 = 2;
    private static final int CLEAR_OPTION_3 = 3;
    private static final int CLEAR_OPTION_4 = 4;

    private TextView titleText;
    private View titleBar;
    private Button clearButton;
    private ListView listView;
    private ClearDataAdapter adapter;

    /**
     * One flag per list position. It is filled from ClearDataStore in initViews, passed to
     * ClearDataAdapter, and read by hasSelection and clearSelectedData.
     */
    private boolean[] selected;
    /**
     * Assigned in initViews. The anonymous listeners use it as the context for finish, dialogs,
     * toasts and statistics.
     */
    private Activity activity;

    /** status bar placeholder view */
    private View statusBarLayout;

    /**
     * Only the title bar is given this listener, so in practice every tap lands in the first case.
     */
    private final View.OnClickListener titleBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.app_bar_title_parent:
                    activity.finish();
                    break;
                default:
                    break;
            }

        }
    };

    private final View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogUtil.showClearDataDialog(activity, clearCallback);
        }
    };

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // This relies on each row's tag being a ClearDataAdapter.ViewHolder; a row without one
            // would make this cast or field access fail.
            CheckBox checkbox = ((ClearDataAdapter.ViewHolder) view.getTag()).checkBox;
            boolean isChecked = checkbox.isChecked();
            checkbox.setChecked(!isChecked);
            // selected must be updated before updateClearButton, because hasSelection reads the
            // array to decide whether the button is enabled.
            selected[position] = !isChecked;
            updateClearButton();
            // The same position index is used as the ClearDataStore key, so the choice is restored
            // the next time the screen opens.
            ClearDataStore.setClearDataEnabled(position, !isChecked);
        }
    };

    /**
     * Handed to DialogUtil.showClearDataDialog. The toast still uses activity after finish(),
     * which only requests that the activity close.
     */
    private final de clearCallback = new de() {
        @Override
        public void a(View v) {
            clearSelectedData();
            finish();
            Toast.makeText(activity, R.string.clean_data_success, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Positions outside 0 to 4 fall to the default case and clear nothing.
     */
    private void clearByOption(int option) {
        switch (option) {
            case CLEAR_OPTION_0:
                clearRecordsOption();
                break;
            case CLEAR_OPTION_1:
                clearHistoryEntriesOption();
                break;
            case CLEAR_OPTION_2:
                clearIcon();
                break;
            case CLEAR_OPTION_3:
                clearCookiesOption();
                break;
            case CLEAR_OPTION_4:
                clearAutofillData();
                break;
            default:
                break;
        }
    }

    private void clearAutofillData() {
        BrowserSettingsHelper instance = BrowserSettingsHelper.getInstance();
        instance.clearFormData();
    }

    private void clearCookiesOption() {
        BrowserSettingsHelper instance = BrowserSettingsHelper.getInstance();
        instance.clearCookies();
    }

    private void clearHistoryEntriesOption() {
        BrowserSettingsHelper instance = BrowserSettingsHelper.getInstance();
        instance.clearHistoryEntries();
    }

    /**
     * Option 2 clears two stores through BrowserSettingsHelper and then the image loader's in-memory cache, so icons
     * drawn earlier are not shown again from memory.
     */
    private void clearIcon() {
        BrowserSettingsHelper.getInstance().clearIcons();

        BrowserSettingsHelper.getInstance().clearWebStorage();

        ImageLoader.getInstance().clearCache();
    }

    private void clearRecordsOption() {
        BrowserSettingsHelper instance = BrowserSettingsHelper.getInstance();
        instance.clearRecords();
    }

    /**
     * Stops at the first checked entry. An all-false or empty array returns false, which disables
     * the clear button.
     */
    private boolean hasSelection() {
        for (int i = 0; i < selected.length; i++) {
            if (selected[i] == true) {
                return true;
            }
        }

        return false;
    }

    private void updateClearButton() {
        boolean en = hasSelection();
        clearButton.setEnabled(en);
    }

    private void initViews() {
        // Sizes the placeholder to statusBarHeight so that the content starts below the system
        // status bar.
        statusBarLayout = findViewById(R.id.status_bar_view_layout);
        ViewGroup.LayoutParams layoutparams = statusBarLayout.getLayoutParams();
        layoutparams.height = statusBarHeight;
        statusBarLayout.setLayoutParams(layoutparams);

        activity = this;
        titleBar = findViewById(R.id.app_bar_title_parent);
        titleText = (TextView) titleBar.findViewById(R.id.app_bar_title);
        clearButton = (Button) findViewById(R.id.clear_data_button);
        listView = (ListView) findViewById(R.id.clear_data_listview);
        // Must run before the adapter is built, because the adapter is constructed with this
        // array.
        selected = ClearDataStore.getClearDataSelections();
        adapter = new ClearDataAdapter(this, selected);
        titleText.setText(R.string.clear_data_title);
        listView.setAdapter(adapter);

        titleBar.setOnClickListener(titleBackListener);
        listView.setOnItemClickListener(itemClickListener);
        clearButton.setOnClickListener(clearClickListener);
    }

    protected void clearSelectedData() {
        // The loop bound is the list's row count, and each index is used both as a selected index
        // and as a clear option.
        int num = listView.getCount();

        // clean data
        for (int i = CLEAR_OPTION_0; i < num; i++) {
            if (selected[i] == true) {
                clearByOption(i);
            }
        }

        // record statistics information
        for (int i = CLEAR_OPTION_0; i < num; i++) {
            if (selected[i] == true) {
                StatisticsHelper.onEventWithLabel(activity, "settings_cleardata", String.valueOf(i));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        // Runs after initViews, so that clearButton and selected exist. This sets the button's
        // initial enabled state from the stored selections.
        updateClearButton();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.clear_data;
    }
}
