/*
 * Lets the user create or edit a bookmark. readArgument reads the entry type from the intent
 * extras, then fills the title and address from one of three sources: the current web-view tab
 * (ADD), a parcelled BookMarkBean (EDIT), or plain "title" and "url" extras (no type). Saving
 * validates the inputs. It then either writes a new bookmark right away or, for EDIT, rewrites the
 * stored entry for the original URL on a background task. parentFolderId is shared state, set by
 * the arguments, by URL-based folder matching and by the folder picker result, and it goes into
 * every bookmark built here.
 */
package com.talsalin.browser.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.base.BaseActivity;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.ETabType;
import com.talsalin.browser.model.data.BookMarkBean;
import com.talsalin.browser.utils.FolderStore;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.view.Tab;
import com.talsalin.browser.widget.ValidatorEditText;
import com.umeng.binding.LocaleChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * 书签添加界面
 *
 */
public class AddBookmarkActivity extends BaseActivity {

    /**
     * Extras key for an ENTRYTYPE value. When it is absent, entryType stays null and readArgument
     * falls through to the plain "title"/"url" extras.
     */
    public static final String EXTRA_ENTRY_TYPE = "entryType";

    public enum ENTRYTYPE {
        ADD,
        EDIT
    }

    private TextView saveButton;
    private TextView titleBarName;
    private TextView dropButton;
    private TextView titleText;
    private TextView urlText;
    private EditText titleInput;
    private ValidatorEditText addressInput;
    private TextView addToText;
    private TextView addBookmarkOption;
    private TextView addOnlineOption;
    private TextView addDesktopOption;
    private TextView folderNameText;
    private RelativeLayout folderLayout;
    /**
     * Id of the folder the bookmark is saved under. It is reset to 0 for ADD and for a missing
     * type, and taken from the bean for EDIT.
     */
    private int parentFolderId = 0;

    /**
     * Set only on the EDIT path. getEditBitmap compares its URL with the edited address.
     */
    private BookMarkBean bookmark;
    /**
     * Address as first read, before any edit. The edit task uses it to find the stored entry and
     * to delete that entry's rows when the address changes.
     */
    private String originalUrl;

    private ENTRYTYPE entryType;

    public static final String MHT_SUFFIX = ".mht";

    /**
     * Selectors passed to readArgument and its helpers to choose between the title text and the
     * URL text.
     */
    private static final int TITLE_INDEX = 0, URL_INDEX = 1;
    public static final String EXTRA_BOOKMARK = "key_bookmark";

    private InputMethodManager inputMethodManager;
    private static final int DEFAULT_ICON_RES = R.drawable.favorite_icon_default;

    /**
     * Cached by each readArgument call so that readEditArgument and readAddArgument can read from
     * it.
     */
    private Bundle extras;

