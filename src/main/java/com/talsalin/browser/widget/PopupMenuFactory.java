/*
 * Builds PopupMenu instances from string-array resources chosen by menu type. Each array entry's
 * string resource becomes an item's label, and the caller's list sets whether the item is
 * selected. An item's id becomes a fixed action ID when its label appears in the static itemIdMap,
 * which createMenu fills on first use. Types with no case, such as the MENU_TYPE_ constants, yield
 * null, and PopupMenuTrigger then shows nothing.
 */
package com.talsalin.browser.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.talsalin.browser.R;
import com.talsalin.browser.model.SelectableIcon;
import com.talsalin.browser.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupMenuFactory {

    public static final int BOOKMARK_MENU = 1;
    public static final int HISTORY_MENU = 2;
    public static final int MENU_TYPE_3 = 3;
    public static final int MENU_TYPE_4 = 4;
    public static final int MENU_TYPE_5 = 5;
    public static final int IMAGE_MENU = 6;
    public static final int IMAGE_LINK_MENU = 7;
    public static final int TEXT_LINK_MENU = 8;
    public static final int MENU_TYPE_9 = 9;
    public static final int MENU_TYPE_10 = 10;
    public static final int TEXT_MENU = 11;
    public static final int WEBCARD_MENU = 12;
    public static final int HOTSITE_MENU = 13;
    public static final int HTML_VIEWER_IMAGE_MENU = 14;
    private static final String TAG = "PopupMenuFactory";

    /**
     * Maps a title string resource to a PopupMenu item ID. createMenu fills it through
     * registerItemIds on first use.
     */
    public static final Map<Integer, Integer> itemIdMap = new HashMap<Integer, Integer>();

    public PopupMenuFactory() {
    }

    /**
     * selections may be null, which marks every item selected; otherwise it needs at least as many
     * entries as the chosen array. The static map is filled once, when empty, and this class never
     * clears it.
     */
    public static PopupMenu createMenu(Context context, int menuType, List<Boolean> selections) {
        if (itemIdMap.isEmpty()) {
            registerItemIds(context);
        }
        PopupMenu menu = null;
        switch (menuType) {
            default:
                LogUtils.debug(TAG, "creatPopupMenu default case ");
                //No matching menu type
                break;
            case BOOKMARK_MENU:
                menu = buildMenu(context, R.array.bookmark_popup_menu, selections);
                break;
            case HISTORY_MENU:
                menu = buildMenu(context, R.array.history_popup_menu, selections);
                break;
            case IMAGE_LINK_MENU:
                menu = buildMenu(context, R.array.image_link_popup_menu, selections);
                break;
            case IMAGE_MENU:
                menu = buildMenu(context, R.array.image_popup_menu, selections);
                break;
            case TEXT_LINK_MENU:
                menu = buildMenu(context, R.array.text_link_popup_menu, selections);
                break;
            case TEXT_MENU:
                menu = buildMenu(context, R.array.text_popup_menu, selections);
                break;
            case WEBCARD_MENU:
                menu = buildMenu(context, R.array.webcard_more_operation_menu, selections);
                break;
            case HOTSITE_MENU:
                menu = buildMenu(context, R.array.hotsite_operation_menu, selections);
                break;
            case HTML_VIEWER_IMAGE_MENU:
                menu = buildMenu(context, R.array.htmlviewer_image_popmenu, selections);
                break;
        }
        return menu;
    }

    /**
     * Builds a new PopupMenu on every call, so menus are not reused between shows.
     */
    private static PopupMenu buildMenu(Context context, int menuItemsId, List<Boolean> selections) {
        Resources resources = context.getResources();
        PopupMenu menu = new PopupMenu(context);
        menu.setItems(loadMenuItems(resources, menuItemsId, selections));
        return menu;
    }

    private static List<SelectableIcon> loadMenuItems(Resources resources, int textArrayId, List<Boolean> selections) {
        TypedArray textArray = resources.obtainTypedArray(textArrayId);
        int count = textArray.length();
        List<SelectableIcon> items = new ArrayList<>(count);
        // The item's id starts as its position in the resource array, with the entry's string as
        // its label; mapItemId then sets the action ID that the string maps to.
        for (int i = 0; i < count; i++) {
            // An entry that is not a resource yields 0 as its label.
            int resId = textArray.getResourceId(i, 0);
            SelectableIcon item = new SelectableIcon(i, resId);
            // For example, selections [true, false] on a two-entry array leaves the second item
            // unselected, which PopupMenu shows as a disabled row.
            if (selections == null) {
                item.setSelected(true);
            } else {
                item.setSelected(selections.get(i));
            }
            mapItemId(item);
            items.add(item);
        }
        // Recycled only after every entry has been read.
        textArray.recycle();
        return items;
    }

    /**
     * Public and unguarded; calling it again overwrites the same pairs. The context is not read.
     */
    public static void registerItemIds(Context context) {
        itemIdMap.put(R.string.popoup_menu_delete_bookmark,
                PopupMenu.ITEM_DELETE_BOOKMARK);
        itemIdMap.put(R.string.popoup_menu_delete_history,
                PopupMenu.ITEM_DELETE_HISTORY);
        itemIdMap.put(R.string.popoup_menu_edit_bookmark,
                PopupMenu.ITEM_EDIT_BOOKMARK);
        itemIdMap.put(R.string.popoup_menu_openurl,
                PopupMenu.ITEM_OPEN_URL);
        itemIdMap.put(R.string.popoup_menu_openurl_background,
                PopupMenu.ITEM_OPEN_URL_BACKGROUND);
        itemIdMap.put(R.string.popoup_menu_send_navigation,
                PopupMenu.ITEM_SEND_NAVIGATION);
        itemIdMap.put(R.string.popoup_menu_copy,
                PopupMenu.ITEM_COPY);
        itemIdMap.put(R.string.popoup_menu_phone,
                PopupMenu.ITEM_PHONE);
        itemIdMap.put(R.string.popoup_menu_email,
                PopupMenu.ITEM_EMAIL);
        itemIdMap.put(R.string.popoup_menu_copy_link,
                PopupMenu.ITEM_COPY_LINK);
        itemIdMap.put(R.string.popoup_menu_save_image,
                PopupMenu.ITEM_SAVE_IMAGE);
        itemIdMap.put(R.string.popoup_menu_look_image,
                PopupMenu.ITEM_LOOK_IMAGE);
        // Webcard
        itemIdMap.put(R.string.webcard_top,
                PopupMenu.ITEM_TOP);
        itemIdMap.put(R.string.webcard_refresh,
                PopupMenu.ITEM_REFRESH);
        itemIdMap.put(R.string.webcard_close,
                PopupMenu.ITEM_CLOSE);
        itemIdMap.put(R.string.share,
                PopupMenu.ITEM_SHARE);
    }

    /**
     * An item labelled R.string.popoup_menu_copy gets id ITEM_COPY (8); an unmapped label keeps
     * its array position as its id.
     */
    private static void mapItemId(SelectableIcon item) {
        int strId = item.getLabelRes();
        if (itemIdMap.containsKey(strId)) {
            int itemId = itemIdMap.get(strId);
            item.setId(itemId);
        }
    }
}
