/*
 * Builds the hot-site list from the hotsite.properties asset. The count key gives the number of
 * entries, and entry i reads its id, url, name and icon from keys ending in i. Icons are loaded as
 * bitmaps from the hotsiteIcon/ directory through AdCacheUtils.
 */
package com.talsalin.browser.db;

import android.graphics.Bitmap;

import com.talsalin.browser.model.data.SiteEntry;
import com.talsalin.browser.utils.AdCacheUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class HotsiteConfig extends PropertiesLoader {
    private static final String FILE_NAME = "hotsite.properties";
    private static final String ICON_DIR = "hotsiteIcon/";
    private static final String COUNT_KEY = "count";
    private static final String ID_KEY = "id";
    private static final String URL_KEY = "url";
    private static final String NAME_KEY = "name";
    private static final String ICON_KEY = "icon";

    private static HotsiteConfig instance = null;

    /**
     * Replaced by a new list on each readHotsites call, so it holds only the latest result.
     */
    private List<SiteEntry> items;

    public static HotsiteConfig getInstance() {
        if (instance == null) {
            instance = new HotsiteConfig();
        }
        return instance;
    }

    private Properties loadConfig() throws IOException {
        Properties p = loadProperties(FILE_NAME);
        return p;
    }

    public List<SiteEntry> readHotsites() throws IOException {
        items = new ArrayList<>();
        Properties p = loadConfig();
        // A missing or non-numeric count makes parseInt throw NumberFormatException to the caller.
        // With count 3 the loop reads id0 to id2, url0 to url2 and so on.
        int count = Integer.parseInt(p.getProperty(COUNT_KEY));
        for (int i = 0; i < count; i++) {
            SiteEntry item = new SiteEntry();
            String id = p.getProperty(ID_KEY + i);
            String url = p.getProperty(URL_KEY + i);
            String name = p.getProperty(NAME_KEY + i);
            String icon = p.getProperty(ICON_KEY + i);
            // A bad id is printed and skipped, leaving the data id unset. A failed icon load
            // likewise leaves the icon unset. Either way the entry is still added with its name
            // and URL.
            try {
                item.setDataId(Integer.parseInt(id));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                Bitmap bitmap = AdCacheUtils.loadBitmap(getIconDir() + icon);
                item.setIcon(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            item.setName(name);
            item.setUrl(url);
            items.add(item);
        }
        return items;
    }

    private String getIconDir() {
        return ICON_DIR;
    }
}
