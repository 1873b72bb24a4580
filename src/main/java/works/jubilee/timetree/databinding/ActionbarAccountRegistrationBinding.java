/*
 * Gives typed access to one layout's back button and root container, plus the
 * AccountRegistrationActivity bound as a variable. It also offers static inflate and bind
 * factories that all go through DataBindingUtil with one fixed layout id. Factories without a
 * DataBindingComponent use DataBindingUtil.getDefaultComponent(). A subclass must implement
 * setActivity, whose value getActivity returns through mActivity.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import works.jubilee.timetree.ui.accountregistration.AccountRegistrationActivity;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ActionbarAccountRegistrationBinding extends ViewDataBinding {
    public final IconTextView actionBack;
    public final RelativeLayout actionRootContainer;
    /**
     * Null until setActivity is called; getActivity returns it without any check.
     */
    protected AccountRegistrationActivity mActivity;

    protected ActionbarAccountRegistrationBinding(final DataBindingComponent bindingComponent, final View root, final int localFieldCount
            , final IconTextView actionBack, final RelativeLayout actionRootContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionBack = actionBack;
        this.actionRootContainer = actionRootContainer;
    }

    /**
     * Implementations store the activity and schedule a rebind, which is how the back button's
     * listener follows the activity.
     */
    public abstract void setActivity(AccountRegistrationActivity activity);

    public AccountRegistrationActivity getActivity() {
        return mActivity;
    }

    public static ActionbarAccountRegistrationBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActionbarAccountRegistrationBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil producing this binding type for the layout id. The
        // id is repeated in every factory here, so any change must touch all of them.
        return ((ActionbarAccountRegistrationBinding) (DataBindingUtil.inflate(inflater, 2131427358, root, attachToRoot, bindingComponent)));
    }

    public static ActionbarAccountRegistrationBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActionbarAccountRegistrationBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the new view is returned unattached.
        return ((ActionbarAccountRegistrationBinding) (DataBindingUtil.inflate(inflater, 2131427358, null, false, bindingComponent)));
    }

    public static ActionbarAccountRegistrationBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActionbarAccountRegistrationBinding bind(final View view, final DataBindingComponent bindingComponent
    ) {
        // Wraps an already inflated view, which must come from the same layout id.
        return ((ActionbarAccountRegistrationBinding) ((ActionbarAccountRegistrationBinding) bind(bindingComponent, view, 2131427358)));
    }
}
