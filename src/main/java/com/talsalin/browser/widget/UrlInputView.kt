/*
 * Drives a browser address bar: the field takes a search term or address, feeds its text to a
 * suggestion adapter shown in an attached DropDownView, and turns a submitted line into a page
 * load. Setup builds an editor-action handler, a text watcher and a runnable, each given this
 * view. fetchSuggestions asks SuggestProviderManager for data and then reruns the adapter filter,
 * which runs only while the field has focus. Focus changes drive the dropdown and the BrowserCore
 * status. performSearch is the one path that submits text, used by isValid, searchCurrentText and
 * suggestion taps; no suggestions show until attachDropDown has set the adapter and dropDownView.
 */
package com.talsalin.browser.widget

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import com.talsalin.browser.AppState
import com.talsalin.browser.controller.BrowserController
import com.talsalin.browser.controller.BrowserCore
import com.talsalin.browser.db.DaoFactory
import com.talsalin.browser.model.EOperationStatus
import com.talsalin.browser.model.ServerConfig
import com.talsalin.browser.model.data.SuggestBean
import com.talsalin.browser.model.data.VisitRecord
import com.talsalin.browser.utils.AppSettings
import com.talsalin.browser.utils.StatisticsHelper
import com.talsalin.browser.utils.SuggestProviderManager
import com.talsalin.browser.utils.UrlUtils
import com.talsalin.browser.utils.ViewUtils
import com.talsalin.browser.view.DropDownView
import com.talsalin.browser.view.ShortcutInputView
import com.talsalin.browser.view.Tab
import com.talsalin.browser.view.adapter.SuggestionAdapter

/**
 * 地址栏输入框，负责输入搜索词或网址，并显示联想词下拉列表
 */
class UrlInputView : AppCompatEditText, SearchContract.TextValidator {

    /**
     * Assigned in setup, which runs from init, so it is ready before any method here uses it.
     */
    private lateinit var inputManager: InputMethodManager
    private var dropDownView: DropDownView? = null
    /**
     * Created fresh on every attachDropDown call; until then filtering and clearing are skipped.
     */
    private var suggestionsAdapter: SuggestionAdapter? = null
    /**
     * Built in setup with this view; it is not run anywhere in this class.
     */
    internal lateinit var requestAssociateWordsTask: Runnable


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * False when no dropdown is attached, so callers need no null check.
     */
    val isDropDownShowing: Boolean
        get() {
            if (dropDownView != null && dropDownView!!.isDropDownShown()) {
                return true
            }
            return false
        }

    /**
     * Trims characters at or below the space character from both ends. Example "  ab \n": the
     * first two passes move left to 2, 'a' switches to trimming from the right, right drops from 5
     * to 3, and the result is subSequence(2, 4) = "ab". All-blank text gives an empty string, and
     * an empty field skips the loop.
     */
    private val searchText: String
        get() {
            val str = text.toString()
            val strlen = str.length
            var left = 0
            var needCut = false
            var right = strlen - 1
            for (index in 0..right) { //防止两端拾取到“/t”，“/n”
                val c = if (!needCut) str[index] else str[right]
                val isTruncate = c.compareTo(' ') <= 0
                if (!needCut) {
                    if (!isTruncate) {
                        needCut = true
                    } else {
                        left++
                    }
                } else {
                    if (!isTruncate) {
                        break
                    }
                    right--
                }
            }
            return str.subSequence(left, right + 1).toString()//substring截到index-1
        }

    /**
     * Kotlin runs this block inside each secondary constructor after its super call, so all three
     * constructors get the same wiring.
     */
    init {
        setup()
    }

    private fun setup() {
        inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        requestAssociateWordsTask =
            RequestAssociateWordsRunnable(this)
        setSelectAllOnFocus(true)
        setOnEditorActionListener(EditorActionHandler(this))
        addTextChangedListener(SearchTextWatcher(this))
    }

