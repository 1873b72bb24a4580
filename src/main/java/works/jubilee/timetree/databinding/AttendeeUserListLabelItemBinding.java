/*
 * Wraps the attendee list label row, whose whole layout is one TextView. The view passed to bind
 * serves as both the root and name, so no child lookup takes place.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class AttendeeUserListLabelItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView name;

    private AttendeeUserListLabelItemBinding(@NonNull TextView rootView,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.name = name;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static AttendeeUserListLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttendeeUserListLabelItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached and added by hand, so attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.view_attendee_user_list_label_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttendeeUserListLabelItemBinding bind(@NonNull View view) {
        // A null view is rejected with a NullPointerException before the cast is reached.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here.
        TextView textView = (TextView) view;
        return new AttendeeUserListLabelItemBinding(textView, textView);
    }
}
