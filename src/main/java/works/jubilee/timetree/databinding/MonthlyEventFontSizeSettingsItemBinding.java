/*
 * Binds one row of the monthly event font size settings, a ConstraintLayout root holding a
 * description text, a radio button and a title text. Both inflate overloads inflate without
 * attaching, attach by hand when asked, and call bind. bind checks description, radio and title in
 * that order and returns a binding only when all three are found. The first missing one ends the
 * search with a NullPointerException carrying its resource name.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MonthlyEventFontSizeSettingsItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final AppCompatRadioButton radio;

    @NonNull
    public final TextView title;

    private MonthlyEventFontSizeSettingsItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView description, @NonNull AppCompatRadioButton radio,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.radio = radio;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MonthlyEventFontSizeSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MonthlyEventFontSizeSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is the row itself. attachToParent
        // true requires a non-null parent.
        View root = inflater.inflate(LayoutIds.view_monthly_event_font_size_settings_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MonthlyEventFontSizeSettingsItemBinding bind(@NonNull View view) {
        int id;
        // id tracks the view being searched for, so falling out of this block leaves it at the
        // first id not found. For example, it is radio when description exists but radio does not.
        missingId:
        {
            id = ViewIds.description;
            TextView description = ViewBindings.findChildViewById(view, id);
            if (description != null) {
                id = ViewIds.radio;
                AppCompatRadioButton radio = ViewBindings.findChildViewById(view, id);
                if (radio != null) {
                    id = ViewIds.title;
                    TextView title = ViewBindings.findChildViewById(view, id);
                    if (title != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return new MonthlyEventFontSizeSettingsItemBinding((ConstraintLayout) view, description, radio, title);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
