/*
 * View binding for the download_bottombar layout: bind looks up six required children of a
 * FrameLayout root and stores them in final fields, and the inflate overloads create the layout
 * and pass its root to bind. A missing child throws a NullPointerException naming it, so a binding
 * that is built holds every view.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class DownloadBottombarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageView downloadBatch;

    @NonNull
    public final RelativeLayout downloadBottombarEditLayout;

    @NonNull
    public final RelativeLayout downloadBottombarNomalLayout;

    @NonNull
    public final ImageView downloadDelete;

    @NonNull
    public final ImageView downloadEmpty;

    @NonNull
    public final ImageView downloadRedownload;

    @NonNull
    public static DownloadBottombarBinding bind(@NonNull View view) {
        String missingId;
        // id is reassigned just before each lookup, so when a lookup returns null it still holds
        // that view's id; for example, if download_delete is absent the nesting falls through with
        // id set to download_delete and the message names it.
        int id = R.id.download_batch;
        ImageView downloadBatch = view.findViewById(R.id.download_batch);
        if (downloadBatch != null) {
            id = R.id.download_bottombar_edit_layout;
            RelativeLayout downloadBottombarEditLayout = view.findViewById(R.id.download_bottombar_edit_layout);
            if (downloadBottombarEditLayout != null) {
                id = R.id.download_bottombar_nomal_layout;
                RelativeLayout downloadBottombarNomalLayout = view.findViewById(R.id.download_bottombar_nomal_layout);
                if (downloadBottombarNomalLayout != null) {
                    id = R.id.download_delete;
                    ImageView downloadDelete = view.findViewById(R.id.download_delete);
                    if (downloadDelete != null) {
                        id = R.id.download_empty;
                        ImageView downloadEmpty = view.findViewById(R.id.download_empty);
                        if (downloadEmpty != null) {
                            id = R.id.download_redownload;
                            ImageView downloadRedownload = view.findViewById(R.id.download_redownload);
                            if (downloadRedownload != null) {
                                // Reached only when all six lookups succeed; the root cast throws
                                // ClassCastException if the view is not a FrameLayout.
                                return new DownloadBottombarBinding((FrameLayout) view, downloadBatch, downloadBottombarEditLayout, downloadBottombarNomalLayout, downloadDelete, downloadEmpty, downloadRedownload);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable resource name, and it runs only on
        // this failure path.
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DownloadBottombarBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent, so the root's layout attributes are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadBottombarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false because inflating with true would return the parent
        // instead of the new root; the parent is still passed so layout params for the root are
        // generated from it.
        View root = inflater.inflate(R.layout.download_bottombar, parent, false);
        // When this is true, parent must be non-null, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private DownloadBottombarBinding(@NonNull FrameLayout rootView, @NonNull ImageView downloadBatch, @NonNull RelativeLayout downloadBottombarEditLayout, @NonNull RelativeLayout downloadBottombarNomalLayout, @NonNull ImageView downloadDelete, @NonNull ImageView downloadEmpty, @NonNull ImageView downloadRedownload) {
        this.root = rootView;
        this.downloadBatch = downloadBatch;
        this.downloadBottombarEditLayout = downloadBottombarEditLayout;
        this.downloadBottombarNomalLayout = downloadBottombarNomalLayout;
        this.downloadDelete = downloadDelete;
        this.downloadEmpty = downloadEmpty;
        this.downloadRedownload = downloadRedownload;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }
}
