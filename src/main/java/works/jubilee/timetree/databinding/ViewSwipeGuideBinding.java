/*
 * Holds typed references to the swipe guide layout: a LinearLayout root, which also serves as
 * swipeGuide, plus a title and a message TextView. inflate builds the tree unattached, optionally
 * adds it to the parent, and passes the root to bind. bind finds the message and title by id in
 * that order and throws a NullPointerException naming the first one missing. Only after both are
 * found is the root cast and the binding built.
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

public final class ViewSwipeGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView guideMessage;

    @NonNull
    public final TextView guideTitle;

    /**
     * This is the same object as the root view returned by getRoot, not a separate child.
     */
    @NonNull
    public final LinearLayout swipeGuide;

    private ViewSwipeGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView guideMessage,
            @NonNull TextView guideTitle, @NonNull LinearLayout swipeGuide) {
        this.rootView = rootView;
        this.guideMessage = guideMessage;
        this.guideTitle = guideTitle;
        this.swipeGuide = swipeGuide;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSwipeGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSwipeGuideBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is left false so that bind gets the layout root; with attachToParent true, parent
        // must not be null.
        View root = inflater.inflate(LayoutIds.view_swipe_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSwipeGuideBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id keeps the last id searched for. guide_message is checked before guide_title, so if
        // both are missing, the message view is the one named.
        missingId: {
            id = ViewIds.guide_message;
            TextView guideMessage = ViewBindings.findChildViewById(rootView, id);
            if (guideMessage == null) {
                break missingId;
            }

            id = ViewIds.guide_title;
            TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
            if (guideTitle == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed, so a missing child is reported
            // before a wrong root type.
            LinearLayout swipeGuide = (LinearLayout) rootView;

            return new ViewSwipeGuideBinding((LinearLayout) rootView, guideMessage, guideTitle,
                    swipeGuide);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the error
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
