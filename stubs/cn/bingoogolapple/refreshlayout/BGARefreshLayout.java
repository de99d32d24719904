// Stand-in for BGARefreshLayout's cn.bingoogolapple.refreshlayout.BGARefreshLayout (not served by any registry): own code, only what the project uses.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器 (纵向)。
 */
public class BGARefreshLayout extends LinearLayout {

    public BGARefreshLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
