/*
 * View binding for the view_no_events layout: a LinearLayout root that is also exposed as
 * noEvents, with an IconTextView icon and a TextView message inside. inflate optionally attaches
 * the layout and calls bind, which searches for the icon and then the text and throws a
 * NullPointerException naming whichever ID it fails on first.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import works.jubilee.timetree.ui.common.IconTextView;

public final class ViewNoEventsBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout noEvents;

    @NonNull
    public final IconTextView noEventsIcon;

    @NonNull
    public final TextView noEventsText;

    private ViewNoEventsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noEvents,
            @NonNull IconTextView noEventsIcon, @NonNull TextView noEventsText) {
        this.rootView = rootView;
        this.noEvents = noEvents;
        this.noEventsIcon = noEventsIcon;
        this.noEventsText = noEventsText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNoEventsBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewNoEventsBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ViewNoEventsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching; attachToParent true leads to addView below, which needs a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.view_no_events, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ViewNoEventsBinding.bind(root);
    }

    @NonNull
    public static ViewNoEventsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // noEvents is the root itself, so it is cast rather than searched; a non-LinearLayout
            // root throws ClassCastException before any lookup.
            LinearLayout noEvents = (LinearLayout) rootView;

            id = ViewIds.no_events_icon;
            IconTextView noEventsIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noEventsIcon == null) {
                break missingId;
            }

            id = ViewIds.no_events_text;
            TextView noEventsText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (noEventsText == null) {
                break missingId;
            }

            // rootView and noEvents are the same LinearLayout instance.
            return new ViewNoEventsBinding((LinearLayout) rootView, noEvents, noEventsIcon, noEventsText);
        }
        // id is only set by the two lookups, so it names either no_events_icon or no_events_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