    /**
     * Clears the items before hiding so a later showDropDown starts empty until the filter runs
     * again. Search mode is left only when a shown dropdown was actually hidden, but the shared
     * list state is always set to false.
     */
    private fun dismissDropDown() {
        if (suggestionsAdapter != null) {
            suggestionsAdapter!!.clearItems()
        }

        if (dropDownView != null && dropDownView!!.isDropDownShown()) {
            dropDownView!!.hideDropDown()

            // 没有输入焦点时需要回到正常状态
            if (BrowserController.getInstance().isSearchMode()) {
                BrowserController.getInstance().exitSearchMode()
            }
        }

        AppState.getInstance().getSuggestListState().update(false)
    }

    /**
     * Handles a tapped suggestion by type; every branch that searches goes through performSearch,
     * which also hides the keyboard and drops focus.
     */
    private fun applySuggestion(suggest: SuggestBean) {
        when (suggest.type) {
            SuggestBean.SuggestType.TYPE_SEARCH_HISTORY -> {
                StatisticsHelper.onEventWithLabel(context, "search_history", "0")
                performSearch(suggest.title, false)
            }
            SuggestBean.SuggestType.TYPE_RECOMMEND_URL -> {
                // An empty url counts as missing, so showUrl is used next and title is the last
                // fallback.
                var url = suggest.url
                if (url != null) { if (url.isEmpty()) { url = null } }
                if (url == null) {
                    url = suggest.showUrl
                    if (url != null) {
                        if (url.isEmpty()) {
                            url = null
                        }
                    }
                }

                // isValid performs the search, and the event is only logged when the search
                // started.
                if (isValid(url ?: suggest.title ?: "")) {
                    StatisticsHelper.onEventWithLabel(context, "search_recommendsites", "0")
                }
            }
            // TYPE_SEARCH searches the current text without recording history. TYPE_KEY_WORD records it.
            SuggestBean.SuggestType.TYPE_SEARCH -> isValid(searchText)
            SuggestBean.SuggestType.TYPE_KEY_WORD -> {
                performSearch(searchText, true)
            }
            SuggestBean.SuggestType.TYPE_URL_SET -> {
                var url = suggest.url
                if (url != null) {
                    if (url.isEmpty()) {
                        url = null
                    }
                }
                if (url == null) {
                    url = suggest.showUrl
                    if (url != null) {
                        if (url.isEmpty()) {
                            url = null
                        }
                    }
                }

                // Same url, showUrl fallback as above, but keyWord is the last fallback; an empty
                // result makes performSearch return false.
                if (performSearch(
                        url ?: suggest.keyWord ?: "",
                        false
                    )
                ) {
                    StatisticsHelper.onEventWithLabel(context, "search_match", "0")
                }
            }
            else -> {
            }
        }
    }

    /**
     * Sends the raw, untrimmed text, unlike searchText.
     */
    internal fun fetchSuggestions() {
        val `val` = text.toString()

        // Both success and failure just re-run the local filter, which reads the answers kept by
        // SuggestProviderManager (the only place that asks the server for them).
        SuggestProviderManager.getInstance().requestAssociateData(`val`) { filterSuggestions() }
    }

