/*
 * View binding for the view_attendee_user_list_member_item layout, exposing a birthday TextView, a
 * ProfileImageView, a name TextView and the LinearLayout root. inflate optionally attaches the
 * layout to a parent and then calls bind, which finds birthday, image and name in that order and
 * fails on the first one absent. memberContainer is not looked up: it is the root view itself, so
 * it and getRoot() refer to the same object.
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

import works.jubilee.timetree.ui.common.ProfileImageView;

public final class ViewAttendeeUserListMemberItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView birthday;

    @NonNull
    public final ProfileImageView image;

    @NonNull
    public final LinearLayout memberContainer;

    @NonNull
    public final TextView name;

    private ViewAttendeeUserListMemberItemBinding(@NonNull LinearLayout rootView, @NonNull TextView birthday, @NonNull ProfileImageView image, @NonNull LinearLayout memberContainer, @NonNull TextView name) {
        this.rootView = rootView;
        this.birthday = birthday;
        this.image = image;
        this.memberContainer = memberContainer;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAttendeeUserListMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewAttendeeUserListMemberItemBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAttendeeUserListMemberItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; when attachToParent is true the view is added by addView below, which
        // requires a non-null parent.
        View root = inflater.inflate(LayoutIds.view_attendee_user_list_member_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ViewAttendeeUserListMemberItemBinding.bind(root);
    }

    @NonNull
    public static ViewAttendeeUserListMemberItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that, after a break, it names the view that could
        // not be found.
        missingId: {
            id = ViewIds.birthday;
            TextView birthday = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (birthday == null) {
                break missingId;
            }

            id = ViewIds.image;
            ProfileImageView image = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // No lookup for memberContainer because the layout's root carries that ID; this is the
            // same object stored as rootView.
            LinearLayout memberContainer = (LinearLayout) rootView;

            id = ViewIds.name;
            TextView name = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // Both the rootView and memberContainer arguments are the same LinearLayout, and a
            // non-LinearLayout root would already have thrown ClassCastException above.
            return new ViewAttendeeUserListMemberItemBinding((LinearLayout) rootView, birthday, image, memberContainer, name);
        }
        // Reached only by a break, with id still set to the failed lookup, for example birthday if
        // the first search returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
