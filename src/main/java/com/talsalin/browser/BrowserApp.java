/*
 * Lazily created process-wide hub with three jobs. It exposes one-shot Event channels that screens
 * use to send each other requests and notifications. It holds LiveData for the loading state and
 * the tab count. It also has slots for controllers that the browser screen fills with set* and
 * clears with releaseViews. Until a slot is set, or after it is cleared, its getter returns a
 * shared no-op object, so callers need no null checks and early calls are dropped. Creating the
 * instance also registers a default-network callback that posts the new network type on
 * networkEvents.
 */
package com.talsalin.browser;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.github.drarilio.activity.monitor.ActivityMonitor;
import com.github.drarilio.liveevent.b;
import com.talsalin.browser.model.data.AdCard;
import com.talsalin.browser.utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 浏览器全局组件：各界面之间的事件（打开网址、滚动、进度、网络变化……）和主界面登记的控制器
 * （菜单面板、标签管理、进度条……）。主界面建好后用 set* 登记控制器，之前调用的是空实现。
 */
public final class BrowserApp {
    /** navigate 的目标：退出浏览器。 */
    public static final int NAVIGATE_EXIT = 0;

    /**
     * Created on the first getInstance call and kept for the life of the process. The synchronized
     * getter guards it.
     */
    private static BrowserApp instance;

    /**
     * Each event has its own observer list, so an observer registered on one event never receives
     * another event's values.
     */
    private final Event<Integer> networkEvents = new Event<>();
    private final Event<LoadUrlRequest> loadUrlEvent = new Event<>();
    private final Event<LoadUrlRequest> backgroundLoadUrlEvent = new Event<>();
    private final Event<ScrollEvent> scrollEvent = new Event<>();
    private final Event<Boolean> loadStartEvent = new Event<>();
    private final Event<Integer> progressEvent = new Event<>();
    private final Event<CustomViewInfo> showCustomViewEvent = new Event<>();
    private final Event<Integer> hideCustomViewEvent = new Event<>();
    private final Event<Message> createWindowEvent = new Event<>();
    /**
     * Has no initial value, so getValue() is null until the loading state is first set.
     */
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final Settings settings = new Settings();

    /**
     * One stateless no-op object shared by every controller slot, since it implements all the
     * controller interfaces.
     */
    private static final Nothing NONE = new Nothing();

    private MenuController menuController = NONE;
    private Panel mainMenuPanel = NONE;
    private Panel secondaryPanel = NONE;
    private UiController uiController = NONE;
    /**
     * Unlike the other slots, releaseViews does not reset this one, so a history manager set once
     * stays in place after the browser screen's view is gone.
     */
    private HistoryManager historyManager = NONE;
    private TabManager tabManager = NONE;
    private CardManager cardManager = NONE;
    /**
     * Has no no-op fallback: it is null before setProgressBar and is not cleared by releaseViews.
     */
    private ProgressBar progressBar;

    private final Navigator navigator = new Navigator() {
        @Override
        public void navigate(int target) {
            // Only NAVIGATE_EXIT is handled, and any other target does nothing. It finishes every
            // tracked activity, iterating the snapshot from getActivities while destruction
            // callbacks change the live list.
            if (target == NAVIGATE_EXIT) {
                for (Activity activity : ActivityMonitor.getActivities()) {
                    activity.finish();
                }
            }
        }
    };

    private BrowserApp() {
        // The network callback is registered only once, here, using the application context.
        watchNetwork(MyApplication.getAppContext());
    }

