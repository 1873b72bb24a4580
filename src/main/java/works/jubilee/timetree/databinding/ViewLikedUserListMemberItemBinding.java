/*
 * Declares typed view handles for a liked-user member row, namely birthday and name text views, a
 * profile image and the container, plus static entry points that inflate or bind the
 * view_liked_user_list_member_item layout. Every overload ends in DataBindingUtil, which picks the
 * concrete binding class for that layout. The overloads without a component pass DataBindingUtil's
 * default component.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.ProfileImageView;

public abstract class ViewLikedUserListMemberItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView birthday;
    @NonNull
    public final ProfileImageView image;
    @NonNull
    public final LinearLayout memberContainer;
    @NonNull
    public final TextView name;
    /**
     * The concrete subclass supplies the views it found in the layout; this class only stores
     * them.
     */
    protected ViewLikedUserListMemberItemBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView birthday
        , ProfileImageView image
        , LinearLayout memberContainer
        , TextView name
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.birthday = birthday;
        this.image = image;
        this.memberContainer = memberContainer;
        this.name = name;
    }
    @NonNull
    public static ViewLikedUserListMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot,  androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewLikedUserListMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (ViewLikedUserListMemberItemBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_liked_user_list_member_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewLikedUserListMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater,  androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewLikedUserListMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the caller adds the returned binding's
        // root view to a hierarchy.
        return (ViewLikedUserListMemberItemBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_liked_user_list_member_item, null, false, bindingComponent);
    }
    @NonNull
    public static ViewLikedUserListMemberItemBinding bind(@NonNull View view) {
        return bind(view,  androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewLikedUserListMemberItemBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Expects a view already inflated from view_liked_user_list_member_item; the result is
        // cast to this type.
        return (ViewLikedUserListMemberItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_liked_user_list_member_item);
    }
}
