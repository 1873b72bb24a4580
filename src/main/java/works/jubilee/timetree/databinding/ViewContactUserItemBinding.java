/*
 * Exposes the three child views of the contact-user item layout (profile image, name and summary)
 * as final fields. Its static factories either inflate that layout or attach to a view that is
 * already inflated. It holds no variables; the concrete subclass fills the fields through the
 * protected constructor.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.ProfileImageView;

public abstract class ViewContactUserItemBinding extends ViewDataBinding {
    protected ViewContactUserItemBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, ProfileImageView image, TextView name, TextView summary) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.name = name;
        this.summary = summary;
    }
    public final ProfileImageView image;

    public final TextView name;

    public final TextView summary;

    /**
     * Uses the default binding component from DataBindingUtil; the other overloads without a
     * component do the same.
     */
    public static ViewContactUserItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewContactUserItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the returned root view
        // is not added to it.
        return (ViewContactUserItemBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_contact_user_item, root, attachToRoot, bindingComponent);
    }
    public static ViewContactUserItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewContactUserItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // There is no parent, so the layout is inflated detached and without parent layout
        // parameters.
        return (ViewContactUserItemBinding)androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, works.jubilee.timetree.R.layout.view_contact_user_item, null, false, bindingComponent);
    }
    public static ViewContactUserItemBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewContactUserItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Looks up the binding for an existing view by this layout id and casts it to this type.
        return (ViewContactUserItemBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.view_contact_user_item);
    }

}
