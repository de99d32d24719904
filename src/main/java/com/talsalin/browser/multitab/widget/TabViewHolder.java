package com.talsalin.browser.multitab.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talsalin.browser.R;

/**
 * One tab card (multi_tab_item): header with favicon, title and close button over the page
 * preview. A tap on the card selects it, the close button closes it.
 */
public class TabViewHolder extends RecyclerView.ViewHolder {

    public final View header;
    public final ImageView icon;
    public final ImageView preview;
    public final TextView title;
    private final View closeButton;

    private MultiTabAdapter.TabActionListener selectListener;
    private MultiTabAdapter.TabActionListener closeListener;

    public TabViewHolder(View itemView) {
        super(itemView);
        header = itemView.findViewById(R.id.tab_item_title_group);
        icon = (ImageView) itemView.findViewById(R.id.tab_item_icon);
        preview = (ImageView) itemView.findViewById(R.id.tab_item_image_view);
        title = (TextView) itemView.findViewById(R.id.tab_item_title);
        closeButton = itemView.findViewById(R.id.tab_item_delete);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (selectListener != null && position != RecyclerView.NO_POSITION) {
                    selectListener.onSelect(position);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (closeListener != null && position != RecyclerView.NO_POSITION) {
                    closeListener.onClose(position);
                }
            }
        });
    }

    public void setOnSelectListener(MultiTabAdapter.TabActionListener listener) {
        this.selectListener = listener;
    }

    public void setOnCloseListener(MultiTabAdapter.TabActionListener listener) {
        this.closeListener = listener;
    }

    /**
     * A loading page spins its favicon.
     */
    public void showLoading() {
        if (icon.getAnimation() != null) {
            return;
        }
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        icon.startAnimation(rotate);
    }

    public void hideLoading() {
        icon.clearAnimation();
    }

    /**
     * Puts back a card that was moved or faded by a swipe before the holder was recycled.
     */
    public void refreshState() {
        itemView.setTranslationY(0f);
        itemView.setAlpha(1f);
    }
}