    /**
     * Hides the keyboard and dismisses input before any check, so even a rejected search closes
     * the dropdown. Returns false for blank text or text equal to the current tab's URL, otherwise
     * true, even when formatUrl gives nothing to load. History stores RawText untrimmed, only when
     * isFrequency is set and incognito is off.
     */
    private fun performSearch(RawText: String, isFrequency: Boolean): Boolean {
        inputManager.hideSoftInputFromWindow(windowToken, 0)
        dismissInput()
        val toSearch = RawText.trim()
        if (toSearch.isEmpty()) {
            return false
        }
        val orgUrl = BrowserCore.getInstance().tabInfo.getUrl()
        if (toSearch == orgUrl) {
            return false
        }
        if (isFrequency && !AppSettings.isFlag("key_incognito")) {
            // 非无痕模式下记录搜索历史
            val daoFactory = DaoFactory.getInstance(context)
            val searchHistoryDao =
                daoFactory.searchHistoryDao
            val record = VisitRecord()
            record.setTitle(RawText)
            record.setTime(System.currentTimeMillis())
            searchHistoryDao.insert(record)
        }
        // A null or empty formatUrl result means nothing is loaded.
        var newUrl = UrlUtils.formatUrl(RawText)
        if (newUrl != null) {
            if (newUrl.isEmpty()) {
                newUrl = null
            }
        }
        if (newUrl != null) {
            BrowserController.getInstance().loadUrl(newUrl)
        }

        // The page record is only written for a current tab outside incognito.
        if (!AppSettings.isFlag("key_incognito")) {
            val tab = BrowserController.getInstance().getCurrentTab()
            val webviewkt = if (tab is Tab) {
                tab.getWebView()
            } else {
                null
            }
            // The temp record gets RawText as title and newUrl as url, which may be null here.
            if (webviewkt != null) {
                val rec = webviewkt.initTempHistory()
                rec.title = RawText
                rec.url = newUrl
                webviewkt.addTempHistory()
            }
        }
        return true
    }

    /**
     * A focus check means answers that arrive after the field lost focus do not refill the list.
     */
    private fun filterSuggestions() {
        if (!hasFocus()) {
            return
        }
        if (suggestionsAdapter != null) {
            val filter = suggestionsAdapter!!.filter
            // The adapter's filter reads the current Editable, not a copy taken when the request
            // was sent.
            filter?.filter(text)
        }
    }

