/*
 * Drives the startup screen in steps inside splashContainer: first the agreement screen, then the
 * permission screen, then either a cached splash ad with a skip countdown or the browser directly.
 * The child fragments call back through onAgree and onPermissionsReady. Every way out ends in
 * showBrowser, which runs at most once and stops the countdown before telling the host activity.
 * The ad to show is chosen when the view is first created, from ads stored with their images
 * before this launch.
 */
package com.talsalin.browser.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talsalin.browser.R;
import com.talsalin.browser.db.SplashAdDao;
import com.talsalin.browser.model.data.AdData;
import com.talsalin.browser.utils.AdCacheUtils;
import com.talsalin.browser.view.SkipView;
import com.umeng.binding.FragmentSplashBinding;

import java.io.File;
import java.util.List;

/**
 * 启动页：先在 splashContainer 中放 PrivacyAgreementFragment（用户协议），同意后换成
 * RequestPermissionsFragment（运行时权限），权限就绪后（有已缓存的开屏广告时先显示广告）请宿主
 * Activity 显示浏览器。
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

    /** 开屏广告倒计时：总时长与进度刷新间隔 */
    private static final int AD_DURATION_MS = 3000;
    /**
     * The countdown ticks every 100 ms from 0, and the tick that finds 3000 ms elapsed opens the
     * browser.
     */
    private static final int AD_TICK_MS = 100;

    /**
     * Main-thread handler for the countdown; every pending tick is removed in showBrowser and in
     * onDestroyView.
     */
    private final Handler adHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on the first showBrowser call, so an ad tap, a skip tap and the timer can't each open
     * the browser.
     */
    private boolean browserShown;
    @Nullable
    private AdData splashAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return FragmentSplashBinding.inflateInto(inflater, container, false).getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On recreation the child fragment manager restores its current screen by itself, so
        // nothing is replaced. splashAd then stays null, so no ad follows the permission step.
        if (savedInstanceState == null) {
            // 只显示本次启动前已存好的广告；本次启动的数据刷新随后存入的留到下次
            splashAd = findCachedAd();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.splashContainer, new PrivacyAgreementFragment())
                    .commit();
        }
    }

    @Override
    public void onAgree() {
        // Allows the commit even after the fragment's state has been saved, where a plain commit
        // would throw; the switch may then be lost if the screen is recreated.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.splashContainer, new RequestPermissionsFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onPermissionsReady() {
        // Goes straight to the browser when there is no ad or its image file does not decode.
        if (!showSplashAd()) {
            showBrowser(null);
        }
    }

    /**
     * 有存储的开屏广告且图片已缓存时显示它和跳过倒计时；点击广告打开其网址，跳过或倒计时结束进入浏览器。
     *
     * @return 是否显示了广告
     */
    private boolean showSplashAd() {
        final AdData ad = splashAd;
        // The file is decoded again here rather than trusting findCachedAd's existence check;
        // decodeFile returns null for a missing or undecodable file.
        Bitmap image = ad == null ? null : BitmapFactory.decodeFile(AdCacheUtils.getCachePath(ad.getTitle()));
        if (image == null) {
            return false;
        }
        // The fragment's root must be a FrameLayout; the ad and the skip button are laid over
        // whatever it already shows.
        FrameLayout root = (FrameLayout) requireView();
        ImageView adImage = new ImageView(requireContext());
        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adImage.setImageBitmap(image);
        // 解析器把广告的 url 存在 adType 中
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBrowser(TextUtils.isEmpty(ad.getAdType()) ? null : Uri.parse(ad.getAdType()));
            }
        });
        root.addView(adImage, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final SkipView skipView = new SkipView(requireContext());
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBrowser(null);
            }
        });
        // Converts 48 dp to pixels and uses a third of that as the margin: at density 2.0 the
        // button is 96 px square with 32 px margins.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        params.setMargins(size / 3, size / 3, size / 3, size / 3);
        root.addView(skipView, params);

        // The first tick runs right away with elapsed at 0, and each tick sets the progress before
        // scheduling the next. At 1500 ms the progress is half the view's maximum.
        adHandler.post(new Runnable() {
            private int elapsed;

            @Override
            public void run() {
                if (elapsed >= AD_DURATION_MS) {
                    showBrowser(null);
                    return;
                }
                // Multiplying before dividing keeps integer precision; dividing first would give 0
                // until the very end.
                skipView.setProgress(skipView.getMax() * elapsed / AD_DURATION_MS);
                elapsed += AD_TICK_MS;
                adHandler.postDelayed(this, AD_TICK_MS);
            }
        });
        return true;
    }

    /** 存储的第一条开屏广告，图片未缓存时为 null */
    @Nullable
    private AdData findCachedAd() {
        // Only the first stored ad is considered; if its image is missing, no ad is shown rather
        // than trying the next one.
        List<AdData> ads = SplashAdDao.getInstance(requireContext()).getAdList();
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        AdData ad = ads.get(0);
        return new File(AdCacheUtils.getCachePath(ad.getTitle())).exists() ? ad : null;
    }

    private void showBrowser(@Nullable Uri splashAdUri) {
        if (browserShown) {
            return;
        }
        browserShown = true;
        // Stops the countdown so it can't fire again after the host has switched screens.
        adHandler.removeCallbacksAndMessages(null);
        ((Callback) requireActivity()).showBrowser(splashAdUri);
    }

    @Override
    public void onDestroyView() {
        // Otherwise pending ticks would keep running after the view is gone and could still call
        // showBrowser.
        adHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
