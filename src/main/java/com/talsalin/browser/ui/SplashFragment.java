package com.talsalin.browser.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talsalin.browser.R;
import com.umeng.binding.FragmentSplashBinding;

/**
 * 启动页：先在 splashContainer 中放 PrivacyAgreementFragment（用户协议），同意后换成
 * RequestPermissionsFragment（运行时权限），权限就绪后请宿主 Activity 显示浏览器。
 */
public class SplashFragment extends Fragment
        implements PrivacyAgreementFragment.Callback, RequestPermissionsFragment.Callback {

    /**
     * 宿主 Activity 实现。
     */
    public interface Callback {
        /**
         * @param splashAdUri 启动广告要打开的网址，没有时为 null
         */
        void showBrowser(@Nullable Uri splashAdUri);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return FragmentSplashBinding.inflateInto(inflater, container, false).getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.splashContainer, new PrivacyAgreementFragment())
                    .commit();
        }
    }

    @Override
    public void onAgree() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.splashContainer, new RequestPermissionsFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onPermissionsReady() {
        ((Callback) requireActivity()).showBrowser(null);
    }
}
