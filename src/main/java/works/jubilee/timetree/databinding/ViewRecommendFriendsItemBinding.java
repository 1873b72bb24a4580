/*
 * Declares the abstract binding for the recommend-friends item layout, holding its add button,
 * add-button container, remove button, user image and user name views; it declares no variables.
 * The inflate overloads go through DataBindingUtil, using the default component when none is
 * given. The one-argument bind returns a binding already attached to the view, or else constructs
 * ViewRecommendFriendsItemBindingImpl directly.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ProfileImageView;

public abstract class ViewRecommendFriendsItemBinding extends ViewDataBinding {

    public final TextView addButton;

    public final RelativeLayout addButtonContainer;

    public final IconTextView removeButton;

    public final ProfileImageView userImage;

    public final TextView userName;


    /**
     * The subclass locates the five views and passes them in; localFieldCount is forwarded
     * unchanged to the base class.
     */
    protected ViewRecommendFriendsItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView addButton, RelativeLayout addButtonContainer, IconTextView removeButton, ProfileImageView userImage, TextView userName) {
        super(bindingComponent, root, localFieldCount);
        this.addButton = addButton;
        this.addButtonContainer = addButtonContainer;
        this.removeButton = removeButton;
        this.userImage = userImage;
        this.userName = userName;
    }

    public static ViewRecommendFriendsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewRecommendFriendsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated view is added to root or only takes its layout
        // parameters.
        return (ViewRecommendFriendsItemBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.view_recommend_friends_item, root, attachToRoot, bindingComponent);
    }

    public static ViewRecommendFriendsItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewRecommendFriendsItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return (ViewRecommendFriendsItemBinding)DataBindingUtil.inflate(inflater, works.jubilee.timetree.R.layout.view_recommend_friends_item, null, false, bindingComponent);
    }

    public static ViewRecommendFriendsItemBinding bind(View view) {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        ViewRecommendFriendsItemBinding existing = DataBindingUtil.getBinding(view);
        if (existing != null) {
            return existing;
        }
        // Passing null as the component means no custom binding component is supplied to the new
        // binding.
        return new ViewRecommendFriendsItemBindingImpl(null, view);
    }

    public static ViewRecommendFriendsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Unlike the one-argument overload, this one resolves the binding through the layout id
        // lookup instead of constructing the implementation.
        return (ViewRecommendFriendsItemBinding) bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_recommend_friends_item);
    }
}
