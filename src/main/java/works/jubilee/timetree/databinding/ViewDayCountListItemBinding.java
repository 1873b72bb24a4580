/*
 * View binding for the view_day_count_list_item layout, exposing an IconTextView arrow, TextViews
 * arrowText, date and title, and the RelativeLayout root, which is also dayCountListItem. inflate
 * creates the layout detached, attaches it when asked, and passes the root to bind. bind searches
 * arrow, arrowText, date and title in that order and throws a NullPointerException naming the
 * first absent ID, so a returned binding always has all five views.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import works.jubilee.timetree.ui.common.IconTextView;

public final class ViewDayCountListItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final IconTextView arrow;

    @NonNull
    public final TextView arrowText;

    @NonNull
    public final TextView date;

    @NonNull
    public final RelativeLayout dayCountListItem;

    @NonNull
    public final TextView title;

    private ViewDayCountListItemBinding(@NonNull RelativeLayout rootView, @NonNull IconTextView arrow,
            @NonNull TextView arrowText, @NonNull TextView date, @NonNull RelativeLayout dayCountListItem,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.arrowText = arrowText;
        this.date = date;
        this.dayCountListItem = dayCountListItem;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDayCountListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDayCountListItemBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDayCountListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches here; with attachToParent true the addView call below does
        // it and a null parent throws.
        View root = inflater.inflate(LayoutIds.view_day_count_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ViewDayCountListItemBinding.bind(root);
    }

    @NonNull
    public static ViewDayCountListItemBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: before each search id is set to the target ID, so breaking out leaves
        // the failed ID in id for the message below.
        missingId: {
            id = ViewIds.arrow;
            IconTextView arrow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = ViewIds.arrowText;
            TextView arrowText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (arrowText == null) {
                break missingId;
            }

            id = ViewIds.date;
            TextView date = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            // dayCountListItem needs no lookup because it is the root; the cast throws
            // ClassCastException if the root is not a RelativeLayout.
            RelativeLayout dayCountListItem = (RelativeLayout) rootView;

            id = ViewIds.title;
            TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView and dayCountListItem are passed as the same object.
            return new ViewDayCountListItemBinding((RelativeLayout) rootView, arrow, arrowText, date, dayCountListItem, title);
        }
        // id holds the failed lookup; for example, if arrow and arrowText were found but date was
        // not, the message names date.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
