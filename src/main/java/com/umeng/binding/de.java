/*
 * Turns the three ViewEventListener callbacks into calls on a, b and c. Their bodies are empty, so
 * any event whose method a subclass does not override is ignored.
 */
package com.umeng.binding;

import android.view.View;

/**
 * ViewEventListener 的另一个名字：对话框按钮的点击回调。a = 点击，b = 状态改变（复选框），c = 选中位置。
 * 对话框调用 ViewEventListener 的方法，这里转到 a/b/c，子类只需覆盖要用的一个。
 */
public class de extends ViewEventListener {

    public void a(View view) {
    }

    public void b(View view, boolean state) {
    }

    public void c(int position) {
    }

    @Override
    public void onViewClick(View view) {
        a(view);
    }

    @Override
    public void onViewStateChanged(View view, boolean state) {
        b(view, state);
    }

    @Override
    public void onPageChanged(int position) {
        c(position);
    }
}
