/*
 * Declares the views of the account email settings layout and holds the view model that the
 * subclass reads and writes through mViewModel. Callers get an instance by inflating
 * fragment_account_email_setting or by binding an existing view; overloads without a component use
 * DataBindingUtil's default one. getViewModel returns whatever was last stored, which may be null.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.accountemailsetting.AccountEmailSettingsViewModel;
import works.jubilee.timetree.ui.common.ClearableEditText;

public abstract class FragmentAccountEmailSettingBinding extends ViewDataBinding {
    @NonNull
    public final ClearableEditText email;
    @NonNull
    public final TextView forgotPassword;
    @NonNull
    public final LinearLayout noLoginAccountSettingsSectionContainer;
    @NonNull
    public final ClearableEditText password;
    @NonNull
    public final TextView submit;
    // variables
    protected AccountEmailSettingsViewModel mViewModel;
    /**
     * Stores the five views once; _localFieldCount goes to the superclass as the number of
     * observables the subclass watches.
     */
    protected FragmentAccountEmailSettingBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, ClearableEditText email, TextView forgotPassword,
        LinearLayout noLoginAccountSettingsSectionContainer, ClearableEditText password,
        TextView submit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.email = email;
        this.forgotPassword = forgotPassword;
        this.noLoginAccountSettingsSectionContainer = noLoginAccountSettingsSectionContainer;
        this.password = password;
        this.submit = submit;
    }
    /**
     * The subclass stores the value in mViewModel, registers it for change notifications and
     * schedules a rebind. Null is accepted and leaves the bound texts empty.
     */
    public abstract void setViewModel(@Nullable AccountEmailSettingsViewModel ViewModel);
    @Nullable
    public AccountEmailSettingsViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentAccountEmailSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAccountEmailSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // With attachToParent false, root only supplies layout parameters. With true, the inflated
        // view is added to it.
        return DataBindingUtil.<FragmentAccountEmailSettingBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_account_email_setting, root, attachToParent, bindingComponent);
    }
    @NonNull
    public static FragmentAccountEmailSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAccountEmailSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the caller must attach the returned root view itself.
        return DataBindingUtil.<FragmentAccountEmailSettingBinding>inflate(inflater, works.jubilee.timetree.R.layout.fragment_account_email_setting, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentAccountEmailSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAccountEmailSettingBinding bind(@NonNull View view,
                                                          @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from fragment_account_email_setting and narrows the result
        // to this type.
        return (FragmentAccountEmailSettingBinding)bind(bindingComponent, view, works.jubilee.timetree.R.layout.fragment_account_email_setting);
    }
}
