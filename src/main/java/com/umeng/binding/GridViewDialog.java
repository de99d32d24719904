/*
 * Shows a dialog with a title, a grid of choices and one confirm button, and remembers which grid
 * item was last tapped. initViews creates the two listeners and initData finds the views and wires
 * the button. setAdapter then attaches the item listener, so setAdapter, setPositiveButton and
 * setTitle all need initData to have run first. Tapping an item marks it in the adapter and
 * forwards the tap to the optional callback. Tapping the button reports the remembered index to
 * the listener held in thirdButton and then dismisses.
 */
package com.umeng.binding;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.view.adapter.ListAdapterBase;

public class GridViewDialog extends BaseDialog {

    public interface ItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int pos, long id);
    }
    protected View titleDivider;
    protected View bottomDivider;
    protected View center_view_default_layout;
    private TextView dialog_title;
    private TextView positive;
    private GridView dialog_center_gridview;
    /**
     * Index of the last tapped grid item. It is 0 until a tap happens, and this is the value the
     * confirm button reports.
     */
    private int selectedIndex;
    private View.OnClickListener positive_listener;
    private AdapterView.OnItemClickListener itemClick;
    private ListAdapterBase adapter;
    private ItemClickListener itemClickCallback;

    public GridViewDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gridview;
    }

    @Override
    public void initViews() {
        positive_listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set, the button only dismisses.
                if (thirdButton != null) {
                    thirdButton.onPageChanged(selectedIndex);
                }
                dialog.dismiss();
            }
        };

        itemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // The adapter must have been supplied through setAdapter. It receives the new
                // index and is told to refresh so the highlight moves.
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
                selectedIndex = position;
                // Runs after the selection state is updated, so the callback already sees the new
                // index.
                if (null != itemClickCallback) {
                    itemClickCallback.onItemClick(parent, view, position, id);
                }
            }
        };
    }

    @Override
    public void initData() {
        titleDivider = contentView.findViewById(R.id.dialog_title_divider);
        // Uses the same id as dialog_center_gridview below, so both fields refer to the same grid
        // view.
        center_view_default_layout = contentView.findViewById(R.id.dialog_center_gridview);
        dialog_title = (TextView) contentView.findViewById(R.id.dialog_title);
        positive = (TextView) contentView.findViewById(R.id.positive);
        dialog_center_gridview = (GridView) contentView.findViewById(R.id.dialog_center_gridview);
        bottomDivider = contentView.findViewById(R.id.dialog_bottom_divider);
        // positive_listener is only assigned in initViews, so initViews must run before this line
        // or the button gets a null listener.
        positive.setOnClickListener(positive_listener);
    }

    public void setAdapter(ListAdapterBase adapter){
        this.adapter = adapter;
        // The item listener is attached only here, so taps do nothing until an adapter is set.
        dialog_center_gridview.setAdapter(adapter);
        dialog_center_gridview.setOnItemClickListener(itemClick);
    }

    public void setItemClickCallback(ItemClickListener l) {
        itemClickCallback = l;
    }

    public void setPositiveButton(int strId, ViewEventListener l) {
        positive.setText(strId);
        // Stored in thirdButton, which the confirm handler reads when clicked. A later call
        // replaces the earlier listener.
        thirdButton = l;
    }

    @Override
    public void setTitle(int strId) {
        // dialog_title is only assigned in initData, so calling this before then fails on a null
        // field.
        dialog_title.setText(strId);
    }
}
