/*
 * Binds the profile-edit action bar layout, R.layout.actionbar_profile_edit, to Java code. It
 * holds final references to the layout's back icon, complete text, root container and title, and
 * keeps one bindable variable, the profile-edit activity. The static inflate overloads create the
 * views and the binding together, while the bind overloads attach a binding to a view tree that is
 * already inflated. Every overload that takes no DataBindingComponent passes
 * DataBindingUtil.getDefaultComponent(). A subclass supplies setActivity, which connects the
 * activity to the views.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditActivity;
import works.jubilee.timetree.ui.common.IconTextView;

public abstract class ActionbarProfileEditBinding extends ViewDataBinding {
    @NonNull
    public final IconTextView actionBack;
    @NonNull
    public final TextView actionComplete;
    @NonNull
    public final RelativeLayout actionRootContainer;
    @NonNull
    public final TextView actionTitle;
    /**
     * Set through setActivity and read back by getActivity. It stays null until a setter call
     * stores an activity, and setting null is allowed.
     */
    @Bindable
    protected AccountProfileEditActivity mActivity;

    protected ActionbarProfileEditBinding(DataBindingComponent bindingComponent, View root_,
                                          int localFieldCount, IconTextView actionBack, TextView actionComplete,
                                          RelativeLayout actionRootContainer, TextView actionTitle) {
        super(bindingComponent, root_, localFieldCount);
        this.actionBack = actionBack;
        this.actionComplete = actionComplete;
        this.actionRootContainer = actionRootContainer;
        this.actionTitle = actionTitle;
    }

    /**
     * Implementations store the activity in mActivity and schedule a rebind, so the views change
     * on the next binding pass rather than inside this call.
     */
    public abstract void setActivity(@Nullable AccountProfileEditActivity activity);

    @Nullable
    public AccountProfileEditActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActionbarProfileEditBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActionbarProfileEditBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id fixes which binding type DataBindingUtil builds, so the cast matches the
        // layout. With attachToRoot false, root only supplies layout parameters and the caller
        // must add the view.
        return (ActionbarProfileEditBinding) DataBindingUtil.<ActionbarProfileEditBinding>inflate(inflater, R.layout.actionbar_profile_edit, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActionbarProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActionbarProfileEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned binding's root view is
        // detached until the caller adds it to a hierarchy.
        return (ActionbarProfileEditBinding) DataBindingUtil.<ActionbarProfileEditBinding>inflate(inflater, R.layout.actionbar_profile_edit, null, false, bindingComponent);
    }

    public static ActionbarProfileEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActionbarProfileEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view is expected to be the root of actionbar_profile_edit, since the binding is
        // resolved by that layout id.
        return (ActionbarProfileEditBinding) bind(bindingComponent, view, R.layout.actionbar_profile_edit);
    }
}
