/*
 * Fills list rows from a Cursor by copying column values into views. t holds the column names, p
 * the matching view IDs, and o the column indices that q() resolves from t against the current
 * cursor. The indices are rebuilt whenever the cursor or the mapping changes, through the
 * constructors, swapCursor and p(), so bindView can read columns by position with no name lookups.
 * bindView offers each view to the optional binder s first and otherwise falls back to y() for
 * text and x() for images. convertToString tries converter r, then column index q, then the
 * superclass.
 */
package com.umeng.umzid.pro;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RestrictTo;
import androidx.cursoradapter.widget.ResourceCursorAdapter;

/**
 * 将 {@link Cursor} 中的列绑定到行布局中 {@link TextView} 或 {@link ImageView} 的适配器。
 * <p>
 * 创建时指定两个映射数组：一个列出存放值的数据库列的名称，另一个列出对应的要存放这些值的视图 ID。
 * </p>
 * <p>
 * 绑定时先交给 {@link SimpleCursorAdapter.b}（如果有）处理；若其返回 false 或未设置，
 * 则对 {@link TextView} 调用 {@link #y(TextView, String)}，对 {@link ImageView} 调用
 * {@link #x(ImageView, String)}，其它类型的视图会引发 {@link IllegalStateException}。
 * </p>
 */
public class SimpleCursorAdapter extends ResourceCursorAdapter {

    /**
     * Optional binder, asked first in e(). Null means every view uses the default binding.
     */
    private SimpleCursorAdapter.b s;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected int[] p;
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    protected int[] o;
    /**
     * Column names from the caller, kept so q() can resolve them again for each new cursor.
     */
    String[] t;
    /**
     * Optional converter that convertToString tries before the column index q.
     */
    private SimpleCursorAdapter.a r;
    /**
     * -1 means no string column is set, so a(Cursor) falls through to the superclass.
     */
    private int q = -1;

    /**
     * 转换器可将 {@link Cursor} 的当前行转换为字符串表示形式。
     */
    public interface a {
        /**
         * @param cursor 要转换的 cursor
         * @return 该行的字符串表示形式
         */
        CharSequence a(Cursor cursor);
    }

    /**
     * 将 cursor 中的值绑定到视图。
     */
    public interface b {
        /**
         * 将 cursor 中的值绑定到所提供的视图。
         *
         * @param view 与列关联的视图。
         * @param cursor 指向要显示的行的 cursor
         * @param columnIndex view 正在绑定的数据中列的索引
         *
         * @return 如果值已绑定，则为 true，否则（由适配器处理绑定）为 false。
         */
        boolean a(View view, Cursor cursor, int columnIndex);
    }

    /**
     * 构造方法。
     *
     * @param context 关联的执行上下文
     * @param layout 定义所要显示行的布局
     * @param c 在初始状态中显示的 cursor
     * @param from  用于将数据绑定为显示行视图的列的名称。
     * @param to 与 from 中的列对应的视图标识符。
     *
     * @deprecated 使用 {@link #SimpleCursorAdapter(Context, int, Cursor, String[], int[], int)}.
     */
    @Deprecated
    public SimpleCursorAdapter(Context context, int layout, Cursor c,
            String from[], int to[]) {
        super(context, layout, c);
        p = to;
        t = from;
        // Indices are resolved at construction. A column name the cursor lacks makes
        // getColumnIndexOrThrow throw IllegalArgumentException here.
        q(c, t);
    }

    /**
     * 查找 cursor 中的列。cursor 为 null 时清空列索引。
     *
     * @param c 要搜索的 Cursor
     * @param from 要搜索的名称数组
     */
    private void q(Cursor c, String[] from) {
        // A null cursor leaves nothing to resolve against, so o becomes null until a cursor
        // arrives.
        if (c != null) {
            int i;
            int count = from.length;
            // The old array is reused when the length matches and replaced otherwise.
            if (o == null || o.length != count) {
                o = new int[count];
            }
            for (i = 0; i < count; i++) {
                // For example, from {"name", "icon"} on a cursor with columns _id, name and icon
                // gives o = {1, 2}.
                o[i] = c.getColumnIndexOrThrow(from[i]);
            }
        } else {
            o = null;
        }
    }

    /**
     * 返回当前用于把 Cursor 转换为字符串的转换器。
     *
     * @return 当前转换器，若没有则为 null
     *
     * @see #u(SimpleCursorAdapter.a)
     */
    public SimpleCursorAdapter.a r() {
        return r;
    }

    /**
     * 返回用来存放值以转换为字符串表示形式的列的索引。
     *
     * @return 列的索引
     *
     * @see #v(int)
     */
    public int s() {
        return q;
    }

    /**
     * 返回此适配器当前使用的绑定器。
     *
     * @return 如果已设置，则为绑定器，否则为 null
     *
     * @see #w(SimpleCursorAdapter.b)
     */
    public SimpleCursorAdapter.b t() {
        return s;
    }

    /**
     * 设置把 cursor 转换为字符串的转换器。设置后它优先于通过 {@link #v(int)} 设置的索引。
     *
     * @param converter 要使用的转换器；或者为 null，以清除当前转换器
     *
     * @see #r()
     * @see #convertToString(android.database.Cursor)
     */
    public void u(SimpleCursorAdapter.a converter) {
        this.r = converter;
    }

