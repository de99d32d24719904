/*
 * Wraps urlInputView.fetchSuggestions in a Runnable so that it can be posted or scheduled.
 */
package com.talsalin.browser.widget

/**
 * 请求服务器联想词，结果返回后地址栏重新过滤联想列表
 */
class RequestAssociateWordsRunnable(private val urlInputView: UrlInputView) : Runnable {

    override fun run() {
        urlInputView.fetchSuggestions()
    }
}
