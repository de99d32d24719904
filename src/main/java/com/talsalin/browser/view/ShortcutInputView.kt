/*
 * A bar of shortcut buttons that report text to a single optional listener. Five buttons share one
 * click handler that sends the tapped button's own text. The paste button sends the text of the
 * first clipboard item instead. Empty text is never sent, and clicks do nothing while no listener
 * is set.
 */
package com.talsalin.browser.view

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.umeng.binding.ViewShortcutInputBinding

/**
 * 快捷输入栏视图
 * 点击快捷按钮时将按钮文字回调给监听器，粘贴按钮回调剪贴板内容
 */
class ShortcutInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    interface ShortcutTextListener {
        fun onTextSubmitted(keyword: String)
    }

    /**
     * While this is null, taps are dropped.
     */
    private var onShortcutInputTextListener: ShortcutTextListener? = null

    init {
        // attachToParent is true, so the inflated layout becomes a child of this FrameLayout.
        val binding = ViewShortcutInputBinding.inflate(LayoutInflater.from(context), this, true)

        // The view is cast to TextView, so every button given this listener must be a TextView.
        val clickListener = OnClickListener { v ->
            val text = (v as TextView).text.toString()
            if (text.isNotEmpty()) {
                onShortcutInputTextListener?.onTextSubmitted(text)
            }
        }

        binding.shortcutInputWWW.setOnClickListener(clickListener)
        binding.shortcutInputSlash.setOnClickListener(clickListener)
        binding.shortcutInputPoint.setOnClickListener(clickListener)
        binding.shortcutInputCom.setOnClickListener(clickListener)
        binding.shortcutInputCn.setOnClickListener(clickListener)

        // 粘贴按钮使用独立的点击监听器
        binding.shortcutInputPaste.setOnClickListener {
            try {
                // Any exception thrown while reading the clipboard is caught below and only
                // printed, so a failed paste sends nothing.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = clipboard.primaryClip
                if (clipData != null) {
                    // Only item 0 is read, even when the clip holds several items.
                    val item = clipData.getItemAt(0)
                    val text = item.text.toString()
                    if (text.isNotEmpty()) {
                        onShortcutInputTextListener?.onTextSubmitted(text)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Passing null detaches the current listener.
     */
    fun setOnShortcutInputTextListener(onShortcutInputTextListener: ShortcutTextListener?) {
        this.onShortcutInputTextListener = onShortcutInputTextListener
    }
}