    /**
     * 设置用来存放所要转换为字符串表示形式的值的列的索引。
     *
     * <p>索引大于 -1 且没有转换器时，{@link #convertToString(Cursor)} 返回该列中的值。</p>
     *
     * @param stringColumnIndex 列的索引
     *
     * @see #s()
     * @see #convertToString(android.database.Cursor)
     */
    public void v(int stringColumnIndex) {
        this.q = stringColumnIndex;
    }

    /**
     * 设置绑定视图时使用的绑定器。如果绑定器无法将数据绑定到视图，
     * 则使用默认方法；如果默认方法也无法绑定，则将引发 {@link IllegalStateException}
     *
     * @param binder  要使用的绑定器
     *
     * @see #t()
     */
    public void w(SimpleCursorAdapter.b binder) {
        this.s = binder;
    }

    /**
     * 将 {@link ImageView} 的图像设为指定的值。只有绑定器返回 `false`，
     * 或者没有绑定器时，才会调用此方法。值先按 Drawable 资源 ID 解析，
     * 不是数字时作为图像 Uri 使用。可以重写此方法来处理自定义的视图。
     *
     * @param v 要更改的视图
     * @param value 用来在视图中显示的值
     */
    public void x(ImageView v, String value) {
        try {
            // A numeric string is taken as a drawable resource ID. Anything parseInt rejects is
            // used as an image Uri instead.
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            // A value such as "abc" fails parseInt and is shown through the Uri parsed from it.
            v.setImageURI(Uri.parse(value));
        }
    }

    /**
     * 将视图的文本更改为指定的值。只有绑定器返回 `false`，
     * 或者没有绑定器时，才会调用此方法。
     *
     * @param v 要更改的视图
     * @param text 用来在视图中显示的文本值
     */
    public void y(TextView v, String text) {
        // Overriding this changes how every TextView in a row is filled when no binder has handled
        // it.
        v.setText(text);
    }

    /**
     * 构造方法
     *
     * @param context 关联的执行上下文
     * @param layout 定义所要显示行的布局
     * @param c 在初始状态中显示的 cursor
     * @param from 用于将数据绑定为显示行视图的列的名称。
     * @param to 与 from 中的列对应的视图标识符。
     * @param flags 用来确定适配器行为的标记。
     */
    public SimpleCursorAdapter(Context context, int layout, Cursor c,
            String[] from, int[] to, int flags) {
        // Same as the other constructor, except that flags are passed through to the superclass.
        super(context, layout, c, flags);
        p = to;
        t = from;
        // Resolving here lets bindView use o from the first row; a null initial cursor leaves o
        // null until swapCursor or p() supplies a cursor.
        q(c, t);
    }

    /**
     * 从给定 cursor 转换为 cursor 的当前字符串表示形式。
     *
     * @param cursor 要转换的值的 Cursor
     * @return 指向 cursor 表示形式的字符串
     */
    @Override
    public CharSequence convertToString(Cursor cursor) {
        // The converter takes precedence over q. If neither is set, the superclass decides.
        if (r != null) {
            return r.a(cursor);
        } else if (q > -1) {
            // For example, after v(2) this returns the value of column 2 in the current row.
            return cursor.getString(q);
        } else {
            return super.convertToString(cursor);
        }
    }

    /**
     * 将 cursor 中的值绑定到视图中。
     *
     * @param view 行视图
     * @param context  当前上下文
     * @param cursor 用于从中提取当前值的 cursor
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Reading the fields into locals once means every view in this row binds with the same
        // binder and mapping.
        final SimpleCursorAdapter.b binder = s;
        final int[] toIds = p;
        // The loop length comes from p, while o is built from t and indexed in step. The two
        // arrays are expected to have equal length.
        int count = toIds.length;
        final int[] from = o;

        for (int i = 0; i < count; i++) {
            // The lookup is limited to this row view, so each row fills only its own views.
            final View v = view.findViewById(toIds[i]);
            // IDs not present in the row layout are skipped without error.
            if (v != null) {
                boolean bound = false;
                if (binder != null) {
                    // The binder receives the resolved column index, not the column name.
                    bound = binder.a(v, cursor, from[i]);
                }

                if (!bound) {
                    // Every column is read with getString, so image values also arrive as strings
                    // and x() has to interpret them.
                    String text = cursor.getString(from[i]);
                    if (text == null) {
                        // A null column value is shown as empty text.
                        text = "";
                    }

                    if (v instanceof TextView) {
                        y((TextView) v, text);
                    } else if (v instanceof ImageView) {
                        x((ImageView) v, text);
                    } else {
                        // Reached only for views that are neither TextView nor ImageView and that
                        // no binder handled.
                        throw new IllegalStateException(v.getClass().getName()
                                + " is not a  view that can be bounds by this SimpleCursorAdapter");
                    }
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Cursor swapCursor(Cursor c) {
        // Indices are recomputed for the incoming cursor before it is handed to the superclass.
        q(c, t);
        // Unlike changeCursor, the superclass hands the previous cursor back without closing it.
        return super.swapCursor(c);
    }

    /**
     * 同时更改 cursor 和列到视图的映射。
     *
     * @param c 数据库 cursor，可为 null
     * @param from 要绑定到界面的列的名称
     * @param to 显示 from 中各列的视图
     */
    public void p(Cursor c, String[] from, int[] to) {
        t = from;
        p = to;
        // The mapping is set first, then the indices are computed for it, and only then is the
        // cursor changed. This keeps c, t and o consistent.
        q(c, t);
        // changeCursor closes the previous cursor, unlike swapCursor.
        super.changeCursor(c);
    }
}