    /**
     * The adapter is limited to four items. A null ddv still creates the adapter but leaves no
     * dropdown, so showSuggestions only filters.
     */
    fun attachDropDown(ddv: DropDownView?) {
        suggestionsAdapter = SuggestionAdapter(context)
        suggestionsAdapter!!.setMaxItems(4)
        suggestionsAdapter!!.setListener(object : SuggestionAdapter.SuggestionListener {

            // An empty list makes the dropdown show its search history top area.
            override fun onEmptyStateChanged(isEmpty: Boolean) {
                if (dropDownView != null) {
                    dropDownView!!.setSearchHistoryTopVisibility(isEmpty)
                }
            }

            override fun onItemSelected(suggest: SuggestBean?, event: Int) {
                if (suggest == null) return
                when (event) {
                    // Event 4 copies title, or keyWord when title is empty, into the field with
                    // the cursor at its end, and logs the item type; it does not search.
                    4 -> {
                        var info = suggest.title
                        if (info != null) { if (info.isEmpty()) { info = null } }
                        if (info == null) {
                            info = suggest.keyWord
                            if (info != null) { if (info.isEmpty()) { info = null } }
                        }
                        if (info != null) {
                            setText(info)
                            try {
                                setSelection(info.length)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        when (suggest.type) {
                            SuggestBean.SuggestType.TYPE_SEARCH_HISTORY -> {
                                StatisticsHelper.onAppEventWithLabel("search_history", "1")
                            }
                            SuggestBean.SuggestType.TYPE_URL_SET -> {
                                StatisticsHelper.onAppEventWithLabel("search_match", "1")
                            }
                            SuggestBean.SuggestType.TYPE_RECOMMEND_URL -> {
                                StatisticsHelper.onAppEventWithLabel("search_recommendsites", "1")
                            }
                            else -> {
                            }
                        }
                    }
                    // Events 5 and 6 start another activity with FLAG_ACTIVITY_NEW_TASK, as the
                    // context may not be an Activity.
                    5, 6 -> {
                        if (ServerConfig.isNegativeValue(suggest.keyWord)) {
                            // 已安装的应用：按包名直接启动
                            try {
                                // A null url or a package with no launch intent does nothing.
                                suggest.url?.let { packagename ->
                                    context.packageManager.getLaunchIntentForPackage(packagename)?.let { intent ->
                                        context.startActivity(intent.also { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
                                        dropDownView?.let { ViewUtils.hideSoftInput(context, it) }
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            try {
                                // Event 5 adds the autoinstall parameter only when keyWord parses
                                // to 1; a non-numeric keyWord throws inside this try and nothing
                                // starts.
                                val burl = if (event == 5) {
                                    val sb = StringBuilder()
                                    if (1 == suggest.keyWord.toInt()) {
                                        sb.append("bsgc://view_game_act?p=")
                                            .append(suggest.url)
                                            .append("&from=bsbrowser&autoinstall=true")
                                    } else {
                                        sb.append("bsgc://view_game_act?p=")
                                            .append(suggest.url)
                                            .append("&from=bsbrowser")
                                    }
                                    sb.toString()
                                } else {
                                    "bsgc://view_game_act?p=" + suggest.url + "&from=bsbrowser"
                                }
                                context.startActivity(Intent.parseUri(burl, 0).also { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
                                dropDownView?.let { ViewUtils.hideSoftInput(context, it) }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        })

        if (ddv != null) {
            ddv.setAdapter(suggestionsAdapter!!)
            // Taps from the dropdown list go to applySuggestion, so they follow the search path
            // rather than event 4's fill-in path.
            ddv.setSearchHistoryListViewCallBack(object : SearchContract.View2.SuggestionCallback {
                override fun onSuggestionSelected(suggest: SuggestBean) {
                    applySuggestion(suggest)
                }
            })

            ddv.setOnShortcutInputTextListener(object : ShortcutInputView.ShortcutTextListener {
                override fun onTextSubmitted(text: String) {
                    val position = selectionStart
                    // A cursor of -1 or at the end appends; otherwise the shortcut text is
                    // inserted at the cursor. Example: "ab" with the cursor at 1 and ".com" gives
                    // "a.comb".
                    if (position < 0 || position >= getText().toString().length) {
                        append(text)
                    } else {
                        editableText.insert(position, text)
                    }
                }
            })
        }
        dropDownView = ddv
    }

    /**
     * Clearing focus first also runs onFocusChanged, which may already dismiss the dropdown; the
     * direct call covers a field that had no focus.
     */
    fun dismissInput() {
        clearFocus()
        dismissDropDown()
    }

    fun searchCurrentText(): Boolean {
        return performSearch(searchText, true)
    }

    /**
     * The dropdown is told first, with the current text and whether focus was lost.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        val lostFocus = !focused
        if (dropDownView != null) {
            dropDownView!!.onInputFocusChanged(text.toString(), lostFocus)
        }
        if (lostFocus) {
            inputManager.hideSoftInputFromWindow(windowToken, 0)
            if (isDropDownShowing) {
                dismissDropDown()
            }
            BrowserCore.getInstance().setStatus(EOperationStatus.NORMAL)
        } else {
            // With select-all on focus, existing text gains focus selected and gives HIGHLIGHTED;
            // an empty field gives EDIT_EMPTY.
            val status = if (hasSelection()) EOperationStatus.HIGHLIGHTED else EOperationStatus.EDIT_EMPTY
            BrowserCore.getInstance().setStatus(status)
            showSuggestions()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed to close input rather than passed on; Menu is consumed and ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissInput()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun requestInputFocus(): Boolean {
        // The keyboard is only requested when focus was actually granted.
        val result = requestFocus()
        if (result) {
            inputManager.showSoftInput(this, 0)
        }
        return result
    }

    fun clearText() {
        setText("")
    }

    /**
     * Filtering runs before the dropdown opens, and the shared list state is set to true even with
     * no dropdown attached.
     */
    fun showSuggestions() {
        filterSuggestions()
        if (dropDownView != null && !dropDownView!!.isDropDownShown()) {
            dropDownView!!.showDropDown()
        }

        AppState.getInstance().getSuggestListState().update(true)
    }

    interface InputCallback {
        fun getText(): String

        fun filter(string: String)

        fun onTextSelected(string: String?)
    }

    /**
     * Runs performSearch without recording history; true means the trimmed text was not blank and
     * not the current tab's URL.
     */
    override fun isValid(inputText: String): Boolean {
        return this.performSearch(inputText, false)
    }
}
