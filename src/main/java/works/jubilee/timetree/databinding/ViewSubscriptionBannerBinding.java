/*
 * Gives typed references to a banner laid out in a ConstraintLayout, with a button, a logo image,
 * a recommendation badge and a title. inflate builds the tree and passes its root to bind. bind
 * resolves the four ids in a fixed order and throws a NullPointerException naming the first one
 * absent. The instance only stores the references; it does no further lookups.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import works.jubilee.timetree.R;

public final class ViewSubscriptionBannerBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final MaterialTextView recommendBadge;

    @NonNull
    public final TextView title;

    private ViewSubscriptionBannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton button, @NonNull ImageView logo,
            @NonNull MaterialTextView recommendBadge, @NonNull TextView title) {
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
    public static ViewSubscriptionBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSubscriptionBannerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the banner's own root rather than parent;
        // attaching is left to addView, so parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_subscription_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSubscriptionBannerBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out with id still set to it. If button and logo exist but
        // recommend_badge does not, the exception names recommend_badge and title is never looked
        // up.
        missingId: {
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.recommend_badge;
            // The result is cast to MaterialTextView on assignment, so a plain TextView with this
            // id throws ClassCastException rather than taking the missing-id path.
            MaterialTextView recommendBadge = ViewBindings.findChildViewById(rootView, id);
            if (recommendBadge == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all four lookups have succeeded.
            return new ViewSubscriptionBannerBinding((ConstraintLayout) rootView, button, logo,
                    recommendBadge, title);
        }
        // Converts the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
