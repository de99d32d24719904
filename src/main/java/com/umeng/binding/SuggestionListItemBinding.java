/*
 * View binding for one suggestion list row. bind looks up nine child views by ID under a
 * RelativeLayout root and keeps them in final fields. The inflate methods create the row from its
 * layout and then bind it. Lookup stops at the first absent view and throws with that view's
 * resource name, so every returned binding has all its fields set.
 */
package com.umeng.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsalin.browser.R;

public final class SuggestionListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout headlineText;
    @NonNull
    public final TextView history;
    @NonNull
    public final TextView sugType;
    @NonNull
    public final ImageView suggestionFill;
    @NonNull
    public final ImageView suggestionGuide;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout twoLineLayout;
    @NonNull
    public final TextView urlText;
    @NonNull
    public final TextView widgetSearch;

    private SuggestionListItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout headlineText, @NonNull TextView history, @NonNull TextView sugType, @NonNull ImageView suggestionFill, @NonNull ImageView suggestionGuide, @NonNull TextView titleText, @NonNull RelativeLayout twoLineLayout, @NonNull TextView urlText, @NonNull TextView widgetSearch) {
        this.rootView = rootView;
        this.headlineText = headlineText;
        this.history = history;
        this.sugType = sugType;
        this.suggestionFill = suggestionFill;
        this.suggestionGuide = suggestionGuide;
        this.titleText = titleText;
        this.twoLineLayout = twoLineLayout;
        this.urlText = urlText;
        this.widgetSearch = widgetSearch;
    }

    @NonNull
    public static SuggestionListItemBinding bind(@NonNull View rootView) {
        // id always holds the ID being checked, so when a lookup returns null the exception below
        // names that view; for example, a missing title_text leaves id at R.id.title_text.
        int id = R.id.headline_text;
        LinearLayout headlineText = rootView.findViewById(R.id.headline_text);
        if (headlineText != null) {
            id = R.id.history;
            TextView history = rootView.findViewById(R.id.history);
            if (history != null) {
                id = R.id.sug_type;
                TextView sugType = rootView.findViewById(R.id.sug_type);
                if (sugType != null) {
                    id = R.id.suggestion_fill;
                    ImageView suggestionFill = rootView.findViewById(R.id.suggestion_fill);
                    if (suggestionFill != null) {
                        id = R.id.suggestion_guide;
                        ImageView suggestionGuide = rootView.findViewById(R.id.suggestion_guide);
                        if (suggestionGuide != null) {
                            id = R.id.title_text;
                            TextView titleText = rootView.findViewById(R.id.title_text);
                            if (titleText != null) {
                                id = R.id.two_line_layout;
                                RelativeLayout twoLineLayout = rootView.findViewById(R.id.two_line_layout);
                                if (twoLineLayout != null) {
                                    id = R.id.url_text;
                                    TextView urlText = rootView.findViewById(R.id.url_text);
                                    if (urlText != null) {
                                        id = R.id.widget_search;
                                        TextView widgetSearch = rootView.findViewById(R.id.widget_search);
                                        if (widgetSearch != null) {
                                            // The root is cast to RelativeLayout, so any other
                                            // root type throws ClassCastException.
                                            return new SuggestionListItemBinding((RelativeLayout) rootView, headlineText, history, sugType, suggestionFill, suggestionGuide, titleText, twoLineLayout, urlText, widgetSearch);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric ID into
        // its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SuggestionListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater does not generate layout parameters for the row root
        // from its XML.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static SuggestionListItemBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflates without attaching, so the row is added only by the explicit addView below;
        // passing parent still lets the inflater generate layout params for the root.
        View root = inflater.inflate(R.layout.suggestion_listview_item, parent, false);
        if (attachToRoot) {
            // With attachToRoot true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
