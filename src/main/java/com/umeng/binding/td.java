/*
 * Final overrides of BaseDialog's hooks copy the base fields into the short-named ones and then
 * call the abstract b, d and f, so subclasses implement those instead of the hooks.
 */
package com.umeng.binding;

import android.content.Context;
import android.view.View;

/**
 * BaseDialog 的另一个名字，供用 a()/b()/d()/f() 和字段 a..f 写成的对话框使用：
 * a() = build()，b() = getLayoutId()，d() = initViews()，f() = initData()；
 * 字段 a = context，b = dialog，c = contentView，d/e/f = 第一/二/三个按钮的监听。
 */
public abstract class td extends BaseDialog {
    protected Context a;
    protected td b;
    protected View c;
    protected de d;
    protected de e;
    protected de f;

    public td(Context context) {
        super(context);
    }

    public td(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract int b();

    public abstract void d();

    public abstract void f();

    @Override
    public final int getLayoutId() {
        return b();
    }

    @Override
    public final void initViews() {
        // Set before d() runs so the subclass hook can read a and b.
        a = context;
        b = this;
        d();
    }

    @Override
    public final void initData() {
        c = contentView;
        f();
    }

    public td a() {
        // Returns this rather than build()'s result, so calls can chain on the td type.
        build();
        return this;
    }
}
