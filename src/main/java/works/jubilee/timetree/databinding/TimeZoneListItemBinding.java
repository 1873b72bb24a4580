/*
 * Binds a time zone list row: a LinearLayout root, also exposed as container, holding an
 * IconTextView icon and main and sub text views. bind casts the root first, then finds the icon,
 * the main text and the sub text in that order, throwing a NullPointerException that names the
 * first missing id. inflate builds the row and hands it to bind, attaching it to the given parent
 * only when asked.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.IconTextView;

public final class TimeZoneListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, cast from the root at the start of bind.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final IconTextView icon;

    @NonNull
    public final TextView mainText;

    @NonNull
    public final TextView subText;

    private TimeZoneListItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull IconTextView icon,
            @NonNull TextView mainText,
            @NonNull TextView subText) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.mainText = mainText;
        this.subText = subText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TimeZoneListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return TimeZoneListItemBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static TimeZoneListItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParentRoot) {
        // The parent only supplies layout params here; the row is added to it below only when the
        // flag is true, which then requires a non-null parent.
        View root = inflater.inflate(LayoutIds.view_time_zone_list_item, parent, false);
        if (attachToParentRoot) {
            parent.addView(root);
        }
        return TimeZoneListItemBinding.bind(root);
    }

    @NonNull
    public static TimeZoneListItemBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before missing children are checked.
        LinearLayout container = (LinearLayout) rootView;

        int id = ViewIds.icon;
        // The result is cast to IconTextView on assignment, so a plain view with this id throws
        // ClassCastException rather than the missing-view error.
        IconTextView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.main_text;
        TextView mainText = ViewBindings.findChildViewById(rootView, id);
        if (mainText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Checked last, so a row missing only the sub text passes the icon and main text checks
        // and still gets no binding.
        id = works.jubilee.timetree.R.id.sub_text;
        TextView subText = ViewBindings.findChildViewById(rootView, id);
        if (subText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView is cast a second time for the root field, so root and container end up as the
        // same LinearLayout.
        return new TimeZoneListItemBinding((LinearLayout) rootView, container, icon, mainText,
                subText);
    }
}
