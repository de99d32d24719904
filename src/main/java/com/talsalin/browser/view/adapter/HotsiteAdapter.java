/*
 * Backs a grid of quick-access sites. setHotsites copies a new list in and redraws. getView reuses
 * a tagged holder, fills icon, title and title color, and reattaches tap and long-press handlers
 * for the row's current position. A tap loads the site or, for open type 2, launches its URL as an
 * intent; a long press opens a popup whose choices open the URL in a new or background tab. Icons
 * with a remote URL come from ImageLoader, and the first result per URL is written into the
 * matching entry, saved to the store and remembered in iconCache.
 */
package com.talsalin.browser.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.R;
import com.talsalin.browser.controller.BrowserController;
import com.talsalin.browser.db.DaoFactory;
import com.talsalin.browser.model.SelectableIcon;
import com.talsalin.browser.model.data.SiteEntry;
import com.talsalin.browser.utils.AppDataManager;
import com.talsalin.browser.utils.ImageLoader;
import com.talsalin.browser.utils.StatisticsHelper;
import com.talsalin.browser.utils.StatisticsReporter;
import com.talsalin.browser.utils.ToastUtils;
import com.talsalin.browser.widget.PopupMenu;
import com.talsalin.browser.widget.PopupMenuTrigger;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * hotsite适配器
 */
public class HotsiteAdapter extends BaseAdapter {
    private HashMap<String, SiteEntry> iconCache; //缓存，防止ImageLoader返回后数据失衡

