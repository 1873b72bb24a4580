/*
 * Declares the typed binding for the friend list item layout, with public final fields for its
 * status text, profile image, name and one-word text views. The inflate overloads inflate the
 * layout through DataBindingUtil and cast the result. The shorter overloads fill in the default
 * binding component and, when no parent is passed, use a null parent without attaching. The bind
 * overloads wrap a view that is already inflated, and ViewFriendListItemBindingImpl finds the
 * views and passes them to the constructor.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.ProfileImageView;

public abstract class ViewFriendListItemBinding extends ViewDataBinding {
    public final TextView friendStatus;

    public final ProfileImageView image;

    public final TextView name;

    public final TextView oneWord;

    /**
     * The views arrive already looked up by the subclass, so this constructor only stores them;
     * _localFieldCount goes to the base class, which sizes its observer slots by it.
     */
    protected ViewFriendListItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView friendStatus
        , ProfileImageView image
        , TextView name
        , TextView oneWord
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.friendStatus = friendStatus;
        this.image = image;
        this.name = name;
        this.oneWord = oneWord;
    }

    /**
     * Inflates into the given parent using the default binding component; with attachToRoot false
     * the parent only supplies layout parameters.
     */
    public static ViewFriendListItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast expects DataBindingUtil to return this layout's binding class for
     * view_friend_list_item.
     */
    public static ViewFriendListItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewFriendListItemBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.view_friend_list_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so the returned root is not attached and gets no layout
     * parameters from a container.
     */
    public static ViewFriendListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewFriendListItemBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return (ViewFriendListItemBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.view_friend_list_item, null, false, bindingComponent);
    }

    /**
     * The null component means the new binding gets no custom binding adapter component.
     */
    public static ViewFriendListItemBinding bind(View view) {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        return new ViewFriendListItemBindingImpl(null, view);
    }

    /**
     * Unlike bind(View), this overload hands the view and layout id to the base class's static
     * bind, which resolves the binding through DataBindingUtil with the given component.
     */
    public static ViewFriendListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        return (ViewFriendListItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_friend_list_item);
    }
}
