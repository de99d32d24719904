/*
 * Shows a channel's article list in a RecyclerView and picks one row layout per article from its
 * style type and whether it is an ad. viewTypeOf maps each article to a view type.
 * onCreateViewHolder inflates the matching binding and wraps its title view and zero or more image
 * views in a Holder, which onBindViewHolder then fills. The adapter owns its own copy of the
 * articles and changes it only through setArticles and addArticles. It reports each bind to the
 * application-wide hook and each tap to the listener set by its owner.
 */
package com.talsalin.browser.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.MyApplication;
import com.talsalin.browser.model.Article;
import com.talsalin.browser.model.Thumbnail;
import com.talsalin.browser.utils.ImageLoader2;
import com.umeng.binding.NewsAdItemBinding;
import com.umeng.binding.NewsAdStyleType1Binding;
import com.umeng.binding.NewsStyleBinding;
import com.umeng.binding.NewsStyleType27Binding;
import com.umeng.binding.NewsStyleType2Binding;
import com.umeng.binding.NewsStyleType5Binding;
import com.umeng.binding.NewsdkAdStyleType3Binding;
import com.umeng.binding.NewsdkAdStyleType88Binding;
import com.umeng.binding.NewsdkNewsStyleType4Binding;
import com.umeng.umzid.pro.NewsdkNewsStyleType3Binding;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表: 每条按其样式 (styleType; 广告 itemType 8 用 newsdk_ad_style_type_*) 用对应的布局显示。
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.Holder> {
    /** 广告条目的 itemType (见 NetInterfaceManager.buildReportParams) */
    public static final int ITEM_TYPE_AD = 8;
    /**
     * Added to an ad's style so that ad view types never collide with news view types: an ad of
     * style 3 gets 1003, while a news item of style 3 gets 3.
     */
    private static final int AD_OFFSET = 1000;

    /**
     * Receives the tapped article and its adapter position at tap time, which is
     * RecyclerView.NO_POSITION if the row is no longer bound.
     */
    public interface OnItemClickListener {
        void onItemClick(Article article, int position);
    }

    /**
     * Owned by the adapter: callers' lists are copied in, so later changes to those lists never
     * reach it.
     */
    private final List<Article> articles = new ArrayList<>();
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces every row and redraws them all, as for a first page or a refresh.
     */
    public void setArticles(List<Article> list) {
        articles.clear();
        articles.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows and announces only the new range: with 20 rows and 10 new
     * articles, positions 20 to 29 are inserted. An empty list announces a range of zero.
     */
    public void addArticles(List<Article> list) {
        int start = articles.size();
        articles.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** 样式 → 布局; 没有布局的样式按 1 显示 */
    public static int viewTypeOf(Article article) {
        int style = article.getStyleType();
        // Ads keep only styles 3, 27 and 88 and otherwise fall back to 1, so an ad of style 5
        // becomes 1001. News keeps styles 2, 3, 4, 5 and 27, so a news item of style 88 becomes 1.
        // Every value returned here has its own case in onCreateViewHolder or lands in its
        // default.
        if (article.getItemType() == ITEM_TYPE_AD) {
            return AD_OFFSET + (style == 3 || style == 27 || style == 88 ? style : 1);
        }
        return style == 2 || style == 3 || style == 4 || style == 5 || style == 27 ? style : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeOf(articles.get(position));
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each case pairs a binding with the views the bind step fills. Style 4 passes no image,
        // so its Holder has an empty image array; style 5 passes three, filled from the first
        // three thumbnails in order.
        switch (viewType) {
            case 2: {
                NewsStyleType2Binding b = NewsStyleType2Binding.inflate(inflater, parent, false);
                return new Holder(b, b.newsTitle, b.newsImage);
            }
            case 3: {
                NewsdkNewsStyleType3Binding b = NewsdkNewsStyleType3Binding.e(inflater, parent, false);
                return new Holder(b, b.c, b.b);
            }
            case 4: {
                NewsdkNewsStyleType4Binding b = NewsdkNewsStyleType4Binding.inflate(inflater, parent, false);
                return new Holder(b, b.newsdkNewsTitle);
            }
            case 5: {
                NewsStyleType5Binding b = NewsStyleType5Binding.inflate(inflater, parent, false);
                return new Holder(b, b.newsTitle, b.newsImage1, b.newsImage2, b.newsImage3);
            }
            case 27: {
                NewsStyleType27Binding b = NewsStyleType27Binding.inflate(inflater, parent, false);
                return new Holder(b, b.title, b.image);
            }
            case AD_OFFSET + 1: {
                NewsAdStyleType1Binding b = NewsAdStyleType1Binding.inflate(inflater, parent, false);
                return new Holder(b, b.newsTitle, b.newsImage);
            }
            case AD_OFFSET + 3: {
                NewsdkAdStyleType3Binding b = NewsdkAdStyleType3Binding.inflate(inflater, parent, false);
                return new Holder(b, b.title, b.image);
            }
            case AD_OFFSET + 27: {
                NewsAdItemBinding b = NewsAdItemBinding.inflate(inflater, parent, false);
                return new Holder(b, b.newsTitle, b.newsImage);
            }
            case AD_OFFSET + 88: {
                NewsdkAdStyleType88Binding b = NewsdkAdStyleType88Binding.inflate(inflater, parent, false);
                return new Holder(b, b.newsTitle, b.newsImage1);
            }
            // View type 1 and any unexpected value use the generic news layout.
            default: {
                NewsStyleBinding b = NewsStyleBinding.inflate(inflater, parent, false);
                return new Holder(b, b.newsTitle, b.newsImage);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final Article article = articles.get(position);
        holder.title.setText(article.getTitle());
        ImageLoader2 loader = MyApplication.getImageLoaderWrapper();
        List<Thumbnail> thumbnails = article.getThumbnails();
        // Walks the layout's image slots, not the thumbnails, so extra thumbnails are ignored.
        // Slots beyond the thumbnail count, or every slot when there is no loader or no thumbnail
        // list, are cleared so a recycled row doesn't keep the previous article's picture.
        for (int i = 0; i < holder.images.length; i++) {
            if (loader != null && thumbnails != null && i < thumbnails.size()) {
                loader.loadImage(holder.itemView.getContext(), thumbnails.get(i).getUrl(), holder.images[i]);
            } else {
                holder.images[i].setImageDrawable(null);
            }
        }
        // Set on every bind because holders are reused; the position is read at tap time since
        // rows can move after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(article, holder.getBindingAdapterPosition());
                }
            }
        });
        // 展示统计
        if (MyApplication.getUcNewsInterface() != null) {
            // Fires on every bind, so a row scrolled away and back is reported again.
            MyApplication.getUcNewsInterface().onItemShow(article.getId(), article.getOpenType(), article.getItemType());
        }
    }

    /**
     * Holds the binding and the views the bind step writes into; for the calls above, images is
     * never null but may be empty.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ViewBinding binding;
        final TextView title;
        final ImageView[] images;

        Holder(ViewBinding binding, TextView title, ImageView... images) {
            super(binding.getRoot());
            this.binding = binding;
            this.title = title;
            this.images = images;
        }
    }
}
