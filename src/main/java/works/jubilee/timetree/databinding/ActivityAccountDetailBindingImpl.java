/*
 * Keeps the account detail screen's sixteen mapped views in step with an activity and an
 * observable view model by tracking pending changes as bits in mDirtyFlags. Setting either
 * variable, or a property-change callback from the registered view model, ORs a bit into the mask
 * and asks for a rebind. executeBindings later takes and clears the mask under the lock, then
 * reads and applies only the values whose bits are set. The activity supplies seven cached click
 * listeners that forward clicks to its handler methods. The view model supplies texts, a color,
 * the user and booleans that become VISIBLE or GONE. Bit 0x2000, set by invalidateAll, is part of
 * every mask, so it forces a full pass.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import works.jubilee.timetree.model.IUser;
import works.jubilee.timetree.ui.accountdetail.AccountDetailActivity;
import works.jubilee.timetree.ui.accountdetail.AccountDetailViewModel;
import works.jubilee.timetree.ui.accountdetail.OneWordView;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.SettingItemView;
import works.jubilee.timetree.ui.common.SettingSectionLayout;

public class ActivityAccountDetailBindingImpl extends ActivityAccountDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both stay null: the layout has no included layouts and no extra id-only views for
        // mapBindings to collect, so every view comes from the sixteen indexed slots.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * One listener per activity handler, created on the first bind that has a non-null activity
     * and reused afterwards; later binds only swap the activity it points at, so rebinding
     * allocates nothing new.
     */
    private OnClickListenerImpl2 mActivityOnActionEditProfileClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl mActivityOnEmailClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mActivityOnLogoutClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mActivityOnLeaveClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mActivityOnPasswordClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mActivityOnSignUpClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mActivityOnFacebookSectionItemClickedAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Maps the inflated tree into a 16-slot array and hands it to the private constructor, which
     * picks each view out by index.
     */
    public ActivityAccountDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityAccountDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the single observed slot, index 0, that setViewModel
        // fills through updateRegistration. Slot 0 is the root container and slot 13 the leave
        // section, so indices do not follow the field order.
        super(bindingComponent, root, 1
            , (works.jubilee.timetree.ui.common.SettingSectionLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (works.jubilee.timetree.ui.common.ProfileImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (works.jubilee.timetree.ui.accountdetail.OneWordView) bindings[5]
            , (works.jubilee.timetree.ui.common.SettingSectionLayout) bindings[6]
            , (works.jubilee.timetree.ui.common.SettingItemView) bindings[7]
            , (works.jubilee.timetree.ui.common.SettingItemView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (works.jubilee.timetree.ui.common.SettingItemView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Each mapped view's tag is cleared now that mapping is done, the root is then tagged with
        // this binding, and invalidateAll schedules the first full bind.
        this.accountLeaveContainer.setTag(null);
        this.accountProfile.setTag(null);
        this.accountProfileBirthday.setTag(null);
        this.accountProfileImage.setTag(null);
        this.accountProfileName.setTag(null);
        this.accountProfileOneWord.setTag(null);
        this.accountSettingsContainer.setTag(null);
        this.accountSettingsItemEmail.setTag(null);
        this.accountSettingsItemFacebook.setTag(null);
        this.accountSettingsItemLeave.setTag(null);
        this.accountSettingsItemLogout.setTag(null);
        this.accountSettingsItemPassword.setTag(null);
        this.accountSettingsItemSignup.setTag(null);
        this.accountSettingsItemStandby.setTag(null);
        this.accountSettingsItemStandbySummary.setTag(null);
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x2000 appears in every mask tested in
                // executeBindings, so it already covers any bits it overwrites, including the
                // all-ones starting value.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the invalidate-all bit, means executeBindings still has views
            // to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 3 goes to the activity setter and id 41 to the view model setter. Any other id
        // changes nothing and returns false so the caller knows it was not handled. A value of the
        // wrong type fails the cast with ClassCastException.
        if (3 == variableId) {
            setActivity((works.jubilee.timetree.ui.accountdetail.AccountDetailActivity) variable);
        }
        else if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.accountdetail.AccountDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(works.jubilee.timetree.ui.accountdetail.AccountDetailActivity Activity) {
        // The activity is not observed, so only bit 0x2 is raised. That bit gates the listener
        // block alone, and the view-model mask 0x3ffd leaves it out, so swapping the activity
        // recomputes no text, color or visibility.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(works.jubilee.timetree.ui.accountdetail.AccountDetailViewModel ViewModel) {
        // Registers the new view model in observed slot 0, replacing any earlier registration
        // there, so its property changes reach onFieldChange. Bit 0x1 belongs to every view-model
        // mask, so a new or null model refreshes all model-driven views.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot, so every change goes to the view model handler, and
        // any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((works.jubilee.timetree.ui.accountdetail.AccountDetailViewModel) object, fieldId);
        }
        return false;
    }
    // Maps each changed property id of the view model to its dirty flag.
    private boolean onChangeViewModel(works.jubilee.timetree.ui.accountdetail.AccountDetailViewModel ViewModel, int fieldId) {
        // Field id 0 raises the same bit as replacing the model, so every model-driven block
        // reruns. By contrast, field id 32 raises only 0x10, and executeBindings then passes just
        // the 0x2011 test and updates the name text and its visibility alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // Unlisted ids report no change, so no rebind is requested for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock, so bits raised while views are being
        // updated stay in mDirtyFlags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountDetailActivity activity = mActivity;
        AccountDetailViewModel viewModel = mViewModel;

        // These defaults are what the views receive when the activity or view model is null: null
        // listeners, null texts hidden with GONE, color 0, and the login, sign-up and standby
        // items hidden.
        OnClickListenerImpl emailClickListener = null;
        OnClickListenerImpl1 passwordClickListener = null;
        OnClickListenerImpl2 editProfileClickListener = null;
        OnClickListenerImpl3 signUpClickListener = null;
        OnClickListenerImpl4 facebookSectionClickListener = null;
        OnClickListenerImpl5 leaveClickListener = null;
        OnClickListenerImpl6 logoutClickListener = null;
        String birthdayViewModel = null;
        int birthdayViewModelIsEmptyViewGONEViewVISIBLE = 0;
        String facebookSectionTextViewModel = null;
        String userNameViewModel = null;
        int userNameViewModelIsEmptyViewGONEViewVISIBLE = 0;
        String oneWordViewModel = null;
        int oneWordViewModelIsEmptyViewGONEViewVISIBLE = 0;
        int colorViewModel = 0;
        int loginViewModelViewVISIBLEViewGONE = 0;
        String uidViewModel = null;
        IUser userViewModel = null;
        String emailLoginSectionTextViewModel = null;
        int emailRegistrationStandByViewModelViewVISIBLEViewGONE = 0;
        int emailLoginSectionShowViewModelViewVISIBLEViewGONE = 0;

        // Listeners are built only when an activity is present. With a null activity they stay
        // null, and the 0x2002 block below then removes every click listener from the views.
        if ((dirtyFlags & 0x2002L) != 0 && activity != null) {
            // setValue retargets the cached instance and returns it. It would return null for a
            // null activity, but the guard above never lets that happen here.
            emailClickListener = ((((mActivityOnEmailClickedAndroidViewViewOnClickListener == null) ? (mActivityOnEmailClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnEmailClickedAndroidViewViewOnClickListener)).setValue(activity));
            passwordClickListener = ((((mActivityOnPasswordClickedAndroidViewViewOnClickListener == null) ? (mActivityOnPasswordClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mActivityOnPasswordClickedAndroidViewViewOnClickListener)).setValue(activity));
            editProfileClickListener = ((((mActivityOnActionEditProfileClickedAndroidViewViewOnClickListener == null) ? (mActivityOnActionEditProfileClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mActivityOnActionEditProfileClickedAndroidViewViewOnClickListener)).setValue(activity));
            signUpClickListener = ((((mActivityOnSignUpClickedAndroidViewViewOnClickListener == null) ? (mActivityOnSignUpClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mActivityOnSignUpClickedAndroidViewViewOnClickListener)).setValue(activity));
            facebookSectionClickListener = ((((mActivityOnFacebookSectionItemClickedAndroidViewViewOnClickListener == null) ? (mActivityOnFacebookSectionItemClickedAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mActivityOnFacebookSectionItemClickedAndroidViewViewOnClickListener)).setValue(activity));
            leaveClickListener = ((((mActivityOnLeaveClickedAndroidViewViewOnClickListener == null) ? (mActivityOnLeaveClickedAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mActivityOnLeaveClickedAndroidViewViewOnClickListener)).setValue(activity));
            logoutClickListener = ((((mActivityOnLogoutClickedAndroidViewViewOnClickListener == null) ? (mActivityOnLogoutClickedAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mActivityOnLogoutClickedAndroidViewViewOnClickListener)).setValue(activity));
        }
        // 0x3ffd covers every bit from 0x1 to 0x2000 except 0x2, so a change of activity alone
        // skips every view-model read below.
        if ((dirtyFlags & 0x3ffdL) != 0) {
            if ((dirtyFlags & 0x2021L) != 0) {

                if (viewModel != null) {
                    // read viewModel.birthday
                    birthdayViewModel = viewModel.getBirthday();
                }
                // TextUtils.isEmpty treats null and zero-length text alike, so a missing view
                // model or a missing birthday both hide the birthday view with GONE, while any
                // non-empty birthday makes it VISIBLE.
                boolean birthdayViewModelIsEmpty = TextUtils.isEmpty(birthdayViewModel);
                if((dirtyFlags & 0x2021L) != 0) {
                    if(birthdayViewModelIsEmpty) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                birthdayViewModelIsEmptyViewGONEViewVISIBLE = ((birthdayViewModelIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x3001L) != 0) {

                if (viewModel != null) {
                    // read viewModel.facebookSectionText
                    facebookSectionTextViewModel = viewModel.getFacebookSectionText();
                }
            }
            if ((dirtyFlags & 0x2011L) != 0) {

                if (viewModel != null) {
                    // read viewModel.userName
                    userNameViewModel = viewModel.getUserName();
                }
                // Same empty-to-GONE rule as the birthday, here gated by bit 0x10 from field id 32
                // together with the model bit.
                boolean userNameViewModelIsEmpty = TextUtils.isEmpty(userNameViewModel);
                if((dirtyFlags & 0x2011L) != 0) {
                    if(userNameViewModelIsEmpty) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                userNameViewModelIsEmptyViewGONEViewVISIBLE = ((userNameViewModelIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x2041L) != 0) {

                if (viewModel != null) {
                    // read viewModel.oneWord
                    oneWordViewModel = viewModel.getOneWord();
                }
                // The one-word text follows the same rule under bit 0x40 from field id 17.
                boolean oneWordViewModelIsEmpty = TextUtils.isEmpty(oneWordViewModel);
                if((dirtyFlags & 0x2041L) != 0) {
                    if(oneWordViewModelIsEmpty) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                oneWordViewModelIsEmptyViewGONEViewVISIBLE = ((oneWordViewModelIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            // Color is read under mask 0x2005 (model bit or field id 4) and stays 0 when there is
            // no view model.
            if ((dirtyFlags & 0x2005L) != 0) {

                if (viewModel != null) {
                    // read viewModel.color
                    colorViewModel = viewModel.getColor();
                }
            }
            // Login maps the other way round, true to VISIBLE and false to GONE, and the one
            // result drives both the email and the password items.
            if ((dirtyFlags & 0x2081L) != 0) {
                boolean loginViewModel = false;

                if (viewModel != null) {
                    // read viewModel.login
                    loginViewModel = viewModel.isLogin();
                }
                if((dirtyFlags & 0x2081L) != 0) {
                    if(loginViewModel) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                loginViewModelViewVISIBLEViewGONE = ((loginViewModel) ? (View.VISIBLE) : (View.GONE));
            }
            // The uid is read under bit 0x100 from field id 18 and is used by two views further
            // down.
            if ((dirtyFlags & 0x2101L) != 0) {

                if (viewModel != null) {
                    // read viewModel.uid
                    uidViewModel = viewModel.getUid();
                }
            }
            // The user object is passed on unchanged, so a null view model hands null to
            // ProfileImageView.setUser.
            if ((dirtyFlags & 0x2009L) != 0) {

                if (viewModel != null) {
                    // read viewModel.user
                    userViewModel = viewModel.getUser();
                }
            }
            if ((dirtyFlags & 0x2201L) != 0) {

                if (viewModel != null) {
                    // read viewModel.emailLoginSectionText
                    emailLoginSectionTextViewModel = viewModel.getEmailLoginSectionText();
                }
            }
            // Standby state decides visibility of both standby views together. The uid shown in
            // the standby summary comes from the separate 0x2101 block.
            if ((dirtyFlags & 0x2801L) != 0) {
                boolean emailRegistrationStandByViewModel = false;

                if (viewModel != null) {
                    // read viewModel.emailRegistrationStandBy
                    emailRegistrationStandByViewModel = viewModel.isEmailRegistrationStandBy();
                }
                if((dirtyFlags & 0x2801L) != 0) {
                    if(emailRegistrationStandByViewModel) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                emailRegistrationStandByViewModelViewVISIBLEViewGONE = ((emailRegistrationStandByViewModel) ? (View.VISIBLE) : (View.GONE));
            }
            // Visibility of the sign-up item follows this flag under bit 0x400, while its text
            // comes separately from field id 42 under bit 0x200.
            if ((dirtyFlags & 0x2401L) != 0) {
                boolean emailLoginSectionShowViewModel = false;

                if (viewModel != null) {
                    // read viewModel.emailLoginSectionShow
                    emailLoginSectionShowViewModel = viewModel.isEmailLoginSectionShow();
                }
                if((dirtyFlags & 0x2401L) != 0) {
                    if(emailLoginSectionShowViewModel) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                emailLoginSectionShowViewModelViewVISIBLEViewGONE = ((emailLoginSectionShowViewModel) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Each apply block tests the same mask as its read above, so a view is only touched when
        // its value was recomputed in this pass. One color feeds both section layouts and,
        // converted to a drawable, the profile background.
        if ((dirtyFlags & 0x2005L) != 0) {

            SettingSectionLayout.setBaseColor(this.accountLeaveContainer, colorViewModel);
            ViewBindingAdapter.setBackground(this.accountProfile, Converters.convertColorToDrawable(colorViewModel));
            SettingSectionLayout.setBaseColor(this.accountSettingsContainer, colorViewModel);
        }
        if ((dirtyFlags & 0x2021L) != 0) {

            TextViewBindingAdapter.setText(this.accountProfileBirthday, birthdayViewModel);
            this.accountProfileBirthday.setVisibility(birthdayViewModelIsEmptyViewGONEViewVISIBLE);
        }
        // All nine listener calls run in one pass, passing null to each when the activity was
        // null.
        if ((dirtyFlags & 0x2002L) != 0) {

            this.accountProfileImage.setOnClickListener(editProfileClickListener);
            this.accountSettingsItemEmail.setOnClickListener(emailClickListener);
            this.accountSettingsItemFacebook.setOnClickListener(facebookSectionClickListener);
            this.accountSettingsItemLeave.setOnClickListener(leaveClickListener);
            this.accountSettingsItemLogout.setOnClickListener(logoutClickListener);
            this.accountSettingsItemPassword.setOnClickListener(passwordClickListener);
            this.accountSettingsItemSignup.setOnClickListener(signUpClickListener);
            // The standby item and its summary reuse the sign-up listener, so clicks on all three
            // views reach onSignUpClicked.
            this.accountSettingsItemStandby.setOnClickListener(signUpClickListener);
            this.accountSettingsItemStandbySummary.setOnClickListener(signUpClickListener);
        }
        if ((dirtyFlags & 0x2009L) != 0) {

            ProfileImageView.setUser(this.accountProfileImage, userViewModel);
        }
        if ((dirtyFlags & 0x2011L) != 0) {

            TextViewBindingAdapter.setText(this.accountProfileName, userNameViewModel);
            this.accountProfileName.setVisibility(userNameViewModelIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x2041L) != 0) {

            OneWordView.setText(this.accountProfileOneWord, oneWordViewModel);
            this.accountProfileOneWord.setVisibility(oneWordViewModelIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x2081L) != 0) {

            this.accountSettingsItemEmail.setVisibility(loginViewModelViewVISIBLEViewGONE);
            this.accountSettingsItemPassword.setVisibility(loginViewModelViewVISIBLEViewGONE);
        }
        // The same uid fills the email item's summary and the standby summary text.
        if ((dirtyFlags & 0x2101L) != 0) {

            SettingItemView.setSummaryText(this.accountSettingsItemEmail, uidViewModel);
            TextViewBindingAdapter.setText(this.accountSettingsItemStandbySummary, uidViewModel);
        }
        // Mask 0x3001 pairs bit 0x1000 from field id 2 with the model bit, so only those two
        // changes refresh the facebook summary.
        if ((dirtyFlags & 0x3001L) != 0) {

            SettingItemView.setSummaryText(this.accountSettingsItemFacebook, facebookSectionTextViewModel);
        }
        if ((dirtyFlags & 0x2201L) != 0) {

            TextViewBindingAdapter.setText(this.accountSettingsItemSignup, emailLoginSectionTextViewModel);
        }
        if ((dirtyFlags & 0x2401L) != 0) {

            this.accountSettingsItemSignup.setVisibility(emailLoginSectionShowViewModelViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            this.accountSettingsItemStandby.setVisibility(emailRegistrationStandByViewModelViewVISIBLEViewGONE);
            this.accountSettingsItemStandbySummary.setVisibility(emailRegistrationStandByViewModelViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity that clicks are forwarded to. It is replaced on each rebind that has a
         * non-null activity.
         */
        private works.jubilee.timetree.ui.accountdetail.AccountDetailActivity value;
        /**
         * Returning null for a null activity lets the caller pass the result straight to
         * setOnClickListener and so clear the view's listener.
         */
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.accountdetail.AccountDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Calls the stored activity directly. The binding only installs this listener when
            // setValue returned this, that is, when the activity was non-null.
            this.value.onEmailClicked(view); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding to onPasswordClicked; it is installed on the
     * password item.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.accountdetail.AccountDetailActivity value;
        public OnClickListenerImpl1 setValue(works.jubilee.timetree.ui.accountdetail.AccountDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onPasswordClicked(view); 
        }
    }
    /**
     * Same pattern, forwarding to onActionEditProfileClicked; it is installed on the profile
     * image.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.accountdetail.AccountDetailActivity value;
        public OnClickListenerImpl2 setValue(works.jubilee.timetree.ui.accountdetail.AccountDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onActionEditProfileClicked(view); 
        }
    }
    /**
     * Same pattern, forwarding to onSignUpClicked; one instance serves the sign-up item and both
     * standby views.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.accountdetail.AccountDetailActivity value;
        public OnClickListenerImpl3 setValue(works.jubilee.timetree.ui.accountdetail.AccountDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onSignUpClicked(view); 
        }
    }
    /**
     * Same pattern, forwarding to onFacebookSectionItemClicked; it is installed on the facebook
     * item.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.accountdetail.AccountDetailActivity value;
        public OnClickListenerImpl4 setValue(works.jubilee.timetree.ui.accountdetail.AccountDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onFacebookSectionItemClicked(view); 
        }
    }
    /**
     * Same pattern, forwarding to onLeaveClicked; it is installed on the leave item.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.accountdetail.AccountDetailActivity value;
        public OnClickListenerImpl5 setValue(works.jubilee.timetree.ui.accountdetail.AccountDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onLeaveClicked(view); 
        }
    }
    /**
     * Same pattern, forwarding to onLogoutClicked; it is installed on the logout item.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.accountdetail.AccountDetailActivity value;
        public OnClickListenerImpl6 setValue(works.jubilee.timetree.ui.accountdetail.AccountDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onLogoutClicked(view); 
        }
    }
}
