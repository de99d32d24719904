/*
 * Shows a focusable popup with a white background, built from the pop_view layout. Clicks on its
 * two action views go to one OnActionClickListener, which gets the clicked view so it can tell the
 * actions apart.
 */
package com.talsalin.browser.htmlviewer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.talsalin.browser.R;

public class ActionPopupWindow extends PopupWindow {


    public interface OnActionClickListener {
        void onActionClick(View view);
    }

    /**
     * Read at click time, so it may be set after construction. While it is null, clicks on both
     * actions are ignored.
     */
    private OnActionClickListener listener;

    public ActionPopupWindow(Context context) {
        super(context);


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup window is the content's only container.
        View contentView = inflater.inflate(R.layout.pop_view, null);

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);

        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));


        contentView.findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onActionClick(view);
                }
            }
        });

        contentView.findViewById(R.id.tv_action_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onActionClick(view);
                }
            }
        });

    }


    public void setListener(OnActionClickListener listener) {
        this.listener = listener;
    }
}
