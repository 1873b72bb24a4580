/*
 * Declares the binding type for the remove-friend dialog layout: public final references to its
 * six views, plus static factories that inflate that layout or attach to an already inflated view.
 * Most factories go through DataBindingUtil with the layout id and either the default or a given
 * DataBindingComponent. inflate(LayoutInflater) and bind(View) instead construct
 * DialogRemoveFriendBindingImpl directly with a null component. The fields are assigned once, in
 * the constructor, from the views the subclass found.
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
import works.jubilee.timetree.ui.common.ProgressButton;

public abstract class DialogRemoveFriendBinding extends ViewDataBinding {
    public final View buttonBorder;
    public final ProfileImageView image;
    public final TextView name;
    public final TextView negativeButton;
    public final ProgressButton positiveButton;
    public final TextView title;

    protected DialogRemoveFriendBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View buttonBorder
        , ProfileImageView image
        , TextView name
        , TextView negativeButton
        , ProgressButton positiveButton
        , TextView title
        ) {
        // localFieldCount tells the base class how many observable slots to allocate. The
        // implementing subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.buttonBorder = buttonBorder;
        this.image = image;
        this.name = name;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.title = title;
    }
    public static DialogRemoveFriendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil currently holds as the default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogRemoveFriendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return DataBindingUtil.<DialogRemoveFriendBinding>inflate(inflater, 2131427527, root, attachToRoot, bindingComponent);
    }
    public static DialogRemoveFriendBinding inflate(LayoutInflater inflater) {
        // The data-binding mapper that DataBindingUtil looks layouts up in is not built: this layout's
        // own binding class binds it.
        return bind(inflater.inflate(works.jubilee.timetree.R.layout.dialog_remove_friend, null, false));
    }
    public static DialogRemoveFriendBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the returned root has no layout parameters from a container.
        return DataBindingUtil.<DialogRemoveFriendBinding>inflate(inflater, 2131427527, null, false, bindingComponent);
    }
    public static DialogRemoveFriendBinding bind(View view) {
        // The component is null, so no default component is applied to this binding.
        return new DialogRemoveFriendBindingImpl(null, view);
    }
    public static DialogRemoveFriendBinding bind(View view, DataBindingComponent bindingComponent) {
        // Delegates to ViewDataBinding.bind with the layout id. That lookup decides which binding
        // class wraps the view.
        return (DialogRemoveFriendBinding) bind(bindingComponent, view, 2131427527);
    }
}
