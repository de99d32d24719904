/*
 * Turns the keyboard's go, search and done actions, and the Enter key, into
 * urlInputView.searchCurrentText. All other actions return false, so the TextView's default
 * handling applies to them.
 */
package com.talsalin.browser.widget

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * 输入法动作（前往/搜索/完成）或回车：打开输入的网址或搜索输入的词，并记录搜索历史
 * The Enter key is reported on key down and again on key up: only key down searches, both are
 * consumed so no line break goes into the box.
 */
class EditorActionHandler(private val urlInputView: UrlInputView) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE -> {
                urlInputView.searchCurrentText()
                return true
            }
        }
        // Example: with an unspecified action, Enter down searches and returns true. Enter up
        // returns true without searching a second time.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                urlInputView.searchCurrentText()
            }
            return true
        }
        return false
    }
}
