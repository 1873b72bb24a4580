/*
 * Gives typed access to the views of the attendee member row layout, whose root is a LinearLayout.
 * Both inflate overloads end in bind. bind looks up four required children by id in a fixed order
 * and stops at the first one it does not find, throwing a NullPointerException that names it. The
 * root view is stored twice: as the private root that getRoot returns, and as the public
 * rootContainer.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.checkbox.MaterialCheckBox;

import works.jubilee.timetree.ui.common.ProfileImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AttendeeListMemberItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView doubleBooking;

    @NonNull
    public final ProfileImageView image;

    @NonNull
    public final MaterialCheckBox joinButton;

    @NonNull
    public final TextView name;

    @NonNull
    public final LinearLayout rootContainer;

    private AttendeeListMemberItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView doubleBooking, @NonNull ProfileImageView image,
            @NonNull MaterialCheckBox joinButton, @NonNull TextView name, @NonNull LinearLayout rootContainer) {
        this.rootView = rootView;
        this.doubleBooking = doubleBooking;
        this.image = image;
        this.joinButton = joinButton;
        this.name = name;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AttendeeListMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no parent to build the root's layout params from, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttendeeListMemberItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so that the call returns the row itself rather than
        // the parent. Attaching is done by hand afterward, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(LayoutIds.view_attendee_list_member_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttendeeListMemberItemBinding bind(@NonNull View view) {
        int id;
        // Each lookup sets id before it searches, so when the block falls through, id holds the
        // first id that was not found. For example, if double_booking and image exist but
        // join_button does not, the message names join_button.
        missingId:
        {
            id = ViewIds.double_booking;
            ImageView doubleBooking = ViewBindings.findChildViewById(view, id);
            if (doubleBooking != null) {
                id = ViewIds.image;
                ProfileImageView image = ViewBindings.findChildViewById(view, id);
                if (image != null) {
                    id = ViewIds.join_button;
                    MaterialCheckBox joinButton = ViewBindings.findChildViewById(view, id);
                    if (joinButton != null) {
                        id = ViewIds.name;
                        TextView name = ViewBindings.findChildViewById(view, id);
                        if (name != null) {
                            // The root itself serves as rootContainer. A root that is not a
                            // LinearLayout makes this cast throw ClassCastException.
                            LinearLayout rootContainer = (LinearLayout) view;
                            return new AttendeeListMemberItemBinding(
                                    (LinearLayout) view, doubleBooking, image, joinButton, name, rootContainer
                            );
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the id.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
