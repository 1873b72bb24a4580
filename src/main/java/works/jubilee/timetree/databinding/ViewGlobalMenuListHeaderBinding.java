/*
 * Gives typed access to a menu-list header layout holding two TextViews, and offers static
 * factories that either inflate that layout or bind a view already inflated from it. Overloads
 * without a DataBindingComponent forward to DataBindingUtil's default component. Every path names
 * the same layout resource id, and the concrete subclass supplies the actual view references.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class ViewGlobalMenuListHeaderBinding extends ViewDataBinding {
    public final TextView actionButton;
    public final TextView label;

    /**
     * Both TextViews are stored once as final fields after the subclass has located them.
     * localFieldCount goes to the base class, which sizes its tracking of observed fields from it.
     */
    protected ViewGlobalMenuListHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView actionButton, TextView label) {
        super(bindingComponent, root, localFieldCount);

        this.actionButton = actionButton;
        this.label = label;
    }

    public static ViewGlobalMenuListHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewGlobalMenuListHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot
            , DataBindingComponent component) {
        return (ViewGlobalMenuListHeaderBinding)DataBindingUtil.<ViewGlobalMenuListHeaderBinding>inflate(inflater, 2131427717, root, attachToRoot, component);
    }

    public static ViewGlobalMenuListHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewGlobalMenuListHeaderBinding inflate(LayoutInflater inflater
            , DataBindingComponent component) {
        // A null parent with attach false returns a detached root, and no parent's layout params
        // are applied to it.
        return (ViewGlobalMenuListHeaderBinding)DataBindingUtil.<ViewGlobalMenuListHeaderBinding>inflate(inflater, 2131427717, null, false, component);
    }

    public static ViewGlobalMenuListHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewGlobalMenuListHeaderBinding bind(View view, DataBindingComponent component) {
        // ViewDataBinding's static bind hands the view and layout id to the component-based
        // lookup; the cast assumes the view came from this same layout.
        return (ViewGlobalMenuListHeaderBinding)bind(component, view, 2131427717);
    }
}
