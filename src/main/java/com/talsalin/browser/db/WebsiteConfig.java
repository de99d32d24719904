/*
 * Reads the website list from the "website" asset, whose name has no extension, into SiteInfo
 * objects. The count key gives the number of entries, and entry i takes its id, url, name and icon
 * from keys ending in i. Icons are loaded from websiteIcon/ through AdCacheUtils.
 */
package com.talsalin.browser.db;

import android.graphics.Bitmap;

import com.talsalin.browser.model.data.SiteInfo;
import com.talsalin.browser.utils.AdCacheUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class WebsiteConfig extends PropertiesLoader {
    private static final String FILE_NAME = "website";
    private static final String ICON_DIR = "websiteIcon/";
    private static final String COUNT_KEY = "count";
    private static final String ID_KEY = "id";
    private static final String URL_KEY = "url";
    private static final String NAME_KEY = "name";
    private static final String ICON_KEY = "icon";

    private static WebsiteConfig instance = null;

    /**
     * Holds the list built by the latest readWebsites call.
     */
    private List<SiteInfo> items;

    public static WebsiteConfig getInstance() {
        if (instance == null) {
            instance = new WebsiteConfig();
        }
        return instance;
    }

    private Properties loadConfig() throws IOException {
        Properties p = loadProperties(FILE_NAME);
        return p;
    }

    public List<SiteInfo> readWebsites() throws IOException{
        items = new ArrayList<>();
        Properties p = loadConfig();
        // loadProperties swallows read errors, so an absent file shows up here: the count is null
        // and parseInt throws NumberFormatException to the caller. A count of 5 reads id0 to id4.
        int count = Integer.parseInt(p.getProperty(COUNT_KEY));
        for (int i = 0; i < count; i++) {
            SiteInfo item = new SiteInfo();
            String id = p.getProperty(ID_KEY + i);
            String url = p.getProperty(URL_KEY + i);
            String name = p.getProperty(NAME_KEY + i);
            String icon = p.getProperty(ICON_KEY + i);
            // An unparseable id is printed and left unset, and icon failures are handled the same
            // way; the entry is added either way.
            try {
                item.setId(Integer.parseInt(id));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                Bitmap bitmap = AdCacheUtils.loadBitmap(getIconDir() + icon);
                item.setIcon(bitmap);
            }catch (Exception e){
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
