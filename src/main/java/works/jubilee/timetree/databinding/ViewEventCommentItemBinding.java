/*
 * Holds direct references to the children of an event comment row: the mainDate and mainText text
 * views, the OgpAttachmentView, its MaterialCardView container and the retry image, plus the root
 * constraint layout. The inflate methods inflate the layout without attaching it, add it to the
 * parent themselves when asked, and then pass the root to bind. bind looks up each child by id and
 * throws at once, naming the missing id's resource, if any child is absent. After that the binding
 * only hands out these fixed references.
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

import com.google.android.material.card.MaterialCardView;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.core.ui.widget.OgpAttachmentView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewEventCommentItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView mainDate;

    @NonNull
    public final TextView mainText;

    @NonNull
    public final OgpAttachmentView ogpAttachment;

    @NonNull
    public final MaterialCardView ogpAttachmentContainer;

    @NonNull
    public final ImageView retry;

    private ViewEventCommentItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView mainDate, @NonNull TextView mainText,
            @NonNull OgpAttachmentView ogpAttachment,
            @NonNull MaterialCardView ogpAttachmentContainer, @NonNull ImageView retry) {
        this.rootView = rootView;
        this.mainDate = mainDate;
        this.mainText = mainText;
        this.ogpAttachment = ogpAttachment;
        this.ogpAttachmentContainer = ogpAttachmentContainer;
        this.retry = retry;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEventCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root's layout parameters are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEventCommentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. When attachToParent is true the root is added with
        // addView afterwards, so bind always receives the inflated root rather than the parent. A
        // null parent with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.view_event_activity_list_user_comment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEventCommentItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the first
        // missing view. The order is main_date, main_text, ogp_attachment,
        // ogp_attachment_container, retry.
        missingId: {
            id = ViewIds.main_date;
            TextView mainDate = ViewBindings.findChildViewById(rootView, id);
            if (mainDate == null) {
                break missingId;
            }

            id = ViewIds.main_text;
            TextView mainText = ViewBindings.findChildViewById(rootView, id);
            if (mainText == null) {
                break missingId;
            }

            id = ViewIds.ogp_attachment;
            OgpAttachmentView ogpAttachment = ViewBindings.findChildViewById(rootView, id);
            if (ogpAttachment == null) {
                break missingId;
            }

            id = ViewIds.ogp_attachment_container;
            MaterialCardView ogpAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (ogpAttachmentContainer == null) {
                break missingId;
            }

            id = ViewIds.retry;
            ImageView retry = ViewBindings.findChildViewById(rootView, id);
            if (retry == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, and a root of any other type throws
            // ClassCastException.
            return new ViewEventCommentItemBinding((ConstraintLayout) rootView, mainDate, mainText,
                    ogpAttachment, ogpAttachmentContainer, retry);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // This is reached only through a break, so the message names exactly one missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
