/*
 * Binds an ad item whose layout contents are added directly into a caller-supplied parent, giving
 * typed access to five child views. inflate attaches the contents to parent and then binds parent,
 * so getRoot returns that parent. bind finds each child by id in a fixed order and throws naming
 * the first one missing, so a returned binding has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class TopAdTtaItemBinding implements ViewBinding {
    /**
     * Typed only as View because, when created through inflate, this is the caller's parent rather
     * than a view built from this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView adIcon;

    @NonNull
    public final MaterialCardView adMediaContainer;

    @NonNull
    public final TextView advertiserText;

    @NonNull
    public final LinearLayout textContainer;

    @NonNull
    public final TextView title;

    private TopAdTtaItemBinding(@NonNull View rootView, @NonNull TextView adIcon,
            @NonNull MaterialCardView adMediaContainer, @NonNull TextView advertiserText,
            @NonNull LinearLayout textContainer, @NonNull TextView title) {
        this.rootView = rootView;
        this.adIcon = adIcon;
        this.adMediaContainer = adMediaContainer;
        this.advertiserText = advertiserText;
        this.textContainer = textContainer;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TopAdTtaItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with a NullPointerException whose message is "parent", before
        // any inflation takes place.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the contents to parent; its return value is ignored
        // because bind works on parent itself.
        inflater.inflate(LayoutIds.view_main_street_top_ad_item_tta, parent);
        return bind(parent);
    }

    @NonNull
    public static TopAdTtaItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Any failed lookup breaks out of this block, skipping the return, so the throw below runs
        // only with id set to the child that was not found.
        missingId: {
            id = ViewIds.ad_icon;
            TextView adIcon = ViewBindings.findChildViewById(rootView, id);
            if (adIcon == null) {
                break missingId;
            }

            id = ViewIds.ad_media_container;
            MaterialCardView adMediaContainer = ViewBindings.findChildViewById(rootView, id);
            if (adMediaContainer == null) {
                break missingId;
            }

            id = ViewIds.advertiser_text;
            TextView advertiserText = ViewBindings.findChildViewById(rootView, id);
            if (advertiserText == null) {
                break missingId;
            }

            id = ViewIds.text_container;
            LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // No cast is made here because the root is kept as a plain View, so any view
            // containing these children can be bound.
            return new TopAdTtaItemBinding(rootView, adIcon, adMediaContainer, advertiserText,
                    textContainer, title);
        }
        // Example: if ad_icon is found but ad_media_container is not, id is
        // ViewIds.ad_media_container and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
