/*
 * Holds typed references to the four child views of the member comment list item, found by id
 * under a ConstraintLayout root. bind performs the lookups and fails fast on the first missing
 * view. The inflate methods inflate the layout, attach it to the parent if asked and then pass the
 * root to bind.
 */
package works.jubilee.timetree.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.ProfileImageView;

public final class MemberCommentItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView userName;
    @NonNull
    public final ProfileImageView userProfileIcon;
    @NonNull
    public final TextView mainText;
    @NonNull
    public final TextView mainDate;
    private MemberCommentItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView mainDate,
            @NonNull TextView mainText,
            @NonNull TextView userName,
            @NonNull ProfileImageView userProfileIcon) {
        this.rootView = rootView;
        this.mainDate = mainDate;
        this.mainText = mainText;
        this.userName = userName;
        this.userProfileIcon = userProfileIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    /**
     * The labeled block exits at the first missing view while id still holds the id that failed,
     * so the exception names that resource. When all four lookups succeed the method returns early
     * and never reaches the throw.
     */
    public static MemberCommentItemBinding bind(@NonNull View rootView) {
        int id;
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

            id = ViewIds.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = ViewIds.user_profile_icon;
            ProfileImageView userProfileIcon = ViewBindings.findChildViewById(rootView, id);
            if (userProfileIcon == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a view of any other type throws
            // ClassCastException.
            return new MemberCommentItemBinding((ConstraintLayout) rootView, mainDate, mainText, userName, userProfileIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
    public static MemberCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberCommentItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated without attaching it, so inflate returns the layout's own
        // root rather than the parent, and bind searches the right tree.
        View root = inflater.inflate(LayoutIds.view_event_activity_list_member_comment_item, parent, false);
        // With attachToParent true, parent must not be null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
