/*
 * Binds a native ad item whose root is a Google Mobile Ads NativeAdView to typed fields for its
 * child views. bind resolves the children by id in order, reuses the root as adView, and throws
 * naming the first missing id. inflate builds the layout detached, optionally adds it to parent,
 * and binds it. The root layout must really be a NativeAdView, because bind casts to it both
 * before the later lookups and in the final construction.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class TopAdNativeItemBinding implements ViewBinding {
    @NonNull
    private final NativeAdView rootView;

    @NonNull
    public final TextView adIcon;

    @NonNull
    public final MediaView adMedia;

    /**
     * adView is not a separate child: bind sets it to the root, so it and getRoot() return the
     * same NativeAdView.
     */
    @NonNull
    public final NativeAdView adView;

    @NonNull
    public final TextView description;

    @NonNull
    public final LinearLayout textContainer;

    @NonNull
    public final TextView title;

    private TopAdNativeItemBinding(@NonNull NativeAdView rootView, @NonNull TextView adIcon,
            @NonNull MediaView adMedia, @NonNull NativeAdView adView,
            @NonNull TextView description, @NonNull LinearLayout textContainer,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.adIcon = adIcon;
        this.adMedia = adMedia;
        this.adView = adView;
        this.description = description;
        this.textContainer = textContainer;
        this.title = title;
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static TopAdNativeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopAdNativeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater only takes parent's layout params; attaching is done by
        // the addView below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.view_main_street_top_ad_item_nta_native, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopAdNativeItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = ViewIds.ad_icon;
            TextView adIcon = ViewBindings.findChildViewById(rootView, id);
            if (adIcon == null) {
                break missingId;
            }

            id = ViewIds.ad_media;
            MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
            if (adMedia == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is another type. Because it sits
            // between lookups, a missing ad_icon or ad_media is reported first, while a wrong root
            // type stops bind before description, text_container and title are checked.
            NativeAdView adView = (NativeAdView) rootView;

            id = ViewIds.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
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

            // rootView and adView receive the same object, cast the same way, so either reference
            // can be used on the resulting binding.
            return new TopAdNativeItemBinding((NativeAdView) rootView, adIcon, adMedia,
                    adView, description, textContainer, title);
        }
        // Example: if ad_icon and ad_media are found but text_container is not, id is
        // ViewIds.text_container and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
