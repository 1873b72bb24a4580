/*
 * Keeps the intro profile edit layout in sync with an IntroProfileEditViewModel in both
 * directions. Observable fields on the view model mark bits in mDirtyFlags through onFieldChange
 * or setViewModel, and executeBindings later reads only the flagged fields and pushes their values
 * into the views. Three InverseBindingListener fields copy user edits from the birthday text, the
 * selection tab and the name text back into the view model. The two click callbacks send taps on
 * the birthday field and the profile image to view-model actions, each guarded by a null check on
 * mViewModel.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.generated.callback.ClickCallback;
import works.jubilee.timetree.ui.common.ProfileImageViewBindingsKt;
import works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab;
import works.jubilee.timetree.util.DerivedObservableField;

import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;

public class IntroProfileEditBindingImpl extends FragmentIntroProfileEditBinding implements ClickCallback.ClickListener {

    /**
     * With no included layouts, mapBindings only needs sViewsWithIds, which places the toolbar at
     * index 6 and the settings container at index 7 of the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.toolbar, 6);
        sViewsWithIds.put(ViewIds.setting_container, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final SingleSelectionViewSwitchTab mboundView4;
    // Two-way binding: pushes the edited birthday text back into the view model
    private InverseBindingListener birthdayandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextBindingAdapter.getTextString(birthday);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.birthdayText != null
            boolean viewModelBirthdayTextJavaLangObjectNull = false;
            // viewModel.birthdayText.set((java.lang.String) callbackArg_0)
            DerivedObservableField<java.lang.String> viewModelBirthdayText = null;
            works.jubilee.timetree.ui.introprofileedit.IntroProfileEditViewModel viewModel = mViewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelBirthdayText = viewModel.getBirthdayText();

                viewModelBirthdayTextJavaLangObjectNull = (viewModelBirthdayText) != (null);
                if (viewModelBirthdayTextJavaLangObjectNull) {




                    viewModelBirthdayText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the tab's selected index into viewModel.birthdaySelectedIdx; if the view model or
     * that field is null, the edit is dropped.
     */
    private InverseBindingListener mboundView4selectedIdxAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int value0 = mboundView4.getSelectedIdx();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.birthdaySelectedIdx != null
            boolean viewModelBirthdaySelectedIdxJavaLangObjectNull = false;
            // viewModel.birthdaySelectedIdx.set((java.lang.Integer) value)
            DerivedObservableField<java.lang.Integer> viewModelBirthdaySelectedIdx = null;
            // viewModel
            works.jubilee.timetree.ui.introprofileedit.IntroProfileEditViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelBirthdaySelectedIdx = viewModel.getBirthdaySelectedIdx();

                viewModelBirthdaySelectedIdxJavaLangObjectNull = (viewModelBirthdaySelectedIdx) != (null);
                if (viewModelBirthdaySelectedIdxJavaLangObjectNull) {









                    viewModelBirthdaySelectedIdx.set(((int) (value0)));
                }
            }
        }
    };
    /**
     * Copies the edited name text into viewModel.name, again dropping the edit when either the
     * view model or the field is null.
     */
    private InverseBindingListener profileNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextBindingAdapter.getTextString(profileName);
            // viewModel.name.set((java.lang.String) callbackArg_0)
            DerivedObservableField<java.lang.String> viewModelName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            works.jubilee.timetree.ui.introprofileedit.IntroProfileEditViewModel viewModel = mViewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelName = viewModel.getName();
                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {



                    viewModelName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * One bit per observed source: 0x1 birthdayText, 0x2 confirmButtonEnabled, 0x4
     * birthdaySelectedIdx, 0x8 profileImagePath, 0x10 name, 0x20 the view model itself, and 0x40
     * for a full rebind. Starting at -1 keeps every bit set until the constructor's invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;
    public IntroProfileEditBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 passed here is the size of the bindings array, indices 0 to 7, which the private
        // constructor reads by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IntroProfileEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the count of observed local fields, ids 0 to 5, which match the cases in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (works.jubilee.timetree.ui.common.ProfileImageView) bindings[1]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[6]
            );
        // Clearing each view's tag removes the layout's binding tag once the view has been
        // captured.
        this.birthday.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab) bindings[4];
        this.mboundView4.setTag(null);
        this.nextButton.setTag(null);
        this.profileImage.setTag(null);
        this.profileName.setTag(null);
        setRootTag(root);
        // Source id 2 goes to the birthday field and id 1 to the profile image;
        // _internalCallbackOnClick switches on these same numbers.
        mCallback19 = new ClickCallback(this, 2);
        mCallback18 = new ClickCallback(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x40 is enough for a full rebind, because every value block in
                // executeBindings tests a mask that includes 0x40.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still waiting for executeBindings to clear it.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Only AttrIds.viewModel is accepted; any other id returns false and changes nothing, and an
     * object of the wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (AttrIds.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.introprofileedit.IntroProfileEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(works.jubilee.timetree.ui.introprofileedit.IntroProfileEditViewModel ViewModel) {
        // Registering the new view model as local field 5 means a later whole-object change on it
        // sets 0x20 through onChangeViewModel.
        updateRegistration(5, ViewModel);
        mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBirthdayText((DerivedObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeConfirmButtonEnabled((DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeBirthdaySelectedIdx((DerivedObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeProfileImagePath((DerivedObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeName((DerivedObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModel((works.jubilee.timetree.ui.introprofileedit.IntroProfileEditViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBirthdayText(DerivedObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirmButtonEnabled(DerivedObservableField<java.lang.Boolean> ObservableField, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBirthdaySelectedIdx(DerivedObservableField<java.lang.Integer> ObservableField, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileImagePath(DerivedObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeName(DerivedObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(works.jubilee.timetree.ui.introprofileedit.IntroProfileEditViewModel ViewModel, int fieldId) {
        if (fieldId == AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset inside the lock, so a change that arrives during this
        // pass sets fresh bits and causes another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBirthdayTextGet = null;
        DerivedObservableField<java.lang.String> viewModelBirthdayText = null;
        java.lang.Boolean viewModelConfirmButtonEnabledGet = null;
        boolean viewModelConfirmButtonEnabled1 = false;
        DerivedObservableField<java.lang.Integer> viewModelBirthdaySelectedIdx = null;
        int viewModelBirthdaySelectedIdxGet1 = 0;
        java.lang.Integer viewModelBirthdaySelectedIdxGet = null;
        java.lang.String viewModelProfileImagePathGet = null;
        DerivedObservableField<java.lang.String> viewModelProfileImagePath = null;
        DerivedObservableField<java.lang.Boolean> viewModelConfirmButtonEnabled = null;
        java.lang.String viewModelNameGet = null;
        DerivedObservableField<java.lang.String> viewModelName = null;
        works.jubilee.timetree.ui.introprofileedit.IntroProfileEditViewModel viewModel = mViewModel;

        // Mask 0x61 is the birthdayText bit plus the view-model and full-rebind bits; for example,
        // setViewModel sets only 0x20, yet this block and the four below all run because every
        // mask contains 0x20.
        if ((dirtyFlags & 0x61L) != 0) {


                if (viewModel != null) {
                    // read viewModel.birthdayText
                    viewModelBirthdayText = viewModel.getBirthdayText();
                }
                // Re-registering on every pass keeps the observer for local field 0 on whichever
                // field object the current view model returns, which may be null.
                updateRegistration(0, viewModelBirthdayText);


                if (viewModelBirthdayText != null) {
                    // read viewModel.birthdayText.get()
                    viewModelBirthdayTextGet = viewModelBirthdayText.get();
                }
        }
        // safeUnbox turns a null Boolean into false, so a missing view model or field leaves the
        // next button disabled.
        if ((dirtyFlags & 0x62L) != 0) {


                if (viewModel != null) {
                    // read viewModel.confirmButtonEnabled
                    viewModelConfirmButtonEnabled = viewModel.getConfirmButtonEnabled();
                }
                updateRegistration(1, viewModelConfirmButtonEnabled);


                if (viewModelConfirmButtonEnabled != null) {
                    // read viewModel.confirmButtonEnabled.get()
                    viewModelConfirmButtonEnabledGet = viewModelConfirmButtonEnabled.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.confirmButtonEnabled.get())
                viewModelConfirmButtonEnabled1 = ViewDataBinding.safeUnbox(viewModelConfirmButtonEnabledGet);
        }
        // A null index unboxes to 0 here, which selects the first tab.
        if ((dirtyFlags & 0x64L) != 0) {


                if (viewModel != null) {
                    // read viewModel.birthdaySelectedIdx
                    viewModelBirthdaySelectedIdx = viewModel.getBirthdaySelectedIdx();
                }
                updateRegistration(2, viewModelBirthdaySelectedIdx);


                if (viewModelBirthdaySelectedIdx != null) {
                    // read viewModel.birthdaySelectedIdx.get()
                    viewModelBirthdaySelectedIdxGet = viewModelBirthdaySelectedIdx.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.birthdaySelectedIdx.get())
                viewModelBirthdaySelectedIdxGet1 = ViewDataBinding.safeUnbox(viewModelBirthdaySelectedIdxGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {


                if (viewModel != null) {
                    // read viewModel.profileImagePath
                    viewModelProfileImagePath = viewModel.getProfileImagePath();
                }
                updateRegistration(3, viewModelProfileImagePath);


                if (viewModelProfileImagePath != null) {
                    // read viewModel.profileImagePath.get()
                    viewModelProfileImagePathGet = viewModelProfileImagePath.get();
                }
        }
        if ((dirtyFlags & 0x70L) != 0) {


                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
                updateRegistration(4, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }
        }
        // Only a full rebind sets 0x40, so the listeners and watchers are attached once after
        // invalidateAll and not on each value change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.birthday.setOnClickListener(mCallback19);
            TextBindingAdapter.setTextWatcher(this.birthday, null, null, null, birthdayandroidTextAttrChanged);
            SingleSelectionViewSwitchTab.setSelectedChangeListener(this.mboundView4, mboundView4selectedIdxAttrChanged);
            this.profileImage.setOnClickListener(mCallback18);
            TextBindingAdapter.setTextWatcher(this.profileName, null, null, null, profileNameandroidTextAttrChanged);
        }
        // Values are written to the views only after every read above is done, and each write uses
        // the same mask as its read block.
        if ((dirtyFlags & 0x61L) != 0) {

            TextBindingAdapter.setText(this.birthday, viewModelBirthdayTextGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.mboundView4.setSelectedIdx(viewModelBirthdaySelectedIdxGet1);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.nextButton.setEnabled(viewModelConfirmButtonEnabled1);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            ProfileImageViewBindingsKt.bindImageUrl(this.profileImage, viewModelProfileImagePathGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextBindingAdapter.setText(this.profileName, viewModelNameGet);
        }
    }
    /**
     * Both cases do nothing when mViewModel is null, and an unknown source id falls through the
     * switch without any action.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        works.jubilee.timetree.ui.introprofileedit.IntroProfileEditViewModel viewModel = mViewModel;



        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showBirthdayPicker();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.selectImage();
                }
                break;
            }
        }
    }
    /**
     * These fields are assigned in the constructor after the super call; the layout's views
     * receive them only in the 0x40 block of executeBindings.
     */
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback18;
}
