/*
 * Holds a recommend-friend item layout as a ProfileImageView and a name TextView, with static
 * factories to inflate it or bind an existing view. The inflate overloads and the two-argument
 * bind go through DataBindingUtil or ViewDataBinding with one layout resource id. The one-argument
 * bind takes a different path. It reuses a binding already attached to the view, and otherwise
 * constructs the concrete subclass directly with a null component.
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

public abstract class ViewHorizontalRecommendFriendsItemBinding extends ViewDataBinding {
    public final ProfileImageView image;
    public final TextView name;

    /**
     * The subclass passes the image first and the name second; the fields are final and set only
     * here.
     */
    protected ViewHorizontalRecommendFriendsItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ProfileImageView image, TextView name) {
        super(bindingComponent, root, localFieldCount);

        this.image = image;
        this.name = name;
    }

    public static ViewHorizontalRecommendFriendsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated layout is added to root; with false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewHorizontalRecommendFriendsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot
            , DataBindingComponent component) {
        return (ViewHorizontalRecommendFriendsItemBinding)DataBindingUtil.<ViewHorizontalRecommendFriendsItemBinding>inflate(inflater, 2131427722, root, attachToRoot, component);
    }

    public static ViewHorizontalRecommendFriendsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewHorizontalRecommendFriendsItemBinding inflate(LayoutInflater inflater
            , DataBindingComponent component) {
        // A null parent and false return a detached view.
        return (ViewHorizontalRecommendFriendsItemBinding)DataBindingUtil.<ViewHorizontalRecommendFriendsItemBinding>inflate(inflater, 2131427722, null, false, component);
    }

    public static ViewHorizontalRecommendFriendsItemBinding bind(View view) {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        ViewHorizontalRecommendFriendsItemBinding existing = DataBindingUtil.getBinding(view);
        // Reusing the existing binding keeps one binding per view. A second construction would
        // call setRootTag again and replace the first binding on the view.
        if (existing != null) {
            return existing;
        }
        // The new binding has no DataBindingComponent. The view must be the root of this layout,
        // because the subclass casts slot 0 to a LinearLayout.
        return new ViewHorizontalRecommendFriendsItemBindingImpl(null, view);
    }
    public static ViewHorizontalRecommendFriendsItemBinding bind(View view, DataBindingComponent component) {
        // Unlike the one-argument overload, this goes through ViewDataBinding's component-based
        // lookup and never constructs the subclass itself.
        return (ViewHorizontalRecommendFriendsItemBinding)bind(component, view, 2131427722);
    }
}
