/*
 * Binds the swipe guide layout, a LinearLayout holding required title and message text views. bind
 * checks the message first and then the title, throwing a NullPointerException with the resource
 * name at the first one missing, so a layout lacking both reports only the message. The root is
 * exposed both through getRoot and as swipeGuide, which refer to the same object.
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

public final class SwipeGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView guideMessage;

    @NonNull
    public final TextView guideTitle;

    /**
     * Same object as rootView; it is a public field, while rootView is reached only through
     * getRoot.
     */
    @NonNull
    public final LinearLayout swipeGuide;

    private SwipeGuideBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView guideMessage,
            @NonNull TextView guideTitle,
            @NonNull LinearLayout swipeGuide) {
        this.rootView = rootView;
        this.guideMessage = guideMessage;
        this.guideTitle = guideTitle;
        this.swipeGuide = swipeGuide;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SwipeGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return SwipeGuideBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static SwipeGuideBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParentRoot) {
        // The parent, when given, only lends layout params; true with a null parent throws at
        // addView.
        View root = inflater.inflate(LayoutIds.view_swipe_guide, parent, false);
        if (attachToParentRoot) {
            parent.addView(root);
        }
        return SwipeGuideBinding.bind(root);
    }

    @NonNull
    public static SwipeGuideBinding bind(@NonNull View rootView) {
        // Each lookup throws in place, and id is reassigned before the next one, so each check
        // reports its own resource name.
        int id = ViewIds.guide_message;
        TextView guideMessage = ViewBindings.findChildViewById(rootView, id);
        if (guideMessage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.guide_title;
        TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
        if (guideTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Taken from the root because the child search never matches the root itself.
        LinearLayout swipeGuide = (LinearLayout) rootView;

        return new SwipeGuideBinding((LinearLayout) rootView, guideMessage, guideTitle, swipeGuide);
    }
}
