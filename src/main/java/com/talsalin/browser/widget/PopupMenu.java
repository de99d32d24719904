/*
 * Shows a list of SelectableIcon items in a PopupWindow placed at a screen touch point and reports
 * the chosen item to a listener. The constructor builds the window, inflates the layout and hooks
 * two internal listeners. Items are then set or added, and show binds a fresh adapter, sizes the
 * window and positions it using the list's measured height. Extra objects passed to show are held
 * in extras until an item is clicked or the window is dismissed, and go to the click listener
 * along with the item.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.talsalin.browser.R;
import com.talsalin.browser.model.SelectableIcon;

import java.util.ArrayList;
import java.util.List;

public class PopupMenu {

    /**
     * Action IDs that PopupMenuFactory sets on items according to their label string.
     */
    public static final int ITEM_REFRESH = 0xf;
    public static final int ITEM_CLOSE = 0x10;
    public static final int ITEM_LOOK_IMAGE = 0x11;
    public static final int ITEM_SHARE = 0x12;
    public static final int ITEM_NONE = -1;
    public static final int ITEM_OPEN_URL = 1;
    public static final int ITEM_OPEN_URL_BACKGROUND = 2;
    public static final int ITEM_SEND_NAVIGATION = 3;
    public static final int ITEM_DELETE_HISTORY = 4;
    public static final int ITEM_EDIT_BOOKMARK = 6;
    public static final int ITEM_DELETE_BOOKMARK = 7;
    public static final int ITEM_COPY = 8;
    public static final int ITEM_PHONE = 9;
    public static final int ITEM_EMAIL = 0xa;
    public static final int ITEM_COPY_LINK = 0xb;
    public static final int ITEM_SAVE_IMAGE = 0xd;
    public static final int ITEM_TOP = 0xe;
    private Context context;
    private LayoutInflater inflater;
    private WindowManager windowManager;
    private float scaledDensity;
    private List <SelectableIcon> items;
    private PopupWindow popupWindow;
    private OnMenuItemClickListener itemClickListener;
    private ListView listView;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * Arguments of the current show call. They are cleared after a click is reported and on
     * dismiss, so a later show never sees earlier values.
     */
    private Object extras[];
    /**
     * Multiplied by scaledDensity to get the pixel width of both the window and each row.
     */
    private int menuWidth;

    private PopupWindow.OnDismissListener internalDismissListener;
    private AdapterView.OnItemClickListener itemClickHandler;

    public SelectableIcon addItem(int index, int stringId) {
        SelectableIcon item = new SelectableIcon(index, stringId);
        items.add(item);
        return item;
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setOnItemClickListener(
            OnMenuItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Stores the list itself, not a copy, so addItem appends to the caller's list and the adapter
     * built by show reads it.
     */
    public void setItems(List <SelectableIcon> items) {
        this.items = items;
    }


    public PopupMenu(Context context) {
        menuWidth = 120;
        // Wraps the caller's dismiss listener so extras are cleared on every dismissal, including
        // outside touches and the dismiss that follows a click.
        internalDismissListener = new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                extras = null;
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        };
        itemClickHandler = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView <?> adapterview, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick2(
                            items.get(position),
                            position,
                            extras);
                    extras = null;
                }
                popupWindow.dismiss();
            }
        };
        this.context = context;
        // The inflater and window manager must be set before the content view is inflated and
        // before scaledDensity is read below.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowManager  = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        scaledDensity = displayMetrics.scaledDensity;
        items = new ArrayList<>();
        popupWindow = new PopupWindow(context);
        popupWindow.setOnDismissListener(internalDismissListener);
        View contentView = inflater.inflate(R.layout.popup_menu, null );
        initContentView(contentView);
    }

    private void applyItemTextStyle(TextView textView) {
        textView.setTextColor(getColor(R.color.white));
    }
    private int getColor(int colorid) {
        return context.getResources().getColor(colorid);
    }

    /**
     * Measures only the first row and multiplies by the row count, so it assumes equal row
     * heights: 5 rows of 48 px give 240. It needs a bound adapter with at least one item, which
     * show guarantees before computing the location.
     */
    private int measureListHeight() {
        View listItem = listView.getAdapter().getView(
                0, null, listView);
        return measureViewHeight(listItem)
                * listView.getAdapter().getCount();
    }

    /**
     * Places the menu above the touch point when it fits. With a 300 px list, menuHeight is 340: a
     * touch at y=800 puts the top at 460, while a touch at y=200 keeps y=200 and the menu opens
     * downward. x is used unchanged.
     */
    private void computeLocation(int touchPosition[], int location[]) {
        int x = touchPosition[0];
        int y = touchPosition[1];
        int offset = 40;
        int menuHeight = measureListHeight() + offset;
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        boolean validateY = y - menuHeight >= 0 && y - menuHeight <= screenHeight;
        if(validateY) {
            y -= menuHeight;
        }
        location[0] = x;
        location[1] = y;
    }

    private int measureViewHeight(View view) {
        view.measure(-2, -2);
        return view.getMeasuredHeight();
    }

    private void bindAdapter() {
        ArrayAdapter <SelectableIcon> menuItemAdapter = new MenuItemAdapter(context, items);
        listView.setAdapter(menuItemAdapter);
        listView.setOnItemClickListener(itemClickHandler);
    }

    /**
     * Reapplied on each show. With menuWidth 120 and scaledDensity 3 the window is 360 px wide,
     * and height -2 lets it wrap the list.
     */
    private void configurePopup() {
        int width = (int)(menuWidth * scaledDensity);
        popupWindow.setWidth(width);
        popupWindow.setHeight(-2);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(
                android.R.style.Animation_Dialog);
        popupWindow.setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.popup_menu_bg, null));
    }

    private void initContentView(View view) {
        listView = (ListView)view.findViewById(R.id.items);
        popupWindow.setContentView(view);
    }

    /**
     * The adapter must be bound before computeLocation measures the list. With gravity 0, the x
     * and y offsets count from the screen's top-left.
     */
    public void show(View anchor, int touchPosition[], Object... extras) {
        // An empty menu throws, which also keeps measureListHeight from reading row 0 of an empty
        // adapter.
        if (items.size() == 0)
            throw new IllegalStateException("PopupMenu#add was not called with a menu item to display.");
        this.extras = extras;
        configurePopup();
        bindAdapter();
        int location[] = new int[2];
        computeLocation(touchPosition, location);
        popupWindow.showAtLocation(anchor, 0, location[0], location[1]);
    }

    public static interface OnMenuItemClickListener {

        public abstract void onItemClick2(SelectableIcon menuItem, int index, Object[] extras);
    }

    private class MenuItemAdapter extends ArrayAdapter<SelectableIcon> {

        private void applyLayoutParams(View view) {
            int width = (int)(menuWidth * scaledDensity);
            view.setLayoutParams(
                    new AbsListView.LayoutParams(width, -1));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.popup_menu_list_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView)convertView.findViewById(R.id.icon);
                holder.title = (TextView)convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            SelectableIcon item = getItem(position);
            if(item.isSelected()) {
                holder.title.setTextColor(context.getResources().getColor(R.color.white));
                convertView.setEnabled(true);
            } else {
                holder.title.setTextColor(context.getResources().getColor(R.color.gray));
                convertView.setEnabled(false);
            }
            if(item.getDrawable() != null) {
                holder.icon.setImageDrawable(item.getDrawable());
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            holder.title.setText(item.getLabelRes());
            applyLayoutParams(convertView);
            applyItemTextStyle(holder.title);
            return convertView;
        }

        private static final String TAG = "MenuItemAdapter";

        public MenuItemAdapter(Context context, List <SelectableIcon> objects) {
            super(context, 0, objects);
        }
    }

    /**
     * Kept in a row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {

        private ImageView icon;
        private TextView title;

        ViewHolder() {
        }
    }
}