    private List<SiteEntry> hotsites;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Receives the URL as params[0], passed through showActionMenu. Item id 1 opens it in a new
     * tab, id 2 in a background tab, and other ids do nothing.
     */
    private PopupMenu.OnMenuItemClickListener actionListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public void onItemClick2(SelectableIcon item, int position, Object[] params) {
            String url = (String) params[0];

            switch (item.getId()) {
                case 1:
                    BrowserController.getInstance().openUrlInNewTab(url);
                    break;
                case 2:
                    BrowserController.getInstance().openUrlInBackground(url);
                    break;
                default:
                    break;
            }
        }
    };

    private PopupMenuTrigger actionMenu;

    public HotsiteAdapter(Context context, PopupMenuTrigger actionMenu) {
        hotsites = new ArrayList<SiteEntry>();
        iconCache = new HashMap<String, SiteEntry>();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.actionMenu = actionMenu;
    }
    
    private int getColor6(int resId) {
        return context.getResources().getColor(resId);
    }

    private String getTitle(SiteEntry site) {
        String title = site.getName();
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(R.string.bookmark_title_empty);
        }
        return title;
    }

    /**
     * The entry's priority field holds the title color; -1 means none is set, and the default
     * color is used instead.
     */
    private int getTitleColor(SiteEntry site) {
        int priority = site.getPriority();

        if (priority == -1) {
            priority = getDefaultTitleColor();
        }
        return priority;
    }

    private int getDefaultTitleColor() {
        return getColor6(R.color.tx_xiaomi);
    }

    private void showActionMenu(String url) {
        // The URL is forwarded as the menu's extra argument so that actionListener can read it
        // back from params.
        actionMenu.show(13, actionListener, null, url);
    }

    private void bindViews(View convertView, HotsiteHolder holder) {
        holder.icon = (ImageView) convertView.findViewById(R.id.hotsite_img);
        holder.name = (TextView) convertView.findViewById(R.id.hotsite_name);
        convertView.setTag(holder);
    }

    /**
     * Recycled rows keep their old alpha and background, so both are reset on every bind.
     */
    private void bindItem(View convertView, HotsiteHolder holder) {
        setItemBackground(convertView);
        resetAlpha(holder);
    }

    private void setItemBackground(View convertView) {
        convertView.setBackgroundResource(R.drawable.app_bar_selector);
    }

    private void setDefaultIcon(final HotsiteHolder holder) {
        Drawable b = ToastUtils.getDefaultIcon(context);
        holder.icon.setImageDrawable(b);
    }

    private void setIcon(final HotsiteHolder holder, SiteEntry site) {
        Bitmap bitmap = site.getIcon();
        if (bitmap != null) {
            holder.icon.setImageBitmap(bitmap);
        } else {
            setDefaultIcon(holder);
        }
    }

    private void resetAlpha(final HotsiteHolder holder) {
        final float a = 1.0f;
        holder.icon.setAlpha(a);
    }

    /**
     * Listeners are replaced on every bind because a recycled view would otherwise still act on
     * the position it was first bound to.
     */
    private void setClickHandler(View convertView, final int position) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHotsite(position);
            }
        });
    }

    private void setLongClickHandler(View convertView, final int position) {
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SiteEntry site = (SiteEntry) getItem(position);
                String url = site.getUrl();
                showActionMenu(url);
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
    }

    /**
     * With an icon URL, the loader fills the view itself and the callback persists the bitmap;
     * without one, the stored bitmap or the default icon is shown.
     */
    private void loadIcon(final HotsiteHolder holder, SiteEntry site) {
        String url = site.getIconUrl();
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().loadImage(url, holder.icon, new IconLoadCallback(this, url));
        } else {
            setIcon(holder, site);
        }
    }

    private void bindHolder(HotsiteHolder holder, SiteEntry site) {
        loadIcon(holder, site);

        String title = getTitle(site);
        holder.name.setText(title);

        int color = getTitleColor(site);
        holder.name.setTextColor(color);
    }

    private static class HotsiteHolder {
        private ImageView icon;
        private TextView name;
    }

    @Override
    public int getCount() {
        return hotsites.size();
    }

    @Override
    public Object getItem(int position) {
        return hotsites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotsiteHolder holder;
        if (convertView == null) {
            holder = new HotsiteHolder();
            convertView = inflater.inflate(R.layout.hotsite_grid_item, null);
            bindViews(convertView, holder);
        } else {
            holder = (HotsiteHolder) convertView.getTag();
        }

        SiteEntry site = (SiteEntry) getItem(position);
        bindHolder(holder, site);
        bindItem(convertView, holder);
        setClickHandler(convertView, position);
        setLongClickHandler(convertView, position);

        return convertView;
    }

    /**
     * Redraws at most once per raised flag and then clears it, so repeated calls without a new
     * flag do nothing.
     */
    public void refreshIfNeeded() {
        if (AppDataManager.getInstance().isRefreshNeeded()) {
            notifyDataSetChanged();
            AppDataManager.getInstance().setRefreshNeeded(false);
        }
    }

    /**
     * A null list is ignored and the current sites stay. Otherwise the contents are copied, so
     * later changes to the caller's list do not affect the grid.
     */
    public void setHotsites(List<SiteEntry> hotsites) {
        if (hotsites == null) {
            return;
        }
        this.hotsites.clear();
        this.hotsites.addAll(hotsites);
        notifyDataSetChanged();
        // When the list arrives while another page is shown, the refresh flag is raised so that a
        // later refreshIfNeeded call redraws the grid.
        boolean shouldRefresh = !BrowserController.getInstance().isHomePage();
        AppDataManager.getInstance().setRefreshNeeded(shouldRefresh);
    }

    private void openHotsite(final int position) {
        SiteEntry hotsite = (SiteEntry) getItem(position);
        if (hotsite == null) {
            return;
        }
        String targetUrl = hotsite.getUrl();
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        // Open type 2 treats the URL as an intent URI. NEW_TASK is added so the start works from a
        // non-activity context, and an unresolvable intent shows an error toast instead of being
        // started.
        if (hotsite.getOpenType() == 2) {
            try {
                Intent intent = Intent.parseUri(targetUrl, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    String tip = MyApplication.getInstance().getResources().getString(R.string.deeplink_err_string);
                    Toast.makeText(MyApplication.getInstance(), tip, Toast.LENGTH_SHORT).show();
                }
            } catch (URISyntaxException e) {
                // A malformed URI is only logged; the statistics below are still reported.
                e.printStackTrace();
            }
        } else {
            BrowserController.getInstance().loadUrl(targetUrl);
        }
        // Both statistics fire for every tap that gets this far, with the grid position as the
        // event label and the entry's data id in the report.
        StatisticsHelper.onAppEventWithLabel("hotsite_click", String.valueOf(position));
        StatisticsReporter.report(String.valueOf(hotsite.getDataId()), "5", "1");
    }

    /**
     * Stops at the first entry whose icon URL matches. Because notifyDataSetChanged rebinds every
     * row and starts the loads again, the iconCache check ends that cycle: once a URL is cached,
     * later results for it change nothing.
     */
    private void cacheIcon(final String url, Bitmap icon) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            SiteEntry hotsite = (SiteEntry) getItem(i);
            if (iconCache.containsKey(url)) {
                return;
            }
            if (!url.equals(hotsite.getIconUrl())) {
                continue;
            }
            hotsite.setIcon(icon);
            DaoFactory.getInstance(context).getHotsiteDao().update(hotsite);
            iconCache.put(hotsite.getIconUrl(), hotsite);
            notifyDataSetChanged();
            break;
        }
    }

    /**
     * Holds the adapter weakly so a pending load does not keep it alive; if the adapter has been
     * collected, the bitmap is dropped. Start and failure events are ignored, leaving whatever the
     * loader put in the view.
     */
    private static class IconLoadCallback implements ImageLoader.ImageLoadCallback {
        private WeakReference<HotsiteAdapter> adapterRef;

        private String url;

        public IconLoadCallback(HotsiteAdapter adapter, String url) {
            adapterRef = new WeakReference<HotsiteAdapter>(adapter);
            this.url = url;
        }

        @Override
        public void onResourceReady(Bitmap icon) {
            HotsiteAdapter adapter = adapterRef.get();
            if (adapter != null) {
                adapter.cacheIcon(url, icon);
            }
        }

        @Override
        public void onLoadFailed(Drawable errDrawable) {

        }

        @Override
        public void onLoadStarted(Drawable placeHolderDrawable) {

        }
    }
}
