/*
 * ExpandableListView with a long-click callback that reports group and child positions instead of
 * a flat list position. setOnChildLongClickListener installs a ChildLongClickDispatcher as the
 * item long-click listener. The dispatcher converts the flat position by walking the adapter's
 * groups and counting the children of expanded ones, and it calls the listener only for child
 * rows.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class MyExpandableListView extends ExpandableListView {

    public MyExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpandableListView(Context context) {
        super(context);
    }

    private OnChildLongClickListener longClickListener;

    public interface OnChildLongClickListener {
        boolean onChildLongClick(AdapterView<?> parent, View view, int groupPosition, int childPosition, long id);
    }

    private class ChildLongClickDispatcher implements AdapterView.OnItemLongClickListener {
        private int groupPosition;
        private int childPosition;

        /**
         * A group header row leaves childPosition negative. It is reported as handled without
         * calling the listener, so long clicks on groups are consumed.
         */
        private boolean dispatchChildLongClick(AdapterView<?> parent, View view, long id) {
            if (childPosition < 0) {
                return true;
            }
            return longClickListener.onChildLongClick(parent, view, groupPosition, childPosition, id);
        }

        /**
         * The group is reset to 0 and the whole flat position goes into childPosition, which
         * resolveGroupAndChild then uses up.
         */
        private void setFlatPosition(int position) {
            groupPosition = 0;
            childPosition = position;
        }

        /**
         * Each group takes one slot for its own row, then one per child if expanded. Example:
         * group 0 is expanded with 2 children. For flat 3, i=0 gives child 2, which is not below
         * 2, so it drops to 0; i=1 gives -1, so row 3 is group 1's header. Flat 2 stops at i=0
         * with child 1.
         */
        private void resolveGroupAndChild() {
            ExpandableListAdapter adapter = getExpandableListAdapter();
            for (int i = 0; i < adapter.getGroupCount(); ++i) {
                groupPosition = i;
                --childPosition;
                if (childPosition < 0) {
                    break;
                }
                int childCount = isGroupExpanded(i) ? adapter.getChildrenCount(i) : 0;
                if (childCount > childPosition) {
                    break;
                }
                childPosition -= childCount;
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int flatPosition, long id) {
            // Without a listener the long click is left unconsumed.
            if (longClickListener == null) {
                return false;
            }
            setFlatPosition(flatPosition);
            resolveGroupAndChild();
            return dispatchChildLongClick(parent, view, id);
        }
    }

    public void setOnChildLongClickListener(OnChildLongClickListener listener) {
        OnChildLongClickListener oldListener = longClickListener;
        longClickListener = listener;
        if (listener != null) {
            setOnItemLongClickListener(new ChildLongClickDispatcher());
        } else {
            if (oldListener != null) {
                setOnLongClickListener(null);
            }
        }
    }
}
