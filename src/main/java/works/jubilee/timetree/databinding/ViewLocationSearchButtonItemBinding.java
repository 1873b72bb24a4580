/*
 * Holds typed references to the location search button item layout: a ConstraintLayout root with
 * an icon and a search text child. inflate creates the view tree without attaching it, adds it to
 * the parent only when asked, and then hands the root to bind. bind looks up each required child
 * by id and throws a NullPointerException naming the first one that is missing.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.IconTextView;

public final class ViewLocationSearchButtonItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IconTextView icon;

    @NonNull
    public final TextView searchText;

    private ViewLocationSearchButtonItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull IconTextView icon, @NonNull TextView searchText) {
        this.rootView = rootView;
        this.icon = icon;
        this.searchText = searchText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLocationSearchButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLocationSearchButtonItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent, which
        // is what bind needs. When attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(LayoutIds.view_location_search_button_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLocationSearchButtonItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id always holds the id last searched for, so after a break it names the missing view.
        // icon is checked first, so if both children are missing, icon is the one reported.
        missingId: {
            id = ViewIds.icon;
            IconTextView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.search_text;
            TextView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ViewLocationSearchButtonItemBinding((ConstraintLayout) rootView, icon,
                    searchText);
        }
        // The numeric id becomes a readable package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
