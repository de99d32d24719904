/*
 * A dialog showing a single-choice list under a title, with a negative and a positive button. It
 * is built on BaseDialog, which supplies contentView, dialog and the firstButton and thirdButton
 * listener fields. initData attaches the button listener that initViews created, so initViews must
 * run first or the buttons get no listener. Tapping a row updates selectedIndex and the adapter's
 * highlight, and either button passes that index to its listener and then dismisses the dialog.
 */
package com.umeng.binding;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talsalin.browser.R;
import com.talsalin.browser.view.adapter.ListAdapterBase;

public class ListDialog extends BaseDialog {


    protected TextView positiveButton;

    protected TextView titleView;

    protected TextView negativeButton;

    private ListAdapterBase adapter;
    private ItemClickCallback itemClickCallback;
    private View.OnClickListener buttonClickListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private int selectedIndex;
    private ListView listView;

    public ListDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {

        buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The negative button reports to firstButton and the positive button to
                // thirdButton, each with the current selectedIndex.
                switch (view.getId()) {
                    case R.id.negative:
                        if (firstButton != null) {
                            firstButton.onPageChanged(selectedIndex);
                        }
                        break;
                    case R.id.positive:
                        if (thirdButton != null) {
                            thirdButton.onPageChanged(selectedIndex);
                        }
                        break;
                }
                // Dismisses after any button click, even when no listener was set for that button.
                dialog.dismiss();
            }
        };


        // Marks the tapped row as selected and remembers its position for the buttons.
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickCallback != null) {
                    // The callback runs before the selection is updated, so at this point the
                    // dialog's selectedIndex still holds the previous row.
                    itemClickCallback.onItemClick(parent, view, position, id);
                }
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
                selectedIndex = position;
            }
        };
    }


    @Override
    public void initData() {
        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        negativeButton = (TextView) contentView.findViewById(R.id.negative);
        positiveButton = (TextView) contentView.findViewById(R.id.positive);
        listView = (ListView) contentView.findViewById(R.id.dialog_center_listview);
        negativeButton.setOnClickListener(buttonClickListener);
        positiveButton.setOnClickListener(buttonClickListener);
    }

    /**
     * Does nothing when called before initData has looked up the button.
     */
    public void hideNegativeButton() {
        if (negativeButton == null) {
            return;
        }

        negativeButton.setVisibility(View.GONE);
    }

    /**
     * Needs initData to have run, since it uses the listView found there.
     */
    public void setAdapter(ListAdapterBase adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }


    /**
     * Changes only the stored index, not the adapter's highlighted row; a button pressed before
     * any tap reports this value.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    /**
     * The listener goes into firstButton, which the negative-button click invokes.
     */
    public void setNegativeButton(int textRsId, ViewEventListener listener) {
        negativeButton.setText(textRsId);
        firstButton = listener;
    }

    @Override
    public void setTitle(int textRsId) {
        titleView.setText(textRsId);
    }

    /**
     * The listener goes into thirdButton, which the positive-button click invokes.
     */
    public void setPositiveButton(int textRsId, ViewEventListener listener) {
        positiveButton.setText(textRsId);
        thirdButton = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_adapter;
    }


    public interface ItemClickCallback {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