    public static synchronized BrowserApp getInstance() {
        if (instance == null) {
            instance = new BrowserApp();
        }
        return instance;
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static BrowserApp component() {
        return getInstance();
    }

    private void watchNetwork(Context context) {
        // If the service is null, networkEvents never receives a value.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // Network callbacks arrive off the main thread, so post moves the value to the
                // main thread before observers see it.
                networkEvents.post(NetworkUtils.getInstance().getNetworkType(context));
            }

            @Override
            public void onLost(@NonNull Network network) {
                // Losing the default network always reports TYPE_NONE, without asking
                // NetworkUtils.
                networkEvents.post(NetworkUtils.TYPE_NONE);
            }
        });
    }

    /** 网络变化事件，值为 NetworkUtils 的网络类型。 */
    public Event<Integer> getNetworkEvents() {
        return networkEvents;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    /** 在当前或新窗口打开网址。 */
    public Event<LoadUrlRequest> getLoadUrlEvent() {
        return loadUrlEvent;
    }

    /** 在后台窗口打开网址。 */
    public Event<LoadUrlRequest> getBackgroundLoadUrlEvent() {
        return backgroundLoadUrlEvent;
    }

    public Event<ScrollEvent> getScrollEvent() {
        return scrollEvent;
    }

    public Event<Boolean> getLoadStartEvent() {
        return loadStartEvent;
    }

    public Event<Integer> getProgressEvent() {
        return progressEvent;
    }

    public Event<CustomViewInfo> getShowCustomViewEvent() {
        return showCustomViewEvent;
    }

    public Event<Integer> getHideCustomViewEvent() {
        return hideCustomViewEvent;
    }

    public Event<Message> getCreateWindowEvent() {
        return createWindowEvent;
    }

    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public Settings getSettings() {
        return settings;
    }

    public MenuController getMenuController() {
        return menuController;
    }

    /** The browser screen's view is gone: its parts do nothing until it sets them again. */
    public void releaseViews() {
        // Swaps the screen-owned controllers back to the no-op object, so calls made after the
        // view is gone go nowhere instead of reaching a dead view.
        menuController = NONE;
        mainMenuPanel = NONE;
        secondaryPanel = NONE;
        uiController = NONE;
        tabManager = NONE;
        cardManager = NONE;
    }

    /**
     * Setters replace the previous controller without notice. Passing null makes the getter return
     * null instead of the no-op object.
     */
    public void setMenuController(MenuController menuController) {
        this.menuController = menuController;
    }

    public Panel getMainMenuPanel() {
        return mainMenuPanel;
    }

    public void setMainMenuPanel(Panel panel) {
        this.mainMenuPanel = panel;
    }

    public Panel getSecondaryPanel() {
        return secondaryPanel;
    }

    public void setSecondaryPanel(Panel panel) {
        this.secondaryPanel = panel;
    }

    public UiController getUiController() {
        return uiController;
    }

    public void setUiController(UiController uiController) {
        this.uiController = uiController;
    }

    public HistoryManager getHistoryManager() {
        return historyManager;
    }

    public void setHistoryManager(HistoryManager historyManager) {
        this.historyManager = historyManager;
    }

    public TabManager getTabManager() {
        return tabManager;
    }

    public void setTabManager(TabManager tabManager) {
        this.tabManager = tabManager;
    }

    public CardManager getCardManager() {
        return cardManager;
    }

    public void setCardManager(CardManager cardManager) {
        this.cardManager = cardManager;
    }

    /** 顶栏的加载进度条；主界面显示前为 null。 */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public interface Navigator {
        void navigate(int target);
    }

    public interface MenuController {
        void setMenuState(int state);
    }

    public interface Panel {
        void hide(int flag);
    }

    public interface UiController {
        void hidePopup(int flag);

        void setState(int state);
    }

    public interface HistoryManager {
        void addVisitedUrl(String url);
    }

    public interface TabManager {
        void refresh(int index);
    }

    public interface CardManager {
        void setCurrentCard(AdCard card);
    }

    /** What each part does while the browser screen has not set it: nothing. */
    private static final class Nothing implements MenuController, Panel, UiController, HistoryManager,
            TabManager, CardManager {
        @Override
        public void setMenuState(int state) {
        }

        @Override
        public void hide(int flag) {
        }

        @Override
        public void hidePopup(int flag) {
        }

        @Override
        public void setState(int state) {
        }

        @Override
        public void addVisitedUrl(String url) {
        }

        @Override
        public void refresh(int index) {
        }

        @Override
        public void setCurrentCard(AdCard card) {
        }
    }

    /** 浏览器设置中供界面观察的部分。 */
    public static final class Settings {
        private final MutableLiveData<Integer> tabCount = new MutableLiveData<>();

        public void setTabCount(int count) {
            // setValue on the main thread lets observers see the count synchronously, and
            // postValue is used on other threads. With postValue, several quick updates before the
            // main thread runs may collapse into the last one.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                tabCount.setValue(count);
            } else {
                tabCount.postValue(count);
            }
        }

        public MutableLiveData<Integer> getTabCount() {
            return tabCount;
        }
    }

    /**
     * 一次性事件：只送给发出时已在观察的观察者，观察者随其 LifecycleOwner 销毁而移除。
     * post 在主线程送出，emit 在调用线程立即送出。
     */
    public static final class Event<T> {
        /**
         * One main-thread Handler shared by every Event instance.
         */
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        /**
         * Copy-on-write, so observers can be added or removed, even during emit, without
         * disturbing an iteration already in progress.
         */
        private final List<b<T>> observers = new CopyOnWriteArrayList<>();

        public void observe(@NonNull LifecycleOwner owner, @NonNull final b<T> observer) {
            // An owner that is already destroyed will never send ON_DESTROY, so its observer is
            // not added at all.
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            // No value is stored, so an observer added after an emit does not receive it. Delivery
            // also ignores whether the owner is started.
            observers.add(observer);
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Removes one occurrence only. An observer registered through two owners
                        // keeps receiving values until both owners are destroyed.
                        observers.remove(observer);
                    }
                }
            });
        }

        public void post(final T value) {
            // Delivery is synchronous on the main thread. From another thread the value is queued,
            // so observers added before the message runs also receive it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                emit(value);
            } else {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        emit(value);
                    }
                });
            }
        }

        public void emit(T value) {
            // Runs on the calling thread, in registration order. An exception from one observer
            // stops delivery to the rest.
            for (b<T> observer : observers) {
                observer.a(value);
            }
        }
    }
}
