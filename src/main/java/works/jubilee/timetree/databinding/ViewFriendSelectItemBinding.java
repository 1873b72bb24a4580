/*
 * Declares the typed binding for the friend select item layout, holding its color check box,
 * profile image, name and one-word text views. The inflate overloads inflate
 * view_friend_select_item through DataBindingUtil and cast the result, the shorter forms supplying
 * the default binding component, a null parent and no attaching. Both bind overloads end in the
 * base class's bind with this layout id, and the one-argument form uses the default component.
 * ViewFriendSelectItemBindingImpl finds the views and passes them to the constructor.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.ColorCheckBox;
import works.jubilee.timetree.ui.common.ProfileImageView;

public abstract class ViewFriendSelectItemBinding extends ViewDataBinding {
    public final ColorCheckBox checkBox;

    public final ProfileImageView image;

    public final TextView name;

    public final TextView oneWord;

    /**
     * Only stores the views the subclass looked up; the local field count goes on to the base
     * class.
     */
    protected ViewFriendSelectItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ColorCheckBox checkBox
        , ProfileImageView image
        , TextView name
        , TextView oneWord
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.image = image;
        this.name = name;
        this.oneWord = oneWord;
    }

    /**
     * The parent only supplies layout parameters unless attachToRoot is true.
     */
    public static ViewFriendSelectItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast expects DataBindingUtil to return this layout's binding class.
     */
    public static ViewFriendSelectItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewFriendSelectItemBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.view_friend_select_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Without a parent, the root comes back detached.
     */
    public static ViewFriendSelectItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewFriendSelectItemBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        return (ViewFriendSelectItemBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.view_friend_select_item, null, false, bindingComponent);
    }

    /**
     * Routes through DataBindingUtil with the default component instead of constructing
     * ViewFriendSelectItemBindingImpl directly.
     */
    public static ViewFriendSelectItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id selects the binding class that DataBindingUtil creates for the view.
     */
    public static ViewFriendSelectItemBinding bind(View view,
            DataBindingComponent bindingComponent) {
        return (ViewFriendSelectItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_friend_select_item);
    }
}
