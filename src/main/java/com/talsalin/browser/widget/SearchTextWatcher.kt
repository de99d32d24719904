/*
 * Reacts to every edit of the address box's text and drives the suggestion list and the view's
 * requestAssociateWordsTask, so the task and its scheduling belong to UrlInputView and this
 * watcher only decides when to run it.
 */
package com.talsalin.browser.widget

import android.text.Editable
import android.text.TextWatcher

/**
 * 地址栏输入监听：输入时刷新联想列表，并延时请求服务器联想词
 * Only text typed while the box has focus counts; text set while it is unfocused (the page
 * address) shows nothing. Each change restarts the delay, so one request goes out after typing
 * pauses, and none for blank text.
 */
class SearchTextWatcher(private val urlInputView: UrlInputView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (!urlInputView.hasFocus()) {
            return
        }
        urlInputView.showSuggestions()
        val task = urlInputView.requestAssociateWordsTask
        // Removing before posting makes a burst of keystrokes collapse into one request: typing
        // "abc" quickly leaves only the post made after "c", which runs 300 ms later, and clearing
        // the box cancels any pending one.
        urlInputView.removeCallbacks(task)
        if (!s.isNullOrBlank()) {
            urlInputView.postDelayed(task, ASSOCIATE_WORDS_DELAY)
        }
    }

    companion object {
        /** 停止输入多久后请求联想词（毫秒） */
        const val ASSOCIATE_WORDS_DELAY = 300L
    }
}