    private View statusBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData writes into the views, so views must be bound first. selectDefaultOption reads
        // the address that initData has just filled in.
        initViews();
        initData();
        selectDefaultOption();
        FolderStore.getInstance();
    }

    private void initViews() {
        statusBarView = findViewById(R.id.status_bar_view_layout);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);
        initTitleBar();
        titleText = findViewById(R.id.title_tx);
        urlText = findViewById(R.id.url_tx);
        titleInput = findViewById(R.id.bookmark_title);
        addressInput = findViewById(R.id.bookmark_address);
        addToText = findViewById(R.id.add_to_text);
        addBookmarkOption = findViewById(R.id.add_bookmark);
        addOnlineOption = findViewById(R.id.add_online_app);
        addDesktopOption = findViewById(R.id.add_desktop);
        folderNameText = findViewById(R.id.title_text);
        folderLayout = findViewById(R.id.layout_chose_folder);
        addBookmarkOption.setOnClickListener(clickListener);
        addOnlineOption.setOnClickListener(clickListener);
        addDesktopOption.setOnClickListener(clickListener);
        folderLayout.setOnClickListener(clickListener);
        inputMethodManager = getInputMethodManager(this);
    }

    private boolean noOptionSelected() {
        // True when none of the three options is selected. Saving is refused in this case, and
        // showAddComplete shows no toast.
        return !addBookmarkOption.isSelected()
                && !addOnlineOption.isSelected()
                && !addDesktopOption.isSelected();
    }


    private boolean isUrlInvalid() {
        String url = addressInput.getText().toString();
        // Addresses ending in ".mht" skip the validator and always count as valid. Anything else,
        // including empty text, is invalid when ValidatorEditText.isValid returns false. For
        // example, "page.mht" returns false here, while "abc" depends on the validator.
        if (TextUtils.isEmpty(url) || !url.endsWith(MHT_SUFFIX)) {
            return !addressInput.isValid();
        }
        return false;
    }


    private void initTitleBar() {
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(clickListener);
        saveButton.setText(R.string.add_bookmark_titlebar_save);
        titleBarName = findViewById(R.id.tvTitleBarName);
        dropButton = findViewById(R.id.drop);
        dropButton.setOnClickListener(clickListener);
        dropButton.setText(R.string.add_bookmark_titlebar_drop);
    }


    /**
     * Does work only when the bookmark option is selected. The task receives this activity and
     * originalUrl. In the background it builds a bean from the inputs and loads the stored
     * bookmark for the original URL. It copies the new title, URL and parent into the stored
     * bookmark with id 0 and keeps the stored icon unless it is null. After saving, it deletes
     * rows for the original URL when the address changed. For example, editing "a.com" to "b.com"
     * saves a b.com entry and deletes the a.com rows.
     */
    public void updateBookmark() {

        if (addBookmarkOption.isSelected()) {
            new AsyncTask<Object, Object, Object>() {
                private AddBookmarkActivity thisA;

                @Override
                protected Object doInBackground(Object... params) {
                    thisA = (AddBookmarkActivity) params[0];
                    String transTitle = (String) params[1];
                    BookMarkBean currentBookMarkBean = thisA.buildBookmark();
                    BookMarkBean tempBookmark = DaoFactory.getInstance(thisA).getBookmarkDao().getBookmarkByUrl(transTitle);
                    tempBookmark.setId(0);
                    tempBookmark.setTitle(currentBookMarkBean.getTitle());
                    tempBookmark.setUrl(currentBookMarkBean.getUrl());
                    tempBookmark.setParentId(currentBookMarkBean.getParent());
                    if (tempBookmark.getIcon() == null) {
                        tempBookmark.setIcon(currentBookMarkBean.getIcon());
                    }
                    DaoFactory.getInstance(thisA).getBookmarkDao().saveBookmark(tempBookmark);
                    if (transTitle != null
                            && !transTitle.equals(tempBookmark.getUrl())) {
                        DaoFactory.getInstance(thisA).getBookmarkDao().deleteByUrl(transTitle);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    if (thisA != null) {
                        thisA.showAddComplete();
                        thisA.closeActivity();
                        StatisticsHelper.onEvent(thisA, "bookmark_add_succeed");
                    }
                    thisA = null;
                }
            }.execute(this, originalUrl);
        }

    }

    private void setFolderVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the folder row's space, so the views below it do not
        // move.
        if (visible) {
            folderLayout.setVisibility(View.VISIBLE);
        } else {
            folderLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void updateFolderName(int folderId) {
        // Walks the folder list and stops at the folder whose id matches. Each non-matching folder
        // passed before that sets the default parent text. With folders [3, 5] and id 5, the text
        // is first the default and then folder 5's title. With an empty list the text is left
        // unchanged.
        List<BookMarkBean> bookMarkBeans = DaoFactory.getInstance(this).getBookmarkDao().queryFolders();
        for (int i = 0; i < bookMarkBeans.size(); i++) {
            BookMarkBean bookMarkBean = bookMarkBeans.get(i);
            if (bookMarkBean.getId() == folderId) {
                folderNameText.setText(bookMarkBean.getTitle());
                break;
            } else {
                folderNameText.setText(getString(R.string.bookmark_parent));
            }
        }
    }

    private String getUrlInput() {
        return addressInput.getText().toString();
    }


    private void showAddComplete() {
        if (noOptionSelected()) {
            return;
        }
        // The toast is posted through a Handler on the calling thread's looper and built with the
        // application context, so it does not depend on this activity staying alive after finish.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getInstance(), R.string.bookmark_add_complete, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void selectDefaultOption() {
        String url = getUrlInput();
        // The bookmark option starts selected and the other two start off. The later
        // setFolderVisible(true) overrides the isBookmarked result, so the folder row starts
        // visible.
        addBookmarkOption.setSelected(true);
        addOnlineOption.setSelected(false);
        addDesktopOption.setSelected(false);
        setFolderVisible(isBookmarked(url));
        setFolderVisible(true);
    }

    private void selectFolderForUrl(String url) {
        // Picks the first FolderStore entry whose URL is a substring of the address, then loads
        // that entry's folder by type. If the DAO returns null, the folder stays unchanged, but
        // the search still stops at that first match.
        if (!TextUtils.isEmpty(url)) {
            ArrayList<FolderStore.FolderEntry> folders = FolderStore.getInstance().getFolders();
            for (int i = 0; i < folders.size(); i++) {
                FolderStore.FolderEntry folderEntry = folders.get(i);
                if (url.contains(folderEntry.getUrl())) {
                    BookMarkBean bookMarkBean = DaoFactory.getInstance(this).getBookmarkDao().getFolderByType(folderEntry.getType());
                    if (bookMarkBean != null) {
                        parentFolderId = bookMarkBean.getId();
                        folderNameText.setText(bookMarkBean.getTitle());
                    }
                    break;
                }
            }
        }
    }

    private boolean isBookmarked(String url) {
        return DaoFactory.getInstance(this).getBookmarkDao().isBookmarked(url);
    }

    private void initData() {
        // The first readArgument call also sets extras, entryType and parentFolderId, and the
        // lines below depend on all three. The folder name is set from the id before
        // selectFolderForUrl, so a URL match can replace it for ADD.
        String editTitle = readArgument(TITLE_INDEX);
        originalUrl = readArgument(URL_INDEX);
        titleInput.setText(editTitle);
        if (!TextUtils.isEmpty(editTitle)) {
            titleInput.setSelection(editTitle.length());
        }
        addressInput.setText(originalUrl);
        updateFolderName(parentFolderId);
        if (entryType == ENTRYTYPE.ADD) {
            selectFolderForUrl(originalUrl);
        }

        if (entryType == ENTRYTYPE.EDIT) {
            titleBarName.setText(R.string.main_menu_editbookmark);
        } else if (entryType == ENTRYTYPE.ADD) {
            titleBarName.setText(R.string.main_menu_addbookmark);
        }
    }


    /**
     * Returns true on an error; the caller stops when true.
     * Whitespace-only input counts as empty.
     */
    private boolean hasInputError() {
        // The title is checked before the URL, so only one toast appears when both fields are
        // empty.
        String title = getTitleInput().trim();
        String url = getUrlInput().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, R.string.bookmark_needs_title, Toast.LENGTH_SHORT)
                    .show();
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, R.string.bookmark_needs_url, Toast.LENGTH_SHORT)
                    .show();
            return true;
        }

        return false;
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // All seven clickable views share this listener and are told apart by id.
            switch (v.getId()) {
                case R.id.save:
                    onSaveClicked();
                    break;
                case R.id.drop:
                    onDropClicked();
                    break;
                case R.id.add_bookmark:
                    // The folder row's visibility is taken from the state before the toggle. The
                    // row therefore shows when the option becomes selected and hides when it is
                    // cleared.
                    setFolderVisible(!v.isSelected());
                    toggleSelected(v);
                    break;
                case R.id.add_online_app:
                    toggleSelected(v);
                    break;
                case R.id.add_desktop:
                    toggleSelected(v);
                    break;
                case R.id.layout_chose_folder:
                    openFolderPicker();
                    break;
            }
        }
    };

    private void openFolderPicker() {
        // The picker receives the ADD action and the current folder id. Its result comes back
        // through onActivityResult.
        Intent intent = new Intent(this, BookMarkFolderActivity.class);
        intent.putExtra("BOOKMARK_ACTION_KEY", BookMarkFolderActivity.ACTION.ADD);
        intent.putExtra("BOOKMARK_SELECT_FOLDER", parentFolderId);
        startActivityForResult(intent, 0);
    }

    private void onSaveClicked() {
        // Checks run in this order: required fields, then address validity (which moves focus to
        // the address), then at least one option. A non-EDIT save writes and closes right away.
        // EDIT delegates to updateBookmark, which closes the screen from its task.
        if (hasInputError()) {
            return;
        }

        if (isUrlInvalid()) {
            addressInput.requestFocus();
            return;
        }
        if (noOptionSelected()) {
            Toast.makeText(this, R.string.bookmark_needs_select, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (entryType != ENTRYTYPE.EDIT) {
            persistSelection();
            showAddComplete();
            closeActivity();
            StatisticsHelper.onEvent(this, "bookmark_add_succeed");
        } else if (entryType == ENTRYTYPE.EDIT) {
            updateBookmark();
        }
    }

    private BookMarkBean buildBookmark() {
        // The icon is set only when getEntryBitmap returns a bitmap. For ADD that is the tab
        // thumbnail; for EDIT it is the default icon, and only when the address changed.
        BookMarkBean currentBookmark = new BookMarkBean();
        String title = getTitleInput();
        String url = getUrlInput();
        currentBookmark.setTitle(title);
        currentBookmark.setUrl(url);
        currentBookmark.setParentId(parentFolderId);
        Bitmap bitmap = getEntryBitmap();
        if (bitmap != null) {
            currentBookmark.setIcon(bitmap);
        }
        return currentBookmark;
    }

    private void addBookmarkIfSelected() {
        // Writes a new bookmark from the current inputs only when the bookmark option is selected.
        if (addBookmarkOption.isSelected()) {
            BookMarkBean currentBookmark = buildBookmark();
            DaoFactory.getInstance(this).getBookmarkDao().saveBookmark(currentBookmark);

        }
    }

    private void persistSelection() {
        addBookmarkIfSelected();
    }

    private void onDropClicked() {
        closeActivity();
    }

    private void closeActivity() {
        // The keyboard is hidden using the decor view's window token before the screen finishes.
        hideKeyboard();
        finish();
    }

    private String getTitleInput() {
        return titleInput.getText().toString();
    }

    private String getTabText(int textIndex) {
        // Returns the current tab's title or URL only when that tab is a web view. Otherwise, or
        // for any other index, it returns an empty string.
        Tab tab = BrowserController.getInstance().getCurrentTab();
        if (tab != null && tab.getType() == ETabType.TYPE_WEBVIEW) {
            if (textIndex == TITLE_INDEX) {
                return tab.getTitle();
            } else if (textIndex == URL_INDEX) {
                return tab.getUrl();
            }
        }
        return "";
    }

    private Bitmap getTabThumbnail() {
        // Returns a thumbnail only for a web-view tab, and null for a missing tab or any other tab
        // type.
        Tab tab = BrowserController.getInstance().getCurrentTab();

        if (tab == null) {
            return null;
        } else if (tab.getType() == ETabType.TYPE_WEBVIEW) {
            return tab.getThumbnail();
        }

        return null;
    }

    private void toggleSelected(View v) {
        v.setSelected(!v.isSelected());

    }


    private Bitmap getEditBitmap() {
        // Returns the decoded default icon when the edited address differs from the parcelled
        // bookmark's URL, and null otherwise. On null, buildBookmark leaves the icon unset and the
        // edit task keeps the stored icon.
        if (bookmark != null) {
            String oldUrl = bookmark.getUrl();
            String newUrl = getUrlInput();
            if (!(newUrl.equals(oldUrl))) {
                Bitmap defaultIconBitmap = BitmapFactory.decodeResource(getResources(), DEFAULT_ICON_RES);
                return defaultIconBitmap;
            }
        }
        return null;
    }

    private Bitmap getEntryBitmap() {
        if (entryType == ENTRYTYPE.ADD) {
            return getTabThumbnail();
        } else if (entryType == ENTRYTYPE.EDIT) {
            return getEditBitmap();
        } else {
            return null;
        }
    }

    private InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void hideKeyboard() {
        if ((inputMethodManager != null) && (getWindow().getDecorView() != null)) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private String readArgument(int textIndex) {
        // The extras are read again on every call. With no extras, the method returns "" and
        // leaves entryType unset, so neither the ADD nor the EDIT branch in initData runs.
        extras = getIntent().getExtras();
        if (extras == null) {
            return "";
        }
        entryType = (ENTRYTYPE) extras.getSerializable(EXTRA_ENTRY_TYPE);
        if (entryType == null) {
            // Fallback read of the same key directly from the intent when the bundle lookup gave
            // null.
            if (getIntent().getSerializableExtra(EXTRA_ENTRY_TYPE) != null) {
                entryType = (ENTRYTYPE) getIntent().getSerializableExtra(EXTRA_ENTRY_TYPE);
            }
        }
        String value = "";
        if (entryType == ENTRYTYPE.ADD) {
            value = getTabText(textIndex);
            parentFolderId = 0;
        } else if (entryType == ENTRYTYPE.EDIT) {
            value = readEditArgument(textIndex);
        } else {
            value = readAddArgument(textIndex);
            parentFolderId = 0;
        }
        return value;
    }

    private String readEditArgument(int textIndex) {
        // Besides the title or URL, this also sets parentFolderId from the parcelled bean, so an
        // edit keeps its folder unless the user picks another.
        bookmark = extras.getParcelable(EXTRA_BOOKMARK);
        String editValue = "";
        if (bookmark != null) {
            if (textIndex == TITLE_INDEX) {
                editValue = bookmark.getTitle();
            } else if (textIndex == URL_INDEX) {
                editValue = bookmark.getUrl();
            }
            parentFolderId = bookmark.getParent();
        }
        return editValue;
    }

    private String readAddArgument(int textIndex) {
        String addValue = "";
        if (textIndex == TITLE_INDEX) {
            // Reads plain string extras under the "title" and "url" keys.
            addValue = extras.getString("title");
        } else if (textIndex == URL_INDEX) {
            addValue = extras.getString("url");
        }
        return addValue;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 223: a folder was picked in BookMarkFolderActivity
        if (resultCode == 223) {
            // The folder id falls back to 0 if the extra is missing, and the shown name is
            // refreshed to match.
            parentFolderId = data.getIntExtra("BOOKMARK_FOLDER_ID", 0);
            updateFolderName(parentFolderId);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Texts are rewritten only when the locale has changed, because updateLocaleTexts compares
        // the new configuration with the resources' current one.
        updateLocaleTexts(newConfig);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_bookmark;
    }

    private void updateLocaleTexts(Configuration newConfig) {
        Resources resources = getResources();
        // Each view is null-checked before its text is reset from resources in the new locale.
        boolean localChanged = !LocaleChecker.getInstance().isSameLocale(newConfig, resources.getConfiguration());
        if (localChanged) {
            if (dropButton != null) {
                dropButton.setText(R.string.add_bookmark_titlebar_drop);
            }
            if (saveButton != null) {
                saveButton.setText(R.string.add_bookmark_titlebar_save);
            }
            if (addToText != null) {
                addToText.setText(R.string.addbookmark_to);
            }
            if (addBookmarkOption != null) {
                addBookmarkOption.setText(R.string.add_bookmark);
            }
            if (addOnlineOption != null) {
                addOnlineOption.setText(R.string.add_online_page);
            }
            if (addDesktopOption != null) {
                addDesktopOption.setText(R.string.add_desktop);
            }
            if (titleText != null) {
                titleText.setText(R.string.bookmark_name);
            }
            if (urlText != null) {
                urlText.setText(R.string.bookmark_address);
            }
        }
    }

}
