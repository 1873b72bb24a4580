/*
 * Binds the account detail screen, R.layout.activity_account_detail, to Java code. It exposes the
 * profile block (image, name, birthday and one-word view), the settings items with their
 * containers, and the root container. It also keeps two bindable variables: the detail activity
 * and its view model. The static inflate overloads create views and binding together, and the bind
 * overloads attach to a view tree that is already inflated. Every overload that takes no
 * DataBindingComponent uses the default component. A subclass implements both setters and decides
 * how each variable reaches the views.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.accountdetail.AccountDetailActivity;
import works.jubilee.timetree.ui.accountdetail.AccountDetailViewModel;
import works.jubilee.timetree.ui.accountdetail.OneWordView;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.SettingItemView;
import works.jubilee.timetree.ui.common.SettingSectionLayout;

public abstract class ActivityAccountDetailBinding extends ViewDataBinding {
    @NonNull
    public final SettingSectionLayout accountLeaveContainer;
    @NonNull
    public final LinearLayout accountProfile;
    @NonNull
    public final TextView accountProfileBirthday;
    @NonNull
    public final ProfileImageView accountProfileImage;
    @NonNull
    public final TextView accountProfileName;
    @NonNull
    public final OneWordView accountProfileOneWord;
    @NonNull
    public final SettingSectionLayout accountSettingsContainer;
    @NonNull
    public final SettingItemView accountSettingsItemEmail;
    @NonNull
    public final SettingItemView accountSettingsItemFacebook;
    @NonNull
    public final TextView accountSettingsItemLeave;
    @NonNull
    public final TextView accountSettingsItemLogout;
    @NonNull
    public final SettingItemView accountSettingsItemPassword;
    @NonNull
    public final TextView accountSettingsItemSignup;
    @NonNull
    public final TextView accountSettingsItemStandby;
    @NonNull
    public final TextView accountSettingsItemStandbySummary;
    @NonNull
    public final RelativeLayout rootContainer;
    /**
     * Set through setActivity and read back by getActivity. It is null until a setter call stores
     * an activity.
     */
    @Bindable
    protected AccountDetailActivity mActivity;
    /**
     * Set through setViewModel and read back by getViewModel. It is null until assigned, so the
     * binding pass must handle a null view model.
     */
    @Bindable
    protected AccountDetailViewModel mViewModel;

    /**
     * A subclass passes the located views in this exact parameter order. A mismatched order would
     * put the wrong view into a field, or fail on a cast in the subclass. localFieldCount tells
     * the base class how many observable fields this binding tracks.
     */
    protected ActivityAccountDetailBinding(DataBindingComponent bindingComponent, View root_,
                                           int localFieldCount, SettingSectionLayout accountLeaveContainer, LinearLayout accountProfile,
                                           TextView accountProfileBirthday, ProfileImageView accountProfileImage, TextView accountProfileName,
                                           OneWordView accountProfileOneWord, SettingSectionLayout accountSettingsContainer,
                                           SettingItemView accountSettingsItemEmail, SettingItemView accountSettingsItemFacebook,
                                           TextView accountSettingsItemLeave, TextView accountSettingsItemLogout,
                                           SettingItemView accountSettingsItemPassword, TextView accountSettingsItemSignup,
                                           TextView accountSettingsItemStandby, TextView accountSettingsItemStandbySummary,
                                           RelativeLayout rootContainer) {
        // The base class receives the component, the root view and the field count before the view
        // fields are assigned.
        super(bindingComponent, root_, localFieldCount);
        this.accountLeaveContainer = accountLeaveContainer;
        this.accountProfile = accountProfile;
        this.accountProfileBirthday = accountProfileBirthday;
        this.accountProfileImage = accountProfileImage;
        this.accountProfileName = accountProfileName;
        this.accountProfileOneWord = accountProfileOneWord;
        this.accountSettingsContainer = accountSettingsContainer;
        this.accountSettingsItemEmail = accountSettingsItemEmail;
        this.accountSettingsItemFacebook = accountSettingsItemFacebook;
        this.accountSettingsItemLeave = accountSettingsItemLeave;
        this.accountSettingsItemLogout = accountSettingsItemLogout;
        this.accountSettingsItemPassword = accountSettingsItemPassword;
        this.accountSettingsItemSignup = accountSettingsItemSignup;
        this.accountSettingsItemStandby = accountSettingsItemStandby;
        this.accountSettingsItemStandbySummary = accountSettingsItemStandbySummary;
        this.rootContainer = rootContainer;
    }

    /**
     * Implementations store the activity in mActivity and schedule a rebind; this method does not
     * update the views directly.
     */
    public abstract void setActivity(@Nullable AccountDetailActivity activity);

    @Nullable
    public AccountDetailActivity getActivity() {
        return mActivity;
    }

    /**
     * Implementations store the model in mViewModel and request a rebind so the views pick up its
     * values on the next pass.
     */
    public abstract void setViewModel(@Nullable AccountDetailViewModel viewModel);

    @Nullable
    public AccountDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityAccountDetailBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so this gives the same result as calling the four-argument
        // overload with DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAccountDetailBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id fixes the binding type, so the cast matches. With attachToRoot false, root
        // only provides layout parameters.
        return (ActivityAccountDetailBinding) DataBindingUtil.<ActivityAccountDetailBinding>inflate(inflater, R.layout.activity_account_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAccountDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAccountDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add binding.getRoot()
        // to a hierarchy.
        return (ActivityAccountDetailBinding) DataBindingUtil.<ActivityAccountDetailBinding>inflate(inflater, R.layout.activity_account_detail, null, false, bindingComponent);
    }

    public static ActivityAccountDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAccountDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view is expected to be the root of activity_account_detail, because the binding is
        // resolved by that layout id.
        return (ActivityAccountDetailBinding) bind(bindingComponent, view, R.layout.activity_account_detail);
    }
}
