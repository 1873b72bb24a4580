/*
 * Holds typed references to the reaction picker layout: a LinearLayout root that doubles as the
 * reaction container, and a RecyclerView for the reaction list. inflate builds the tree without
 * attaching it, adds it to the parent on request, and passes the root to bind. bind needs only the
 * list to be found by id; a missing list throws a NullPointerException with its resource name.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

public final class ViewReactionPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout reactionContainer;

    @NonNull
    public final RecyclerView reactionList;

    private ViewReactionPickerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout reactionContainer, @NonNull RecyclerView reactionList) {
        this.rootView = rootView;
        this.reactionContainer = reactionContainer;
        this.reactionList = reactionList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewReactionPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewReactionPickerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The root is added by hand after inflating with attach false, so bind receives the layout
        // root; attaching requires a non-null parent.
        View root = inflater.inflate(LayoutIds.view_reaction_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewReactionPickerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        LinearLayout reactionContainer = (LinearLayout) rootView;

        int id;
        missingId: {
            // reaction_list is the only child looked up, so it is the only id that can be reported
            // as missing.
            id = ViewIds.reaction_list;
            RecyclerView reactionList = ViewBindings.findChildViewById(rootView, id);
            if (reactionList == null) {
                break missingId;
            }

            return new ViewReactionPickerBinding((LinearLayout) rootView, reactionContainer,
                    reactionList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
