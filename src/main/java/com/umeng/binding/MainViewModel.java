/*
 * Exposes the mutable LiveData objects directly, so any holder can set or clear a value. Because
 * LiveData keeps its last value, an observer added later still receives a value that was set
 * earlier.
 */
package com.umeng.binding;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * MainActivity 与 BrowserFragment 之间的事件。BrowserFragment 出现前设置的值会保留，
 * 它 attach 后观察时读到；读后置 null 表示已处理。
 */
public class MainViewModel extends ViewModel {
    private final MutableLiveData<Uri> loadUrlEvent = new MutableLiveData<>();
    private final MutableLiveData<Intent> newIntentEvent = new MutableLiveData<>();
    private final MutableLiveData<StatusBarEvent> statusBarEvent = new MutableLiveData<>();

    public MutableLiveData<Uri> getLoadUrlEvent() {
        return loadUrlEvent;
    }

    public MutableLiveData<Intent> getNewIntentEvent() {
        return newIntentEvent;
    }

    public MutableLiveData<StatusBarEvent> getStatusBarEvent() {
        return statusBarEvent;
    }
}
