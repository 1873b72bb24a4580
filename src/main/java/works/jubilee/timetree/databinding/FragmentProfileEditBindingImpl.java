/*
 * Binds the profile-edit screen's views to an AccountProfileEditViewModel and an
 * AccountProfileEditFragment. The name, the one-word text and four selector indexes are bound both
 * ways, while birthday, purposes, profile image, user, section visibility and theme color only
 * flow into the views. setViewModel, setFragment, invalidateAll and the observable slots routed
 * through onFieldChange only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits and refreshes only the views whose bits are set, re-registering each
 * observable it reads. Text watchers, selection listeners and click callbacks are wired only on
 * the 0x4000 bit that invalidateAll sets, so the constructor's call to it is what installs them.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.view.View;

import java.io.File;

import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragment;
import works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.SettingSectionLayout;
import works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab;

/**
 * Implements the click-callback Listener so that the three callback objects built in the
 * constructor can route clicks back into _internalCallbackOnClick.
 */
public class FragmentProfileEditBindingImpl extends FragmentProfileEditBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to build for this screen.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to fixed slots in the bindings array for views that carry an id but
     * no binding expression; the constructor reads slots 22 to 33 back out as typed fields.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each pair places one view id at one slot, and the slot numbers must match the indexes
        // the constructor casts from the bindings array.
        sViewsWithIds.put(2131296477, 22);
        sViewsWithIds.put(2131296957, 23);
        sViewsWithIds.put(2131296959, 24);
        sViewsWithIds.put(2131296958, 25);
        sViewsWithIds.put(2131296964, 26);
        sViewsWithIds.put(2131296966, 27);
        sViewsWithIds.put(2131296965, 28);
        sViewsWithIds.put(2131296954, 29);
        sViewsWithIds.put(2131296956, 30);
        sViewsWithIds.put(2131296963, 31);
        sViewsWithIds.put(2131296483, 32);
        sViewsWithIds.put(2131297258, 33);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Birthday selector whose index is kept two-way with viewModel.birthdaySelectedIdx through
     * mboundView11selectedIdxAttrChanged.
     */
    private final works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab mboundView11;
    /**
     * Section whose visibility follows viewModel.isDiagnoseUsageShow() and whose clicks go to the
     * fragment's diagnose-usage handler.
     */
    private final android.widget.LinearLayout mboundView13;
    /**
     * Icon whose text color follows viewModel.getColor() along with the other themed views.
     */
    private final works.jubilee.timetree.ui.common.IconTextView mboundView14;
    /**
     * Gender selector, kept two-way with viewModel.genderSelectedIdx.
     */
    private final works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab mboundView15;
    /**
     * Relationship selector, kept two-way with viewModel.relationshipSelectedIdx.
     */
    private final works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab mboundView16;
    /**
     * Clickable row whose clicks go through mCallback29 (source 2) to
     * viewModel.showBirthDayPicker().
     */
    private final android.widget.LinearLayout mboundView8;
    // callbacks
    private final View.OnClickListener mCallback30;
    /**
     * Click callback with source id 1, attached to profileImage; leads to viewModel.selectImage().
     */
    private final View.OnClickListener mCallback28;
    /**
     * Click callback with source id 2, attached to mboundView8; leads to
     * viewModel.showBirthDayPicker().
     */
    private final View.OnClickListener mCallback29;
    // listeners
    private OnClickListenerImpl mFragmentOnBottomSheetOutSideClickedAndroidViewViewOnClickListener;
    /**
     * Cached stubs are created on first use and then reused on every rebind, with only their
     * target fragment replaced through setValue.
     */
    private OnClickListenerImpl1 mFragmentOnPurposeSectionClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mFragmentOnDiagnoseUsageSectionClickedAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener informationChildrenSelectorselectedIdxAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the children selector's current index and stores it in
        // viewModel.childrenSelectedIdx, which in turn raises slot 4 and reschedules the
        // selector's own refresh.
        @Override
        public void onChange() {
            // Inverse of viewModel.childrenSelectedIdx.get()
            //         is viewModel.childrenSelectedIdx.set((int) callbackArg_0)
            int callbackArg_0 = informationChildrenSelector.getSelectedIdx();
            // viewModel
            works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel viewModel = mViewModel;
            // viewModel.childrenSelectedIdx
            androidx.databinding.ObservableInt viewModelChildrenSelectedIdx = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.childrenSelectedIdx != null
            boolean viewModelChildrenSelectedIdxJavaLangObjectNull_ = false;

            // With no view model bound, or its observable null, the view's change is dropped and
            // nothing is written back.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelChildrenSelectedIdx = viewModel.childrenSelectedIdx;

                viewModelChildrenSelectedIdxJavaLangObjectNull_ = (viewModelChildrenSelectedIdx) != (null);
                if (viewModelChildrenSelectedIdxJavaLangObjectNull_) {

                    // Setting the observable notifies its listeners, so onFieldChange marks bit
                    // 0x10 and a rebind pushes the same index back into the selector.
                    viewModelChildrenSelectedIdx.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same write-back for the birthday selector: its index goes to viewModel.birthdaySelectedIdx,
     * which in turn drives the birthday text color on the next bind.
     */
    private androidx.databinding.InverseBindingListener mboundView11selectedIdxAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.birthdaySelectedIdx.get()
            //         is viewModel.birthdaySelectedIdx.set((int) callbackArg_0)
            int callbackArg_0 = mboundView11.getSelectedIdx();
            // viewModel
            works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel viewModel = mViewModel;
            // viewModel.birthdaySelectedIdx != null
            boolean viewModelBirthdaySelectedIdxJavaLangObjectNull = false;
            // viewModel.birthdaySelectedIdx
            androidx.databinding.ObservableInt viewModelBirthdaySelectedIdx = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelBirthdaySelectedIdx = viewModel.birthdaySelectedIdx;

                viewModelBirthdaySelectedIdxJavaLangObjectNull = (viewModelBirthdaySelectedIdx) != (null);
                if (viewModelBirthdaySelectedIdxJavaLangObjectNull) {

                    viewModelBirthdaySelectedIdx.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same write-back for the gender selector into viewModel.genderSelectedIdx.
     */
    private androidx.databinding.InverseBindingListener mboundView15selectedIdxAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.genderSelectedIdx.get()
            //         is viewModel.genderSelectedIdx.set((int) callbackArg_0)
            int callbackArg_0 = mboundView15.getSelectedIdx();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.genderSelectedIdx != null
            boolean viewModelGenderSelectedIdxJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel viewModel = mViewModel;
            // viewModel.genderSelectedIdx
            androidx.databinding.ObservableInt viewModelGenderSelectedIdx = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelGenderSelectedIdx = viewModel.genderSelectedIdx;

                viewModelGenderSelectedIdxJavaLangObjectNull = (viewModelGenderSelectedIdx) != (null);
                if (viewModelGenderSelectedIdxJavaLangObjectNull) {

                    viewModelGenderSelectedIdx.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same write-back for the relationship selector into viewModel.relationshipSelectedIdx.
     */
    private androidx.databinding.InverseBindingListener mboundView16selectedIdxAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.relationshipSelectedIdx.get()
            //         is viewModel.relationshipSelectedIdx.set((int) callbackArg_0)
            int callbackArg_0 = mboundView16.getSelectedIdx();
            // viewModel.relationshipSelectedIdx
            androidx.databinding.ObservableInt viewModelRelationshipSelectedIdx = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel viewModel = mViewModel;
            // viewModel.relationshipSelectedIdx != null
            boolean viewModelRelationshipSelectedIdxJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelRelationshipSelectedIdx = viewModel.relationshipSelectedIdx;

                viewModelRelationshipSelectedIdxJavaLangObjectNull = (viewModelRelationshipSelectedIdx) != (null);
                if (viewModelRelationshipSelectedIdxJavaLangObjectNull) {

                    viewModelRelationshipSelectedIdx.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Text watcher callback for the one-word field; it reads the current text as a String and
     * stores it in viewModel.oneWord.
     */
    private androidx.databinding.InverseBindingListener oneWordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.oneWord.get()
            //         is viewModel.oneWord.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(oneWord);
            // viewModel.oneWord
            androidx.databinding.ObservableField<java.lang.String> viewModelOneWord = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.oneWord != null
            boolean viewModelOneWordJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelOneWord = viewModel.oneWord;

                viewModelOneWordJavaLangObjectNull = (viewModelOneWord) != (null);
                if (viewModelOneWordJavaLangObjectNull) {

                    // The new value marks bit 0x8, and the following bind sets the same text back
                    // through TextViewBindingAdapter.setText on the oneWord field.
                    viewModelOneWord.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Text watcher callback for the name field; it copies the text into viewModel.name, which
     * marks bit 0x80.
     */
    private androidx.databinding.InverseBindingListener profileNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.get()
            //         is viewModel.name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(profileName);
            // viewModel.name
            androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel
            works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelName = viewModel.name;

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {

                    viewModelName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with the single
     * 0x4000 bit before the first bind.
     */
    private long mDirtyFlags = -1;

    /**
     * Finds the 34 views under root, using layout tags plus sViewsWithIds, and hands the resulting
     * array to the private constructor.
     */
    public FragmentProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the already mapped views; the array indexes used here and below must match the slots
     * filled by mapBindings.
     */
    private FragmentProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of observable registration slots, matching cases 0 to 10 in
        // onFieldChange and the ids passed to updateRegistration.
        super(bindingComponent, root, 11
            , (android.widget.TextView) bindings[9]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[32]
            , (android.view.View) bindings[21]
            , (android.widget.LinearLayout) bindings[29]
            , (works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab) bindings[17]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[23]
            , (works.jubilee.timetree.ui.common.SelectionViewSwitchTab) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[18]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[26]
            , (works.jubilee.timetree.ui.common.SelectionViewSwitchTab) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[6]
            , (works.jubilee.timetree.ui.common.SettingSectionLayout) bindings[7]
            , (works.jubilee.timetree.ui.common.ProfileImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (works.jubilee.timetree.ui.common.SettingSectionLayout) bindings[12]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[4]
            , (works.jubilee.timetree.ui.common.SettingSectionLayout) bindings[3]
            , (works.jubilee.timetree.ui.common.SettingSectionLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            );
        // Tags on bound views were used only to find them during mapping, so each is cleared once
        // the view is held in a field.
        this.birthday.setTag(null);
        this.birthdayClear.setTag(null);
        this.bottomSheetOutsideBg.setTag(null);
        this.informationChildrenSelector.setTag(null);
        this.informationPurpose.setTag(null);
        this.informationPurposeIcon.setTag(null);
        this.informationPurposeSelected.setTag(null);
        // Views bound here but not exposed by the base class are kept as private mboundView
        // fields.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (works.jubilee.timetree.ui.common.IconTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.oneWord.setTag(null);
        this.profileBirthdayContainer.setTag(null);
        this.profileImage.setTag(null);
        this.profileImageContainer.setTag(null);
        this.profileInformationContainer.setTag(null);
        this.profileName.setTag(null);
        this.profileNameContainer.setTag(null);
        this.profileOneWordContainer.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the root.
        setRootTag(root);
        // listeners
        mCallback30 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 3);
        // The numbers 1, 2 and 3 are the source ids that _internalCallbackOnClick switches on, so
        // each must stay paired with its case there.
        mCallback28 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        mCallback29 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty and schedules the first executeBindings, which installs all
        // listeners and fills every view.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the flags, because 0x4000 alone is included in every mask that
     * executeBindings tests for data-driven blocks.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        // Only schedules a rebind; views change when executeBindings runs.
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set; with no included layouts there are no
     * child bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable by id: 36 goes to setFragment and 41 to setViewModel, and the value is
     * cast without a check, so a wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (36 == variableId) {
            setFragment((works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragment) variable);
        }
        else if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel) variable);
        }
        else {
            // Any other id is not a variable of this layout, and returning false tells the caller
            // it was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The fragment is not observed; only replacing it marks 0x800, which makes the next bind
     * rebuild the three fragment click listeners.
     */
    @Override
    public void setFragment(works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Notifies observers of this binding that property 36 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    /**
     * Registers the view model in slot 10 so that its own property changes reach
     * onChangeViewModel, and marks 0x400, which re-reads every value derived from it.
     */
    @Override
    public void setViewModel(works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel ViewModel) {
        // updateRegistration runs before the field is replaced so that the slot-10 listener moves
        // from the old view model to the new one; a null value leaves slot 10 empty.
        updateRegistration(10, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Routes a change from an observable to the handler for the slot it was registered in; each
     * handler returns true when it set a dirty bit, which asks the base class for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedPurposes((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelProfileImageFile((androidx.databinding.ObservableField<java.io.File>) object, fieldId);
            case 2 :
                return onChangeViewModelBirthdaySelectedIdx((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelOneWord((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelChildrenSelectedIdx((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelRelationshipSelectedIdx((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelBirthDay((androidx.databinding.ObservableLong) object, fieldId);
            case 7 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelUser((androidx.databinding.ObservableField<works.jubilee.timetree.model.LocalUser>) object, fieldId);
            case 9 :
                return onChangeViewModelGenderSelectedIdx((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeViewModel((works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel) object, fieldId);
        }
        // An unknown slot causes no rebind.
        return false;
    }
    /**
     * Only a change with field id 0, meaning the whole value changed, marks bit 0x1; any other
     * field id is ignored.
     */
    private boolean onChangeViewModelSelectedPurposes(androidx.databinding.ObservableField<java.lang.String> ViewModelSelectedPurposes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x2 so the next bind re-reads profileImageFile and calls ProfileImageView.setImage.
     */
    private boolean onChangeViewModelProfileImageFile(androidx.databinding.ObservableField<java.io.File> ViewModelProfileImageFile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x4, which re-reads the birthday index and recomputes the birthday text color.
     */
    private boolean onChangeViewModelBirthdaySelectedIdx(androidx.databinding.ObservableInt ViewModelBirthdaySelectedIdx, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOneWord(androidx.databinding.ObservableField<java.lang.String> ViewModelOneWord, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChildrenSelectedIdx(androidx.databinding.ObservableInt ViewModelChildrenSelectedIdx, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRelationshipSelectedIdx(androidx.databinding.ObservableInt ViewModelRelationshipSelectedIdx, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x40, which re-reads birthDay and recomputes the birthday text, its color and the
     * clear button's visibility.
     */
    private boolean onChangeViewModelBirthDay(androidx.databinding.ObservableLong ViewModelBirthDay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x100 so the next bind passes the new user to ProfileImageView.setUser.
     */
    private boolean onChangeViewModelUser(androidx.databinding.ObservableField<works.jubilee.timetree.model.LocalUser> ViewModelUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGenderSelectedIdx(androidx.databinding.ObservableInt ViewModelGenderSelectedIdx, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 re-reads everything derived from the view model (0x400), 4 refreshes only the
     * getColor() values (0x1000), and 16 refreshes only the diagnose-usage visibility (0x2000).
     */
    private boolean onChangeViewModel(works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes: it takes a snapshot of the dirty bits, reads only the values those
     * bits need, and then writes only the views those bits cover.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // bind sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountProfileEditFragment fragment = mFragment;
        // Values stay at their defaults when the view model is null: birthDay 0 gives the
        // placeholder text, and the diagnose section and the clear button end up GONE.
        AccountProfileEditViewModel viewModel = mViewModel;
        View.OnClickListener fragmentOnBottomSheetOutSideClickedAndroidViewViewOnClickListener = null;
        View.OnClickListener fragmentOnPurposeSectionClickedAndroidViewViewOnClickListener = null;
        View.OnClickListener fragmentOnDiagnoseUsageSectionClickedAndroidViewViewOnClickListener = null;
        ObservableField<String> viewModelSelectedPurposes = null;
        String viewModelSelectedPurposesGet = null;
        ObservableField<File> profileImageFile = null;
        File profileImageFileGet = null;
        ObservableInt birthdaySelectedIdx = null;
        int viewModelBirthdaySelectedIdxGet = 0;
        boolean birthdaySelectedIdxGetInt0 = false;
        ObservableField<String> viewModelOneWord = null;
        String viewModelOneWordGet = null;
        ObservableInt childrenSelectedIdx = null;
        int viewModelChildrenSelectedIdxGet = 0;
        ObservableInt relationshipSelectedIdx = null;
        int relationshipSelectedIdxGet = 0;
        ObservableLong viewModelBirthDay = null;
        long viewModelBirthDayGet = 0;
        boolean viewModelBirthDayIsZero = false;
        boolean viewModelBirthDayIsPositive = false;
        int birthDayIsPositiveViewVISIBLEViewGONE = 0;
        int viewModelGetColor = 0;
        ObservableField<String> viewModelName = null;
        String viewModelNameGet = null;
        ObservableField<LocalUser> viewModelUser = null;
        LocalUser viewModelUserGet = null;
        ObservableInt genderSelectedIdx = null;
        int genderSelectedIdxGet0 = 0;
        boolean diagnoseUsageShow = false;
        int diagnoseUsageShowViewVISIBLEViewGONE = 0;
        String viewModelGetFormattedBirtyDay = null;
        boolean birthdaySelectedIdxGetInt0ViewModelBirthDayIsPositiveBooleanFalse = false;
        int birthdayTextColor = 0;
        String birthdayText = null;

        // Rebuilds the fragment click listeners on invalidateAll or a new fragment; with a null
        // fragment all three stay null and the views lose their click handlers.
        if ((dirtyFlags & 0x4800L) != 0) {

                if (fragment != null) {
                    // read fragment::onBottomSheetOutSideClicked
                    fragmentOnBottomSheetOutSideClickedAndroidViewViewOnClickListener = (((mFragmentOnBottomSheetOutSideClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnBottomSheetOutSideClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFragmentOnBottomSheetOutSideClickedAndroidViewViewOnClickListener).setValue((works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragment) (fragment)));
                    // read fragment::onPurposeSectionClicked
                    fragmentOnPurposeSectionClickedAndroidViewViewOnClickListener = (((mFragmentOnPurposeSectionClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnPurposeSectionClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFragmentOnPurposeSectionClickedAndroidViewViewOnClickListener).setValue((works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragment) (fragment)));
                    // read fragment::onDiagnoseUsageSectionClicked
                    fragmentOnDiagnoseUsageSectionClickedAndroidViewViewOnClickListener = (((mFragmentOnDiagnoseUsageSectionClickedAndroidViewViewOnClickListener == null) ? (mFragmentOnDiagnoseUsageSectionClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mFragmentOnDiagnoseUsageSectionClickedAndroidViewViewOnClickListener).setValue((works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragment) (fragment)));
                }
        }
        // Bits 0x8000 and above are not stored in mDirtyFlags; they are set on the local copy
        // only, to pick later branches within this same pass.
        if ((dirtyFlags & 0x77ffL) != 0) {

                // Each block below re-registers its observable in a fixed slot, so the slot
                // numbers used here must match the cases in onFieldChange.
                if ((dirtyFlags & 0x4401L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.selectedPurposes
                            viewModelSelectedPurposes = viewModel.selectedPurposes;
                        }
                        // Registering null clears the slot, so a missing view model also stops
                        // updates from the previous observable.
                        updateRegistration(0, viewModelSelectedPurposes);

                        if (viewModelSelectedPurposes != null) {
                            // read viewModel.selectedPurposes.get()
                            viewModelSelectedPurposesGet = viewModelSelectedPurposes.get();
                        }
                }
                if ((dirtyFlags & 0x4402L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.profileImageFile
                            profileImageFile = viewModel.profileImageFile;
                        }
                        updateRegistration(1, profileImageFile);

                        if (profileImageFile != null) {
                            // read viewModel.profileImageFile.get()
                            profileImageFileGet = profileImageFile.get();
                        }
                }
                // The mask also covers birthDay (0x40) because the text color depends on both
                // values, so a birthday change re-reads this index as well.
                if ((dirtyFlags & 0x4444L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.birthdaySelectedIdx
                            birthdaySelectedIdx = viewModel.birthdaySelectedIdx;
                        }
                        updateRegistration(2, birthdaySelectedIdx);

                        if (birthdaySelectedIdx != null) {
                            // read viewModel.birthdaySelectedIdx.get()
                            viewModelBirthdaySelectedIdxGet = birthdaySelectedIdx.get();
                        }

                        // read viewModel.birthdaySelectedIdx.get() == 0
                        birthdaySelectedIdxGetInt0 = (viewModelBirthdaySelectedIdxGet) == (0);
                    // An index of 0 sets 0x40000, which makes the later block read birthDay even
                    // when only the index changed and the birthDay block below did not run.
                    if((dirtyFlags & 0x4444L) != 0) {
                        if(birthdaySelectedIdxGetInt0) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x4408L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.oneWord
                            viewModelOneWord = viewModel.oneWord;
                        }
                        updateRegistration(3, viewModelOneWord);

                        if (viewModelOneWord != null) {
                            // read viewModel.oneWord.get()
                            viewModelOneWordGet = viewModelOneWord.get();
                        }
                }
                if ((dirtyFlags & 0x4410L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.childrenSelectedIdx
                            childrenSelectedIdx = viewModel.childrenSelectedIdx;
                        }
                        updateRegistration(4, childrenSelectedIdx);

                        if (childrenSelectedIdx != null) {
                            // read viewModel.childrenSelectedIdx.get()
                            viewModelChildrenSelectedIdxGet = childrenSelectedIdx.get();
                        }
                }
                if ((dirtyFlags & 0x4420L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.relationshipSelectedIdx
                            relationshipSelectedIdx = viewModel.relationshipSelectedIdx;
                        }
                        updateRegistration(5, relationshipSelectedIdx);

                        if (relationshipSelectedIdx != null) {
                            // read viewModel.relationshipSelectedIdx.get()
                            relationshipSelectedIdxGet = relationshipSelectedIdx.get();
                        }
                }
                // Reads birthDay and works out whether it is zero or positive; for example 0 gives
                // placeholder text with the clear button GONE, while a positive value gives
                // formatted text with the clear button VISIBLE.
                if ((dirtyFlags & 0x4440L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.birthDay
                            viewModelBirthDay = viewModel.birthDay;
                        }
                        updateRegistration(6, viewModelBirthDay);

                        if (viewModelBirthDay != null) {
                            // read viewModel.birthDay.get()
                            viewModelBirthDayGet = viewModelBirthDay.get();
                        }

                        // read viewModel.birthDay.get() == 0L
                        viewModelBirthDayIsZero = (viewModelBirthDayGet) == (0L);
                        // read viewModel.birthDay.get() > 0L
                        viewModelBirthDayIsPositive = (viewModelBirthDayGet) > (0L);
                    // A nonzero birthday sets 0x200000, so the formatted date is built only when
                    // it will be shown.
                    if((dirtyFlags & 0x4440L) != 0) {
                        if(viewModelBirthDayIsZero) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                    if((dirtyFlags & 0x4440L) != 0) {
                        if(viewModelBirthDayIsPositive) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }

                    // read viewModel.birthDay.get() > 0L ? View.VISIBLE : View.GONE
                    birthDayIsPositiveViewVISIBLEViewGONE = ((viewModelBirthDayIsPositive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // getColor() is a plain getter with no registration, so it is re-read only on a
                // new view model, view-model field 4 or invalidateAll.
                if ((dirtyFlags & 0x5400L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getColor()
                            viewModelGetColor = viewModel.getColor();
                        }
                }
                if ((dirtyFlags & 0x4480L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.name
                            viewModelName = viewModel.name;
                        }
                        updateRegistration(7, viewModelName);

                        if (viewModelName != null) {
                            // read viewModel.name.get()
                            viewModelNameGet = viewModelName.get();
                        }
                }
                if ((dirtyFlags & 0x4500L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.user
                            viewModelUser = viewModel.user;
                        }
                        updateRegistration(8, viewModelUser);

                        if (viewModelUser != null) {
                            // read viewModel.user.get()
                            viewModelUserGet = viewModelUser.get();
                        }
                }
                if ((dirtyFlags & 0x4600L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.genderSelectedIdx
                            genderSelectedIdx = viewModel.genderSelectedIdx;
                        }
                        updateRegistration(9, genderSelectedIdx);

                        if (genderSelectedIdx != null) {
                            // read viewModel.genderSelectedIdx.get()
                            genderSelectedIdxGet0 = genderSelectedIdx.get();
                        }
                }
                // isDiagnoseUsageShow() is likewise a plain getter, refreshed on a new view model,
                // view-model field 16 or invalidateAll.
                if ((dirtyFlags & 0x6400L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isDiagnoseUsageShow()
                            diagnoseUsageShow = viewModel.isDiagnoseUsageShow();
                        }
                    if((dirtyFlags & 0x6400L) != 0) {
                        if(diagnoseUsageShow) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }

                    // read viewModel.isDiagnoseUsageShow() ? View.VISIBLE : View.GONE
                    diagnoseUsageShowViewVISIBLEViewGONE = ((diagnoseUsageShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x40000L) != 0) {

                // Reached only when the birthday index is 0; it re-reads birthDay so that the
                // color check below never uses the default false left by a skipped birthDay block.
                if (viewModel != null) {
                    // read viewModel.birthDay
                    viewModelBirthDay = viewModel.birthDay;
                }
                // Registers slot 6 again, the same slot the main birthDay block uses, so the
                // observable stays listened to even when only the index changed.
                updateRegistration(6, viewModelBirthDay);

                if (viewModelBirthDay != null) {
                    // read viewModel.birthDay.get()
                    viewModelBirthDayGet = viewModelBirthDay.get();
                }

                // read viewModel.birthDay.get() > 0L
                viewModelBirthDayIsPositive = (viewModelBirthDayGet) > (0L);
            if((dirtyFlags & 0x4440L) != 0) {
                if(viewModelBirthDayIsPositive) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // Formats the date with the root view's context; this runs only when birthDay is nonzero,
        // so the value is null exactly when the placeholder is used instead.
        if ((dirtyFlags & 0x200000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getFormattedBirtyDay(getRoot().getContext())
                    viewModelGetFormattedBirtyDay = viewModel.getFormattedBirtyDay(getRoot().getContext());
                }
        }
        // Chooses the birthday color: index 0 with birthDay 5 gives true and the first color
        // resource, while index 2, or index 0 with birthDay 0, gives false and the second.
        if ((dirtyFlags & 0x4444L) != 0) {

                // read viewModel.birthdaySelectedIdx.get() == 0 ? viewModel.birthDay.get() > 0L : false
                birthdaySelectedIdxGetInt0ViewModelBirthDayIsPositiveBooleanFalse = ((birthdaySelectedIdxGetInt0) ? (viewModelBirthDayIsPositive) : (false));
            if((dirtyFlags & 0x4444L) != 0) {
                if(birthdaySelectedIdxGetInt0ViewModelBirthDayIsPositiveBooleanFalse) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }

                // Colors are read from resources through the birthday view, so they follow the
                // current theme and configuration.
                birthdayTextColor = ((birthdaySelectedIdxGetInt0ViewModelBirthDayIsPositiveBooleanFalse) ? (getColorFromResource(birthday, 2131099863)) : (getColorFromResource(birthday, 2131099869)));
        }
        // Runs only with birthDay dirty, which ensures that the zero check and the formatted
        // string used below were both computed in this pass.
        if ((dirtyFlags & 0x4440L) != 0) {

                // an unset birthday shows the placeholder string, otherwise the formatted date
                birthdayText = ((viewModelBirthDayIsZero) ? (birthday.getResources().getString(2131625739)) : (viewModelGetFormattedBirtyDay));
        }
        // batch finished
        if ((dirtyFlags & 0x4440L) != 0) {
            // api target 1

            this.birthday.setText(birthdayText);
            // The clear button is shown only for a strictly positive birthday.
            this.birthdayClear.setVisibility(birthDayIsPositiveViewVISIBLEViewGONE);
        }
        // Uses the wider 0x4444 mask, so either the index or the birthday changing updates the
        // color.
        if ((dirtyFlags & 0x4444L) != 0) {
            // api target 1

            this.birthday.setTextColor(birthdayTextColor);
        }
        // One-time wiring that only invalidateAll triggers: click callbacks and the two-way
        // listeners that carry view edits back to the view model.
        if ((dirtyFlags & 0x4000L) != 0) {
            // api target 1

            this.birthdayClear.setOnClickListener(mCallback30);
            // Attaches the inverse listener, so that a user's selection on the children selector
            // is written to the view model.
            SingleSelectionViewSwitchTab.setSelectedChangeListener(this.informationChildrenSelector, informationChildrenSelectorselectedIdxAttrChanged);
            SingleSelectionViewSwitchTab.setSelectedChangeListener(this.mboundView11, mboundView11selectedIdxAttrChanged);
            SingleSelectionViewSwitchTab.setSelectedChangeListener(this.mboundView15, mboundView15selectedIdxAttrChanged);
            SingleSelectionViewSwitchTab.setSelectedChangeListener(this.mboundView16, mboundView16selectedIdxAttrChanged);
            this.mboundView8.setOnClickListener(mCallback29);
            // Installs only the after-change notification for oneWord; the three null callbacks
            // mean no other text hooks are run.
            TextViewBindingAdapter.setTextWatcher(this.oneWord, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, oneWordandroidTextAttrChanged);
            // Clicks on the profile image go through mCallback28 to viewModel.selectImage().
            this.profileImage.setOnClickListener(mCallback28);
            TextViewBindingAdapter.setTextWatcher(this.profileName, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, profileNameandroidTextAttrChanged);
        }
        // Applies the listeners built above; each is null when no fragment is set.
        if ((dirtyFlags & 0x4800L) != 0) {
            // api target 1

            this.bottomSheetOutsideBg.setOnClickListener(fragmentOnBottomSheetOutSideClickedAndroidViewViewOnClickListener);
            this.informationPurpose.setOnClickListener(fragmentOnPurposeSectionClickedAndroidViewViewOnClickListener);
            this.mboundView13.setOnClickListener(fragmentOnDiagnoseUsageSectionClickedAndroidViewViewOnClickListener);
        }
        // Applies one color to every themed view so all sections, selectors and icons change
        // together when getColor() changes.
        if ((dirtyFlags & 0x5400L) != 0) {
            // api target 1

            SingleSelectionViewSwitchTab.setSelectedColor(this.informationChildrenSelector, viewModelGetColor);
            IconTextView.setTextColor(this.informationPurposeIcon, viewModelGetColor);
            SingleSelectionViewSwitchTab.setSelectedColor(this.mboundView11, viewModelGetColor);
            IconTextView.setTextColor(this.mboundView14, viewModelGetColor);
            SingleSelectionViewSwitchTab.setSelectedColor(this.mboundView15, viewModelGetColor);
            SingleSelectionViewSwitchTab.setSelectedColor(this.mboundView16, viewModelGetColor);
            SettingSectionLayout.setBaseColor(this.profileBirthdayContainer, viewModelGetColor);
            // The image container uses the same color as a background drawable rather than a tint.
            ViewBindingAdapter.setBackground(this.profileImageContainer, Converters.convertColorToDrawable(viewModelGetColor));
            SettingSectionLayout.setBaseColor(this.profileInformationContainer, viewModelGetColor);
            SettingSectionLayout.setBaseColor(this.profileNameContainer, viewModelGetColor);
            SettingSectionLayout.setBaseColor(this.profileOneWordContainer, viewModelGetColor);
        }
        // Pushes the stored index into the selector; this also runs after the user's own change
        // has been written back.
        if ((dirtyFlags & 0x4410L) != 0) {
            // api target 1

            this.informationChildrenSelector.setSelectedIdx(viewModelChildrenSelectedIdxGet);
        }
        // TextViewBindingAdapter.setText skips the update when the text is unchanged.
        if ((dirtyFlags & 0x4401L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.informationPurposeSelected, viewModelSelectedPurposesGet);
        }
        // Uses only the index and view-model bits, unlike the color, which also watches birthDay.
        if ((dirtyFlags & 0x4404L) != 0) {
            // api target 1

            this.mboundView11.setSelectedIdx(viewModelBirthdaySelectedIdxGet);
        }
        // Shows or hides the diagnose-usage section from the value read under 0x6400.
        if ((dirtyFlags & 0x6400L) != 0) {
            // api target 1

            this.mboundView13.setVisibility(diagnoseUsageShowViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4600L) != 0) {
            // api target 1

            this.mboundView15.setSelectedIdx(genderSelectedIdxGet0);
        }
        if ((dirtyFlags & 0x4420L) != 0) {
            // api target 1

            this.mboundView16.setSelectedIdx(relationshipSelectedIdxGet);
        }
        // The same setText call runs after each edit the watcher writes back; it is skipped when
        // the text is unchanged, which keeps the caret in place.
        if ((dirtyFlags & 0x4408L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.oneWord, viewModelOneWordGet);
        }
        // Image and user go through separate adapters on the same view, each refreshed only by its
        // own bit.
        if ((dirtyFlags & 0x4402L) != 0) {
            // api target 1

            ProfileImageView.setImage(this.profileImage, profileImageFileGet);
        }
        if ((dirtyFlags & 0x4500L) != 0) {
            // api target 1

            ProfileImageView.setUser(this.profileImage, viewModelUserGet);
        }
        // Refreshes the name field when viewModel.name changes or on a full rebind.
        if ((dirtyFlags & 0x4480L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.profileName, viewModelNameGet);
        }
    }

    /**
     * Receives clicks from the three callback objects and chooses the view-model action by the
     * source id given in the constructor.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every case reads mViewModel at click time and does nothing when it is null.
        switch(sourceId) {
            case 1: {
                // viewModel
                works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Profile image click.
                    viewModel.selectImage();
                }
                break;
            }
            case 2: {
                // viewModel
                works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Birthday row click.
                    viewModel.showBirthDayPicker();
                }
                break;
            }
            case 3: {
                // viewModel
                works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Clear-button click; afterwards the birthday text and button visibility
                    // follow whatever the view model does to birthDay.
                    viewModel.doClearBirthDay();
                }
                break;
            }
            // Unknown source ids are ignored.
            default:
                break;
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target fragment for the bottom-sheet background click; it is set on each bind that runs
         * the fragment block.
         */
        private works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragment value;
        /**
         * Returns itself only for a non-null fragment, so a null fragment yields a null listener
         * and the view gets no click handler.
         */
        public OnClickListenerImpl setValue(works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment; setValue hands out this stub only when
            // the fragment is non-null.
            this.value.onBottomSheetOutSideClicked(arg0); 
        }
    }
    /**
     * Same stub pattern, forwarding clicks on the purpose section to the fragment.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragment value;
        public OnClickListenerImpl1 setValue(works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPurposeSectionClicked(arg0); 
        }
    }
    /**
     * Same stub pattern, forwarding clicks on the diagnose-usage section to the fragment.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragment value;
        public OnClickListenerImpl2 setValue(works.jubilee.timetree.ui.accountprofileedit.AccountProfileEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDiagnoseUsageSectionClicked(arg0); 
        }
    }
}
