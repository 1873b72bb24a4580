/*
 * Holds the icon image, title text and root of a subscription promotion feature row. The inflate
 * methods inflate without attaching, add the root to the parent themselves when asked, and pass
 * the root to bind. bind requires the icon and title children by id and otherwise throws with the
 * missing id's resource name.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSubscriptionPromotionFeaturesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView icon;

    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final TextView title;

    private ViewSubscriptionPromotionFeaturesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView icon, @NonNull ConstraintLayout rootContainer,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.rootContainer = rootContainer;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSubscriptionPromotionFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSubscriptionPromotionFeaturesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. A null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.view_subscription_promotion_features, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSubscriptionPromotionFeaturesBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being searched, so after a break it names the first missing view;
        // icon is checked before title.
        missingId: {
            id = ViewIds.icon;
            ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The root container is the root itself, so it needs no lookup and cannot be missing.
            // A root that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ViewSubscriptionPromotionFeaturesBinding((ConstraintLayout) rootView, icon,
                    rootContainer, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // This is reached only through a break, so exactly one missing id is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
