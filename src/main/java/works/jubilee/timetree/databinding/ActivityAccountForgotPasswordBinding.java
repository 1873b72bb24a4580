/*
 * Declares the binding for the forgot-password layout, which exposes a single root LinearLayout,
 * along with static factories that inflate or bind that layout through DataBindingUtil.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActivityAccountForgotPasswordBinding extends ViewDataBinding {
    // views
    public final android.widget.LinearLayout rootContainer;

    /**
     * Stores the view passed in by the implementation's constructor and hands localFieldCount to
     * ViewDataBinding unchanged.
     */
    protected ActivityAccountForgotPasswordBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int localFieldCount
        , android.widget.LinearLayout rootContainer
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.rootContainer = rootContainer;
    }

    /**
     * Overloads without a component fall back to DataBindingUtil.getDefaultComponent() and
     * delegate to the overload that takes one.
     */
    public static ActivityAccountForgotPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAccountForgotPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityAccountForgotPasswordBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_account_forgot_password, root, attachToRoot, bindingComponent);
    }
    public static ActivityAccountForgotPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the caller must attach the returned
     * binding's root view itself.
     */
    public static ActivityAccountForgotPasswordBinding inflate(LayoutInflater inflater, androidx.databinding.DataBindingComponent bindingComponent) {
        return androidx.databinding.DataBindingUtil.<ActivityAccountForgotPasswordBinding>inflate(inflater, works.jubilee.timetree.R.layout.activity_account_forgot_password, null, false, bindingComponent);
    }
    public static ActivityAccountForgotPasswordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from activity_account_forgot_password.
     */
    public static ActivityAccountForgotPasswordBinding bind(View view, androidx.databinding.DataBindingComponent bindingComponent) {
        return (ActivityAccountForgotPasswordBinding) bind(bindingComponent, view, works.jubilee.timetree.R.layout.activity_account_forgot_password);
    }
}
