/*
 * Gives typed access to the dialog_center_progress layout, whose root must be a FrameLayout: a
 * check layout with its text, and a complete layout with its image and text. inflate inflates the
 * layout and passes the root to bind. bind looks up five children by id in order and throws,
 * naming the first one it cannot find. rootFrame is not looked up; it is the root view itself, so
 * rootFrame and getRoot return the same object.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsalin.browser.R;

/**
 * DialogCenterProgressBinding实现了对应父视图的viewbinding功能
 *
 */
public final class DialogCenterProgressBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout checkLayout;

    @NonNull
    public final TextView checkMessageConfirmText;

    @NonNull
    public final RelativeLayout completeLayout;

    @NonNull
    public final ImageView completeMessageConfirmImage;

    @NonNull
    public final TextView completeMessageConfirmText;

    @NonNull
    public final FrameLayout rootFrame;

    /**
     * Private; only bind calls it, after every lookup has succeeded.
     */
    private DialogCenterProgressBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout checkLayout, @NonNull TextView checkMessageConfirmText, @NonNull RelativeLayout completeLayout, @NonNull ImageView completeMessageConfirmImage, @NonNull TextView completeMessageConfirmText, @NonNull FrameLayout rootFrame) {
        this.rootView = rootView;
        this.checkLayout = checkLayout;
        this.checkMessageConfirmText = checkMessageConfirmText;
        this.completeLayout = completeLayout;
        this.completeMessageConfirmImage = completeMessageConfirmImage;
        this.completeMessageConfirmText = completeMessageConfirmText;
        this.rootFrame = rootFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCenterProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCenterProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. When attachToParent is true the root is added to the parent
        // after inflation, so a non-null parent is required in that case.
        View root = inflater.inflate(R.layout.dialog_center_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCenterProgressBinding bind(@NonNull View rootView) {
        // id always holds the most recent id looked up. Breaking out of the labeled block leaves
        // it at the missing one for the error message.
        int id;
        missingId: {
            id = R.id.check_layout;
            RelativeLayout checkLayout = rootView.findViewById(id);
            if (checkLayout == null) {
                break missingId;
            }

            id = R.id.check_message_confirm_text;
            TextView checkMessageConfirmText = rootView.findViewById(id);
            if (checkMessageConfirmText == null) {
                break missingId;
            }

            id = R.id.complete_layout;
            RelativeLayout completeLayout = rootView.findViewById(id);
            if (completeLayout == null) {
                break missingId;
            }

            id = R.id.complete_message_confirm_image;
            ImageView completeMessageConfirmImage = rootView.findViewById(id);
            if (completeMessageConfirmImage == null) {
                break missingId;
            }

            id = R.id.complete_message_confirm_text;
            TextView completeMessageConfirmText = rootView.findViewById(id);
            if (completeMessageConfirmText == null) {
                break missingId;
            }

            // The root itself serves as rootFrame, so it needs no lookup and no null check. The
            // cast throws ClassCastException if the root is not a FrameLayout.
            FrameLayout rootFrame = (FrameLayout) rootView;

            return new DialogCenterProgressBinding((FrameLayout) rootView, checkLayout,
                    checkMessageConfirmText, completeLayout, completeMessageConfirmImage,
                    completeMessageConfirmText, rootFrame);
        }
        // Turns the numeric id into its resource name, for example one ending in
        // id/complete_layout when that child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
