/*
 * Holds typed references to the subscription banner layout's root ConstraintLayout and its button,
 * logo, recommend badge and title. inflate builds the layout and passes its root to bind. bind
 * looks up each child by ID and throws on the first one missing, so a returned instance always
 * holds all five views.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class SubscriptionBannerBinding implements ViewBinding {

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final MaterialTextView recommendBadge;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private SubscriptionBannerBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialButton button,
            @NonNull ImageView logo,
            @NonNull MaterialTextView recommendBadge,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.logo = logo;
        this.recommendBadge = recommendBadge;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscriptionBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes have no container to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriptionBannerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, then adds the root itself, so bind always receives the
        // inflated root. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(works.jubilee.timetree.LayoutIds.view_subscription_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubscriptionBannerBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores id before its lookup. A break therefore leaves id naming the first
        // missing view, checked in the order button, logo, recommend_badge, title.
        missingId: {
            id = works.jubilee.timetree.ViewIds.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = works.jubilee.timetree.ViewIds.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = works.jubilee.timetree.ViewIds.recommend_badge;
            MaterialTextView recommendBadge = ViewBindings.findChildViewById(rootView, id);
            if (recommendBadge == null) {
                break missingId;
            }

            id = works.jubilee.timetree.ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new SubscriptionBannerBinding((ConstraintLayout) rootView, button, logo, recommendBadge,
                    title);
        }
        // getResourceName turns the numeric ID into its resource name, so the exception message
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
