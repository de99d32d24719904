/*
 * Shows a one-time agreement prompt until the preference flag key_splash_prompt_dialog_showed is
 * set. The prompt's cancel handler finishes the hosting activity. Its ok handler stores the flag
 * and then notifies the parent fragment. Once the flag is set, onCreate notifies the parent
 * directly and shows no prompt. The parent fragment must implement Callback, or the cast throws.
 */
package com.talsalin.browser.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.talsalin.browser.R
import com.talsalin.browser.utils.AppSettings
import com.umeng.binding.de
import com.umeng.binding.SplashPromptDialog

/**
 * 用户协议处理类，首次进入app弹出提示框
 */
class PrivacyAgreementFragment : Fragment() {

    interface Callback {
        fun onAgree()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!AppSettings.isFlag("key_splash_prompt_dialog_showed")) {
            val dialog = SplashPromptDialog(requireActivity()).apply {
                m(
                    R.string.splash_prompt_dialog_cancel,
                    object : de() {
                        override fun a(view: View) {
                            requireActivity().finish()
                        }
                    }
                )
                n(
                    R.string.splash_prompt_dialog_ok,
                    object : de() {
                        override fun a(view: View) {
                            // The flag is stored before onAgree is called, so any later onCreate
                            // takes the else branch and skips the prompt.
                            AppSettings.setBooleanPref("key_splash_prompt_dialog_showed", true)
                            (parentFragment as Callback).onAgree()
                        }
                    }
                )
            }
            dialog.a().show()
        } else {
            (parentFragment as Callback).onAgree()
        }
    }
}
