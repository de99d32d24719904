/*
 * Edits the title of a saved offline page. The title, URL and list position arrive as intent
 * extras and fill two edit fields. Save returns the new title and the same position with result
 * code RESULT_SAVED. Drop closes without setting a result, and an empty title shows a toast and
 * keeps the screen open.
 */
package com.talsalin.browser.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;

public class OffLineEditActivity extends BaseActivity implements View.OnClickListener {
    
    public static final String EXTRA_SAVE_TIME = "SaveTime";
    public static final String EXTRA_TITLE = "mTitle";
    public static final String EXTRA_URL = "mUrl";
    public static final String EXTRA_POSITION = "POSTION";
    /**
     * A custom result code that the caller checks instead of RESULT_OK.
     */
    public static final int RESULT_SAVED = 1024;
    /**
     * Echoed back unchanged so the caller can find the edited entry; it becomes -1 when the extra
     * is absent.
     */
    private int position = 0;
    private View statusBarView;
    private long saveTime;
    private String title;
    private String url;
    private EditText titleEdit;
    private EditText urlEdit;
    private TextView saveButton;
    private TextView dropButton;

    private void fillFields() {
        titleEdit.setText(title);
        urlEdit.setText(url);
    }
    
    private void initViews() {
        saveButton = (TextView) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        saveButton.setText(R.string.add_bookmark_titlebar_save);
        dropButton = (TextView) findViewById(R.id.drop);
        dropButton.setOnClickListener(this);
        dropButton.setText(R.string.add_bookmark_titlebar_drop);
        
        titleEdit = (EditText) findViewById(R.id.offline_title_ed);
        urlEdit = (EditText) findViewById(R.id.offline_url_ed);
    }
    
    /**
     * 初始化
     **/
    private void initStatusBarAndViews() {
        statusBarView = findViewById(R.id.status_bar_view_layout);
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        lp.height = statusBarHeight;
        statusBarView.setLayoutParams(lp);
        initViews();
    }
    
    /**
     * 编辑离线文档title的
     **/
    private void saveEdit() {
        String newTitle = titleEdit.getText().toString();
        // TextUtils.isEmpty only rejects empty text, so a title made of spaces is still accepted.
        if (TextUtils.isEmpty(newTitle)) {
            Toast.makeText(this, getString(R.string.offline_web_tx), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // Only the title and position are returned; the URL field is not part of the result.
        intent.putExtra(EXTRA_TITLE, newTitle);
        intent.putExtra(EXTRA_POSITION, position);
        setResult(RESULT_SAVED, intent);
        finish();
    }
    
    void onSaveClicked() {
        saveEdit();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                onSaveClicked();
                break;
            case R.id.drop:
                finish();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        saveTime = intent.getLongExtra(EXTRA_SAVE_TIME, 0);
        title = intent.getStringExtra(EXTRA_TITLE);
        url = intent.getStringExtra(EXTRA_URL);
        // Read with a default of -1, so a caller that omits the position gets -1 back in the
        // result.
        position = intent.getIntExtra(EXTRA_POSITION, -1);
        initStatusBarAndViews();
        // Must run after initStatusBarAndViews, which finds the edit fields this fills.
        fillFields();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_offlineweb_edit;
    }
}
