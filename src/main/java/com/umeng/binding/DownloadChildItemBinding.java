/*
 * Holds typed references to the views of one download_child_listview_item row: inflate builds the
 * layout and passes its root to bind, which looks up eleven required children by ID and casts the
 * root to LinearLayout. A missing child stops binding with a NullPointerException naming that
 * child's resource, so every public field is non-null once an instance exists. The fields are
 * final and set only by the private constructor, so instances come only from bind or inflate.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class DownloadChildItemBinding implements ViewBinding {
    @NonNull
    public final TextView completeTime;
    @NonNull
    public final TextView datetimeText;
    @NonNull
    public final CheckBox childCheckBox;
    @NonNull
    public final TextView groupTitleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageButton optButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final RelativeLayout rightViewLayout;
    /**
     * Root of the row, returned by getRoot; unlike the other fields it is private.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView speedStateText;
    @NonNull
    public final TextView totalSizeText;

    /**
     * Argument order differs from field declaration order; bind passes the views in this
     * constructor's order, so any reordering must change both together.
     */
    private DownloadChildItemBinding(@NonNull LinearLayout rootView, @NonNull TextView completeTime, @NonNull TextView datetimeText, @NonNull ImageView iconImage, @NonNull CheckBox childCheckBox, @NonNull TextView groupTitleText, @NonNull ImageButton optButton, @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull RelativeLayout rightViewLayout, @NonNull TextView speedStateText, @NonNull TextView totalSizeText) {
        this.rootView = rootView;
        this.completeTime = completeTime;
        this.datetimeText = datetimeText;
        this.iconImage = iconImage;
        this.childCheckBox = childCheckBox;
        this.groupTitleText = groupTitleText;
        this.optButton = optButton;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.rightViewLayout = rightViewLayout;
        this.speedStateText = speedStateText;
        this.totalSizeText = totalSizeText;
    }

    @NonNull
    public static DownloadChildItemBinding bind(@NonNull View view) {
        // i is reassigned before each lookup to the ID about to be searched, so when a check fails
        // the exception reports exactly that view; views found before it are discarded.
        int i = R.id.complete_time;
        // findViewById searches the whole subtree of view, including view itself, so a child
        // nested deeper in the row is still found.
        TextView completeTime = (TextView) view.findViewById(R.id.complete_time);
        if (completeTime != null) {
            i = R.id.download_child_tv_datetime;
            TextView datetimeText = (TextView) view.findViewById(R.id.download_child_tv_datetime);
            if (datetimeText != null) {
                i = R.id.icon_img;
                ImageView iconImage = (ImageView) view.findViewById(R.id.icon_img);
                if (iconImage != null) {
                    i = R.id.ids_child_check_box;
                    CheckBox childCheckBox = (CheckBox) view.findViewById(R.id.ids_child_check_box);
                    if (childCheckBox != null) {
                        i = R.id.ids_group_title_text;
                        TextView groupTitleText = (TextView) view.findViewById(R.id.ids_group_title_text);
                        if (groupTitleText != null) {
                            i = R.id.opt_btn;
                            ImageButton optButton = (ImageButton) view.findViewById(R.id.opt_btn);
                            if (optButton != null) {
                                i = R.id.progress;
                                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
                                if (progressBar != null) {
                                    i = R.id.progress_text;
                                    TextView progressText = (TextView) view.findViewById(R.id.progress_text);
                                    if (progressText != null) {
                                        i = R.id.right_view_layout;
                                        RelativeLayout rightViewLayout = (RelativeLayout) view.findViewById(R.id.right_view_layout);
                                        if (rightViewLayout != null) {
                                            i = R.id.speed_state_text;
                                            TextView speedStateText = (TextView) view.findViewById(R.id.speed_state_text);
                                            if (speedStateText != null) {
                                                i = R.id.total_size_text;
                                                TextView totalSizeText = (TextView) view.findViewById(R.id.total_size_text);
                                                if (totalSizeText != null) {
                                                    // All eleven views were found; the root is cast to
                                                    // LinearLayout here, so a row layout whose root is
                                                    // another view type fails with ClassCastException
                                                    // after the lookups succeed.
                                                    return new DownloadChildItemBinding((LinearLayout) view, completeTime, datetimeText, iconImage, childCheckBox, groupTitleText, optButton, progressBar, progressText, rightViewLayout, speedStateText, totalSizeText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored ID into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DownloadChildItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DownloadChildItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed for layout params only; attaching is done by addView below, so the
        // returned binding always wraps the inflated row's root rather than the parent.
        View root = layoutInflater.inflate(R.layout.download_child_listview_item, viewGroup, false);
        // With true, viewGroup must be non-null, since addView is called on it directly.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind received.
        return this.rootView;
    }
}
