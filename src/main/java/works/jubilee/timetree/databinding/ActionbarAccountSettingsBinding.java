/*
 * Gives typed access to one layout's back button, edit-profile text view and root container, plus
 * the AccountDetailActivity bound as a variable. It also offers static inflate and bind factories.
 * Every factory goes through DataBindingUtil with one fixed layout id, and overloads without a
 * DataBindingComponent use DataBindingUtil.getDefaultComponent(). A subclass must implement
 * setActivity, and getActivity returns whatever it last stored in mActivity.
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

import works.jubilee.timetree.ui.accountdetail.AccountDetailActivity;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ActionbarAccountSettingsBinding extends ViewDataBinding {
    public final IconTextView actionBack;
    /**
     * A plain TextView rather than an IconTextView, but clickable through the listener the
     * subclass attaches.
     */
    public final TextView actionEditProfile;
    public final RelativeLayout actionRootContainer;
    /**
     * Null until setActivity runs; getActivity returns it unchecked.
     */
    protected AccountDetailActivity mActivity;

    protected ActionbarAccountSettingsBinding(final DataBindingComponent bindingComponent, final View root, final int localFieldCount
            , final IconTextView actionBack, final TextView actionEditProfile, final RelativeLayout actionRootContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionBack = actionBack;
        this.actionEditProfile = actionEditProfile;
        this.actionRootContainer = actionRootContainer;
    }

    /**
     * Implementations store the activity and request a rebind, which updates both button
     * listeners.
     */
    public abstract void setActivity(AccountDetailActivity activity);

    public AccountDetailActivity getActivity() {
        return mActivity;
    }

    public static ActionbarAccountSettingsBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActionbarAccountSettingsBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning this binding type for the layout id. The
        // same id is repeated in each factory below, so all must change together.
        return ((ActionbarAccountSettingsBinding) (DataBindingUtil.inflate(inflater, 2131427359, root, attachToRoot, bindingComponent)));
    }

    public static ActionbarAccountSettingsBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActionbarAccountSettingsBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the view without attaching it.
        return ((ActionbarAccountSettingsBinding) (DataBindingUtil.inflate(inflater, 2131427359, null, false, bindingComponent)));
    }

    public static ActionbarAccountSettingsBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActionbarAccountSettingsBinding bind(final View view, final DataBindingComponent bindingComponent
    ) {
        // Wraps an already inflated view, which must come from the same layout id.
        return ((ActionbarAccountSettingsBinding) ((ActionbarAccountSettingsBinding) bind(bindingComponent, view, 2131427359)));
    }
}
