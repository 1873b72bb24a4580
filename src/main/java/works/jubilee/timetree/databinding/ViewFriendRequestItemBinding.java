/*
 * Declares the typed binding for the friend request item layout. It exposes seven views: accept
 * and remove progress buttons, birthday, name and related text, the profile image and its
 * container. The inflate overloads pass view_friend_request_item to DataBindingUtil and cast the
 * result, with the shorter overloads filling in the default component, a null parent and no
 * attaching. bind(View) reuses any binding already recorded on the view and otherwise builds
 * ViewFriendRequestItemBindingImpl; the overload taking a component resolves the binding through
 * the base class by layout id.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.ProgressButton;

public abstract class ViewFriendRequestItemBinding extends ViewDataBinding {
    public final ProgressButton accept;

    public final TextView birthday;

    public final ProfileImageView image;

    public final TextView name;

    public final LinearLayout profileContainer;

    public final TextView related;

    public final ProgressButton remove;

    /**
     * The subclass passes views in the order of these parameters, not in slot order: accept comes
     * from slot 6 and remove from slot 7.
     */
    protected ViewFriendRequestItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ProgressButton accept
        , TextView birthday
        , ProfileImageView image
        , TextView name
        , LinearLayout profileContainer
        , TextView related
        , ProgressButton remove
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accept = accept;
        this.birthday = birthday;
        this.image = image;
        this.name = name;
        this.profileContainer = profileContainer;
        this.related = related;
        this.remove = remove;
    }

    /**
     * Default-component form; the parent gives layout parameters and receives the view only when
     * attachToRoot is true.
     */
    public static ViewFriendRequestItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast expects DataBindingUtil to return this layout's binding class.
     */
    public static ViewFriendRequestItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewFriendRequestItemBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.view_friend_request_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates detached, with no container layout parameters.
     */
    public static ViewFriendRequestItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewFriendRequestItemBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return (ViewFriendRequestItemBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.view_friend_request_item, null, false, bindingComponent);
    }

    /**
     * Calling this twice on the same view returns the same object, because the constructor's
     * setRootTag records the binding on the view, where getBinding reads it back.
     */
    public static ViewFriendRequestItemBinding bind(View view) {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        ViewFriendRequestItemBinding existing = DataBindingUtil.getBinding(view);
        // A non-null result is returned as is, so its views are not mapped a second time.
        if (existing != null) {
            return existing;
        }
        // The first bind on an unbound view lands here, with a null binding component.
        return new ViewFriendRequestItemBindingImpl(null, view);
    }

    public static ViewFriendRequestItemBinding bind(View view,
            DataBindingComponent bindingComponent) {
        // Passing the layout id lets the base class hand the lookup to DataBindingUtil together
        // with the caller's component.
        return (ViewFriendRequestItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_friend_request_item);
    }
}
