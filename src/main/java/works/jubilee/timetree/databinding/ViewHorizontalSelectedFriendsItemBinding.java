/*
 * Holds a selected-friend item layout as a delete IconTextView, a ProfileImageView and a name
 * TextView, with static factories to inflate the layout or bind an existing view. Overloads
 * without a DataBindingComponent forward with DataBindingUtil's default component. All paths pass
 * one layout resource id, and the concrete subclass supplies the three views.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ProfileImageView;

public abstract class ViewHorizontalSelectedFriendsItemBinding extends ViewDataBinding {
    public final IconTextView deleteButton;
    public final ProfileImageView image;
    public final TextView name;

    /**
     * Parameters run deleteButton, image, name. The subclass must pass views in this order, which
     * differs from their slot order.
     */
    protected ViewHorizontalSelectedFriendsItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , IconTextView deleteButton, ProfileImageView image, TextView name) {
        super(bindingComponent, root, localFieldCount);

        this.deleteButton = deleteButton;
        this.image = image;
        this.name = name;
    }

    public static ViewHorizontalSelectedFriendsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the view is not added to
        // it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewHorizontalSelectedFriendsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot
            , DataBindingComponent component) {
        return (ViewHorizontalSelectedFriendsItemBinding)DataBindingUtil.<ViewHorizontalSelectedFriendsItemBinding>inflate(inflater, 2131427723, root, attachToRoot, component);
    }

    public static ViewHorizontalSelectedFriendsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewHorizontalSelectedFriendsItemBinding inflate(LayoutInflater inflater
            , DataBindingComponent component) {
        // A null parent gives a detached view whose root layout params are not resolved.
        return (ViewHorizontalSelectedFriendsItemBinding)DataBindingUtil.<ViewHorizontalSelectedFriendsItemBinding>inflate(inflater, 2131427723, null, false, component);
    }

    public static ViewHorizontalSelectedFriendsItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewHorizontalSelectedFriendsItemBinding bind(View view, DataBindingComponent component) {
        // Uses ViewDataBinding's component-based lookup; the cast assumes the view came from this
        // layout.
        return (ViewHorizontalSelectedFriendsItemBinding)bind(component, view, 2131427723);
    }
}
