/*
 * Gives typed access to an attendee list row: a LinearLayout root holding a ProfileImageView and a
 * name TextView. Both inflate methods load the row layout and pass it to bind, which finds the two
 * child views by ID and builds the binding, or throws if either one is missing.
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
import works.jubilee.timetree.ui.common.ProfileImageView;

public final class ViewSearchEventAttendeeSelectItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProfileImageView image;

    @NonNull
    public final TextView name;

    private ViewSearchEventAttendeeSelectItemBinding(@NonNull LinearLayout rootView,
            @NonNull ProfileImageView image, @NonNull TextView name) {
        this.rootView = rootView;
        this.image = image;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchEventAttendeeSelectItemBinding inflate(@NonNull LayoutInflater inflater
            ) {
        // With no parent the layout params of the root are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSearchEventAttendeeSelectItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with false and then adding the view by hand means the returned root is always
        // the row itself; parent must not be null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.view_search_event_attendee_select_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchEventAttendeeSelectItemBinding bind(@NonNull View rootView) {
        int id;
        // Any child that is not found breaks out of this block with id still holding the ID that
        // failed, and the error below names it.
        missingId: {
            id = ViewIds.image;
            ProfileImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so the layout's top view must be one.
            return new ViewSearchEventAttendeeSelectItemBinding((LinearLayout) rootView, image,
                    name);
        }
        // getResourceName turns the numeric ID into its resource name so the error message says
        // which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
