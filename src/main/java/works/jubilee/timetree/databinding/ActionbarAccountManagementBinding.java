/*
 * Gives typed access to one layout's back button and root container, and offers static inflate and
 * bind factories for it. Unlike the login, registration and settings bindings, it declares no
 * activity variable. Every factory goes through DataBindingUtil with one fixed layout id.
 * Overloads without a DataBindingComponent use DataBindingUtil.getDefaultComponent().
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ActionbarAccountManagementBinding extends ViewDataBinding {
    /**
     * Both view fields are final and are set once by the constructor from the subclass's view
     * mapping.
     */
    public final IconTextView actionBack;
    public final RelativeLayout actionRootContainer;

    protected ActionbarAccountManagementBinding(final DataBindingComponent bindingComponent, final View root, final int localFieldCount
            , final IconTextView actionBack, final RelativeLayout actionRootContainer
    ) {
        // localFieldCount is passed through unchanged to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.actionBack = actionBack;
        this.actionRootContainer = actionRootContainer;
    }

    public static ActionbarAccountManagementBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActionbarAccountManagementBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning this binding type for the layout id. The
        // same id is repeated in the other factories, so it must be changed in all of them
        // together.
        return ((ActionbarAccountManagementBinding) (DataBindingUtil.inflate(inflater, 2131427357, root, attachToRoot, bindingComponent)));
    }

    public static ActionbarAccountManagementBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActionbarAccountManagementBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // The view is inflated with a null parent and not attached.
        return ((ActionbarAccountManagementBinding) (DataBindingUtil.inflate(inflater, 2131427357, null, false, bindingComponent)));
    }

    public static ActionbarAccountManagementBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActionbarAccountManagementBinding bind(final View view, final DataBindingComponent bindingComponent
    ) {
        // Wraps an already inflated view, which must come from the same layout id.
        return ((ActionbarAccountManagementBinding) ((ActionbarAccountManagementBinding) bind(bindingComponent, view, 2131427357)));
    }
}
