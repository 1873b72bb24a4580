/*
 * Gives typed access to one layout's back button and root container, plus the IntroSignInActivity
 * bound as a variable. It also offers static inflate and bind factories, all of which go through
 * DataBindingUtil with one fixed layout id. Overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent(). The two-argument inflate uses a null parent with
 * attachToRoot false. A subclass must implement setActivity, which writes the mActivity field that
 * getActivity reads.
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
import works.jubilee.timetree.ui.introsignin.IntroSignInActivity;

public abstract class ActionbarAccountLoginBinding extends ViewDataBinding {
    public final IconTextView actionBack;
    public final RelativeLayout actionRootContainer;
    /**
     * Written only by the subclass's setActivity. It stays null until an activity is set, and
     * getActivity returns it as is.
     */
    protected IntroSignInActivity mActivity;

    protected ActionbarAccountLoginBinding(final DataBindingComponent bindingComponent, final View root, final int localFieldCount
            , final IconTextView actionBack, final RelativeLayout actionRootContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionBack = actionBack;
        this.actionRootContainer = actionRootContainer;
    }

    /**
     * Implementations store the activity in mActivity and request a rebind.
     */
    public abstract void setActivity(IntroSignInActivity activity);

    public IntroSignInActivity getActivity() {
        return mActivity;
    }

    public static ActionbarAccountLoginBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActionbarAccountLoginBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning a binding of this type for the layout id.
        // The same id appears in the other inflate and bind factories, so a change to it must be
        // made in all of them.
        return ((ActionbarAccountLoginBinding) (DataBindingUtil.inflate(inflater, 2131427356, root, attachToRoot, bindingComponent)));
    }

    public static ActionbarAccountLoginBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActionbarAccountLoginBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the inflated view is returned without being
        // attached to anything.
        return ((ActionbarAccountLoginBinding) (DataBindingUtil.inflate(inflater, 2131427356, null, false, bindingComponent)));
    }

    public static ActionbarAccountLoginBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActionbarAccountLoginBinding bind(final View view, final DataBindingComponent bindingComponent
    ) {
        // Wraps a view that is already inflated instead of inflating one, so the view must come
        // from the same layout id.
        return ((ActionbarAccountLoginBinding) ((ActionbarAccountLoginBinding) bind(bindingComponent, view, 2131427356)));
    }
}
