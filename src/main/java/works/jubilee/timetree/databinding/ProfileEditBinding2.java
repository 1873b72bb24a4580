/*
 * Binds a profile-editing screen's views to a ProfileEditViewModel in both directions. A change to
 * the view model, or to one of its DerivedObservableFields, sets a bit in mDirtyFlags.
 * executeBindings later re-reads only the matching fields, re-registers observers on them and
 * pushes their values into the views. Text watchers and selection listeners, installed on the
 * first pass, copy user edits back into the view model. Fields observed under local ids 0–9 and
 * the view model under id 10 each dirty bit 1<<id.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.R;
import works.jubilee.timetree.generated.callback.ClickCallback;
import works.jubilee.timetree.ui.accountprofileedit.ProfileEditViewModel;
import works.jubilee.timetree.ui.common.ClearableEditText;
import works.jubilee.timetree.ui.common.ProfileImageView;
import works.jubilee.timetree.ui.common.ProfileImageViewBindingsKt;
import works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab;
import works.jubilee.timetree.util.DerivedObservableField;

import adapters.TextBindingAdapter;

/**
 * Concrete binding for the layout whose views FragmentAccountProfileEditBinding declares. It also
 * acts as its own ClickCallback listener, so the taps it wires up come back to
 * _internalCallbackOnClick.
 */
public class ProfileEditBinding2 extends FragmentAccountProfileEditBinding implements ClickCallback.ClickListener {

    /**
     * There are no included layouts, so mapBindings has no child bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their slots 14–20 in the array that
     * mapBindings fills. These slot numbers must agree with the indexes the private constructor
     * casts. Changing one side alone hands a field the wrong view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_container, 14);
        sViewsWithIds.put(R.id.information_gender, 15);
        sViewsWithIds.put(R.id.information_relationship_text, 16);
        sViewsWithIds.put(R.id.information_children_text, 17);
        sViewsWithIds.put(R.id.purpose, 18);
        sViewsWithIds.put(R.id.bottom_sheet_outside_bg, 19);
        sViewsWithIds.put(R.id.purpose_list, 20);
    }

    /**
     * The views below are bound here but not exposed by the superclass. Each is taken from the
     * bindings array in the private constructor.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    private final TextView purposesText;
    @NonNull
    private final SingleSelectionViewSwitchTab birthdaySelector;
    @NonNull
    private final MaterialDivider diagnoseUsageDivider;
    @NonNull
    private final TextView genderText;
    @NonNull
    private final SingleSelectionViewSwitchTab relationshipSelector;
    // callbacks
    private final View.OnClickListener profileImageCallback;
    /**
     * Both click listeners are created once in the constructor. They are attached only on a pass
     * where the 0x1000 bit is set.
     */
    private final View.OnClickListener birthdayCallback;
    // listeners
    private InverseBindingListener birthdayTextAttrChanged = new InverseBindingListener() {
        // Runs when the birthday text changes and copies that text into viewModel.birthdayText.
        // This is the view-to-model half of the two-way binding, and the next three listeners
        // follow the same pattern.
        @Override
        public void onChange() {
            String inviewModelBirthdayTextGet = TextBindingAdapter.getTextString(birthday);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ProfileEditViewModel viewModel = mViewModel;
            // viewModel.birthdayText != null
            boolean viewModelBirthdayTextJavaLangObjectNull = false;
            // viewModel.birthdayText
            DerivedObservableField<String> viewModelBirthdayText = null;

            // Each step is null-checked. If the listener fires before a view model is set, or the
            // view model returns a null field, the view's value is simply discarded.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelBirthdayText = viewModel.getBirthdayText();

                viewModelBirthdayTextJavaLangObjectNull = (viewModelBirthdayText) != (null);
                if (viewModelBirthdayTextJavaLangObjectNull) {

                    viewModelBirthdayText.set(((String) (inviewModelBirthdayTextGet)));
                }
            }
        }
    };
    /**
     * The children selector's current index goes into viewModel.childrenSelectedIdx and is boxed
     * to Integer by set.
     */
    private InverseBindingListener childrenSelectedIdxAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int inviewModelChildrenSelectedIdxGet = informationChildrenSelector.getSelectedIdx();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ProfileEditViewModel viewModel = mViewModel;
            // viewModel.childrenSelectedIdx != null
            boolean viewModelChildrenSelectedIdxJavaLangObjectNull = false;
            // viewModel.childrenSelectedIdx
            DerivedObservableField<Integer> viewModelChildrenSelectedIdx = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelChildrenSelectedIdx = viewModel.getChildrenSelectedIdx();

                viewModelChildrenSelectedIdxJavaLangObjectNull = (viewModelChildrenSelectedIdx) != (null);
                if (viewModelChildrenSelectedIdxJavaLangObjectNull) {

                    viewModelChildrenSelectedIdx.set((inviewModelChildrenSelectedIdxGet));
                }
            }
        }
    };
    /**
     * The birthday tab selector's index goes to viewModel.birthdaySelectedIdx. The private
     * birthdaySelector is reached through getBirthdayTab on the outer instance.
     */
    private InverseBindingListener birthdaySelectedIdxAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int inBirthdayTabViewModelGetSelectedIdx = getBirthdayTab(ProfileEditBinding2.this).getSelectedIdx();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ProfileEditViewModel viewModel = mViewModel;
            // viewModel.birthdaySelectedIdx != null
            boolean viewModelBirthdaySelectedIdxJavaLangObjectNull = false;
            // viewModel.birthdaySelectedIdx
            DerivedObservableField<Integer> viewModelBirthdaySelectedIdx = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelBirthdaySelectedIdx = viewModel.getBirthdaySelectedIdx();

                viewModelBirthdaySelectedIdxJavaLangObjectNull = (viewModelBirthdaySelectedIdx) != (null);
                if (viewModelBirthdaySelectedIdxJavaLangObjectNull) {

                    viewModelBirthdaySelectedIdx.set((inBirthdayTabViewModelGetSelectedIdx));
                }
            }
        }
    };
    /**
     * The relationship selector's index goes to viewModel.relationshipSelectedIdx, read through
     * getRelationshipTab.
     */
    private InverseBindingListener relationshipSelectedIdxAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int inRelationshipTabViewModelGetSelectedIdx = getRelationshipTab(ProfileEditBinding2.this).getSelectedIdx();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ProfileEditViewModel viewModel = mViewModel;
            // viewModel.relationshipSelectedIdx != null
            boolean viewModelRelationshipSelectedIdxJavaLangObjectNull = false;
            // viewModel.relationshipSelectedIdx
            DerivedObservableField<Integer> viewModelRelationshipSelectedIdx = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelRelationshipSelectedIdx = viewModel.getRelationshipSelectedIdx();

                viewModelRelationshipSelectedIdxJavaLangObjectNull = (viewModelRelationshipSelectedIdx) != (null);
                if (viewModelRelationshipSelectedIdxJavaLangObjectNull) {

                    viewModelRelationshipSelectedIdx.set((inRelationshipTabViewModelGetSelectedIdx));
                }
            }
        }
    };
    /**
     * The oneWord text is copied to viewModel.oneWord, and the copy is skipped when the view model
     * or the field is null.
     */
    private InverseBindingListener oneWordTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String inviewModelOneWordGet = TextBindingAdapter.getTextString(oneWord);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ProfileEditViewModel viewModel = mViewModel;
            // viewModel.oneWord != null
            boolean viewModelOneWordJavaLangObjectNull = false;
            // viewModel.oneWord
            DerivedObservableField<String> viewModelOneWord = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelOneWord = viewModel.getOneWord();

                viewModelOneWordJavaLangObjectNull = (viewModelOneWord) != (null);
                if (viewModelOneWordJavaLangObjectNull) {

                    viewModelOneWord.set(((String) (inviewModelOneWordGet)));
                }
            }
        }
    };
    /**
     * The profileName text is copied to viewModel.name, with the same null handling as the other
     * listeners.
     */
    private InverseBindingListener nameTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String inviewModelNameGet = TextBindingAdapter.getTextString(profileName);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            ProfileEditViewModel viewModel = mViewModel;
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel.name
            DerivedObservableField<String> viewModelName = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelName = viewModel.getName();

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {

                    viewModelName.set(((String) (inviewModelNameGet)));
                }
            }
        }
    };

    /**
     * Bits 0–10 mark local fields 0–10 dirty, 0x800 marks a diagnoseUsageShow change, and 0x1000
     * forces a full pass that also installs the listeners. The field starts at -1L, with every bit
     * set, until invalidateAll in the constructor replaces it with 0x1000.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills a 21-slot view array, which the private constructor
     * then unpacks into fields.
     */
    public ProfileEditBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ProfileEditBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the local field count, one per id 0–10 that onFieldChange handles. The casts
        // fix which array slot each superclass view comes from.
        super(bindingComponent, root, 11
                , (ClearableEditText) bindings[4]
                , (LinearLayout) bindings[13]
                , (View) bindings[19]
                , (MaterialButton) bindings[12]
                , (LinearLayout) bindings[6]
                , (SingleSelectionViewSwitchTab) bindings[10]
                , (TextView) bindings[17]
                , (LinearLayout) bindings[15]
                , (TextView) bindings[16]
                , (ClearableEditText) bindings[3]
                , (ProfileImageView) bindings[1]
                , (ClearableEditText) bindings[2]
                , (LinearLayout) bindings[18]
                , (RecyclerView) bindings[20]
                , (LinearLayout) bindings[14]
        );
        // Each bound view's tag is reset to null once the view is captured. The tag is how data
        // binding located the view, and it is not needed afterwards.
        this.birthday.setTag(null);
        this.bottomSheet.setTag(null);
        this.confirmButton.setTag(null);
        this.diagnoseUsage.setTag(null);
        this.informationChildrenSelector.setTag(null);
        // Slot 0 is the layout root, a CoordinatorLayout.
        this.rootView = (CoordinatorLayout) bindings[0];
        this.rootView.setTag(null);
        this.purposesText = (TextView) bindings[11];
        this.purposesText.setTag(null);
        this.birthdaySelector = (SingleSelectionViewSwitchTab) bindings[5];
        this.birthdaySelector.setTag(null);
        this.diagnoseUsageDivider = (MaterialDivider) bindings[7];
        this.diagnoseUsageDivider.setTag(null);
        this.genderText = (TextView) bindings[8];
        this.genderText.setTag(null);
        this.relationshipSelector = (SingleSelectionViewSwitchTab) bindings[9];
        this.relationshipSelector.setTag(null);
        this.oneWord.setTag(null);
        this.profileImage.setTag(null);
        this.profileName.setTag(null);
        // Associates this binding with the root view, so binding lookups on the root find it.
        setRootTag(root);
        // listeners
        profileImageCallback = new ClickCallback(this, 1);
        birthdayCallback = new ClickCallback(this, 2);
        // This must come last. It sets the 0x1000 bit and requests the first pass, which needs the
        // callbacks and views above to be in place.
        invalidateAll();
    }

    /**
     * Static accessors that let the birthday and relationship inverse listeners read these private
     * selectors from the outer instance.
     */
    static SingleSelectionViewSwitchTab getBirthdayTab(ProfileEditBinding2 binding) {
        return binding.birthdaySelector;
    }

    static SingleSelectionViewSwitchTab getRelationshipTab(ProfileEditBinding2 binding) {
        return binding.relationshipSelector;
    }

    /**
     * Called when a registered observable notifies, with the id it was given in
     * updateRegistration. Returning true tells the base class the binding changed, so a rebind is
     * requested. The casts rely on each id always being registered with the same type in
     * executeBindings and setViewModel.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSelectedGenderTextChange((DerivedObservableField<String>) object, fieldId);
            case 1:
                return onSelectedPurposesTextChange((DerivedObservableField<String>) object, fieldId);
            case 2:
                return onBirthdaySelectedIdxChange((DerivedObservableField<Integer>) object, fieldId);
            case 3:
                return onProfileImagePathChange((DerivedObservableField<String>) object, fieldId);
            case 4:
                return onOneWordChange((DerivedObservableField<String>) object, fieldId);
            case 5:
                return onChildrenSelectedIdxChange((DerivedObservableField<Integer>) object, fieldId);
            case 6:
                return onRelationshipSelectedIdxChange((DerivedObservableField<Integer>) object, fieldId);
            case 7:
                return onBirthdayTextChange((DerivedObservableField<String>) object, fieldId);
            case 8:
                return onConfirmButtonEnabledChange((DerivedObservableField<Boolean>) object, fieldId);
            case 9:
                return onNameChange((DerivedObservableField<String>) object, fieldId);
            case 10:
                return onViewModelChange((ProfileEditViewModel) object, fieldId);
        }
        // Unknown ids change nothing and request no rebind.
        return false;
    }

    /**
     * Each per-field handler reacts only to BR._all by setting that field's bit. For example, a
     * gender-text change sets 0x1. In executeBindings that bit matches only the 0x1401 mask (and
     * the 0x1fff guard), so genderText alone is refreshed.
     */
    private boolean onSelectedGenderTextChange(DerivedObservableField<String> ViewModelSelectedGenderText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSelectedPurposesTextChange(DerivedObservableField<String> ViewModelSelectedPurposesText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onBirthdaySelectedIdxChange(DerivedObservableField<Integer> ViewModelBirthdaySelectedIdx, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onProfileImagePathChange(DerivedObservableField<String> ViewModelProfileImagePath, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onOneWordChange(DerivedObservableField<String> ViewModelOneWord, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChildrenSelectedIdxChange(DerivedObservableField<Integer> ViewModelChildrenSelectedIdx, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onRelationshipSelectedIdxChange(DerivedObservableField<Integer> ViewModelRelationshipSelectedIdx, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onBirthdayTextChange(DerivedObservableField<String> ViewModelBirthdayText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onConfirmButtonEnabledChange(DerivedObservableField<Boolean> ViewModelConfirmButtonEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onNameChange(DerivedObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * The view model itself is observed under id 10. A whole-object change sets 0x400, which is
     * part of every field mask and so re-reads all fields. A diagnoseUsageShow change sets only
     * 0x800, which refreshes just the two visibility bindings.
     */
    private boolean onViewModelChange(ProfileEditViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == BR.diagnoseUsageShow) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A change that arrives mid-pass then
        // sets a fresh bit for the following pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isConfirmButtonEnabled = false;
        String viewModelBirthdayTextGet = null;
        boolean isDiagnoseUsageShow = false;
        // mViewModel is read once, so the whole pass works against one view model even if
        // setViewModel runs concurrently.
        ProfileEditViewModel viewModel = mViewModel;
        int viewModelChildrenSelectedIdxGet = 0;
        int viewModelBirthdaySelectedIdxGet = 0;
        int viewModelRelationshipSelectedIdxGet = 0;
        String viewModelOneWordGet = null;
        String viewModelSelectedGenderTextGet = null;
        String viewModelSelectedPurposesTextGet = null;
        String viewModelNameGet = null;
        String viewModelProfileImagePathGet = null;

        // 0x1fff covers bits 0–12. Each inner mask is one field's bit plus 0x400 (view model
        // replaced) plus 0x1000 (full pass), e.g. 0x1401 = 0x1000 | 0x400 | 0x1.
        if ((dirtyFlags & 0x1fffL) != 0) {


            if ((dirtyFlags & 0x1401L) != 0) {

                    // read viewModel.selectedGenderText
                    DerivedObservableField<String> viewModelSelectedGenderText = null;
                    if (viewModel != null) {
                        viewModelSelectedGenderText = viewModel.getSelectedGenderText();
                    }
                    // Re-registering moves the id-0 observer onto the field the current view model
                    // returns. With a null field, nothing stays observed under that id.
                    updateRegistration(0, viewModelSelectedGenderText);


                // With no view model or no field, the gender text stays null and is written as
                // null below.
                if (viewModelSelectedGenderText != null) {
                    // read viewModel.selectedGenderText.get()
                    viewModelSelectedGenderTextGet = viewModelSelectedGenderText.get();
                }
            }
            if ((dirtyFlags & 0x1402L) != 0) {

                    // read viewModel.selectedPurposesText
                    DerivedObservableField<String> viewModelSelectedPurposesText = null;
                    if (viewModel != null) {
                        viewModelSelectedPurposesText = viewModel.getSelectedPurposesText();
                    }
                    updateRegistration(1, viewModelSelectedPurposesText);


                if (viewModelSelectedPurposesText != null) {
                    // read viewModel.selectedPurposesText.get()
                    viewModelSelectedPurposesTextGet = viewModelSelectedPurposesText.get();
                }
            }
            if ((dirtyFlags & 0x1404L) != 0) {

                    // read viewModel.birthdaySelectedIdx
                    DerivedObservableField<Integer> viewModelBirthdaySelectedIdx = null;
                    if (viewModel != null) {
                        viewModelBirthdaySelectedIdx = viewModel.getBirthdaySelectedIdx();
                    }
                    updateRegistration(2, viewModelBirthdaySelectedIdx);


                // safeUnbox turns a missing Integer into 0, so a null field or a null view model
                // selects index 0.
                Integer viewModelBirthdaySelectedIdxValue = null;
                if (viewModelBirthdaySelectedIdx != null) {
                    // read viewModel.birthdaySelectedIdx.get()
                    viewModelBirthdaySelectedIdxValue = viewModelBirthdaySelectedIdx.get();
                }


                // read safeUnbox(viewModel.birthdaySelectedIdx.get())
                viewModelBirthdaySelectedIdxGet = ViewDataBinding.safeUnbox(viewModelBirthdaySelectedIdxValue);
            }
            if ((dirtyFlags & 0x1408L) != 0) {

                    // read viewModel.profileImagePath
                    DerivedObservableField<String> viewModelProfileImagePath = null;
                    if (viewModel != null) {
                        viewModelProfileImagePath = viewModel.getProfileImagePath();
                    }
                    updateRegistration(3, viewModelProfileImagePath);


                if (viewModelProfileImagePath != null) {
                    // read viewModel.profileImagePath.get()
                    viewModelProfileImagePathGet = viewModelProfileImagePath.get();
                }
            }
            if ((dirtyFlags & 0x1410L) != 0) {

                    // read viewModel.oneWord
                    DerivedObservableField<String> viewModelOneWord = null;
                    if (viewModel != null) {
                        viewModelOneWord = viewModel.getOneWord();
                    }
                    updateRegistration(4, viewModelOneWord);


                if (viewModelOneWord != null) {
                    // read viewModel.oneWord.get()
                    viewModelOneWordGet = viewModelOneWord.get();
                }
            }
            // The children index is later written to informationChildrenSelector, a superclass
            // view. The birthday and relationship indexes go to this class's own selectors.
            if ((dirtyFlags & 0x1420L) != 0) {

                    // read viewModel.childrenSelectedIdx
                    DerivedObservableField<Integer> viewModelChildrenSelectedIdx = null;
                    if (viewModel != null) {
                        viewModelChildrenSelectedIdx = viewModel.getChildrenSelectedIdx();
                    }
                    updateRegistration(5, viewModelChildrenSelectedIdx);


                Integer viewModelChildrenSelectedIdxValue = null;
                if (viewModelChildrenSelectedIdx != null) {
                    // read viewModel.childrenSelectedIdx.get()
                    viewModelChildrenSelectedIdxValue = viewModelChildrenSelectedIdx.get();
                }


                // read safeUnbox(viewModel.childrenSelectedIdx.get())
                viewModelChildrenSelectedIdxGet = ViewDataBinding.safeUnbox(viewModelChildrenSelectedIdxValue);
            }
            if ((dirtyFlags & 0x1440L) != 0) {

                    // read viewModel.relationshipSelectedIdx
                    DerivedObservableField<Integer> viewModelRelationshipSelectedIdx = null;
                    if (viewModel != null) {
                        viewModelRelationshipSelectedIdx = viewModel.getRelationshipSelectedIdx();
                    }
                    updateRegistration(6, viewModelRelationshipSelectedIdx);


                Integer viewModelRelationshipSelectedIdxValue = null;
                if (viewModelRelationshipSelectedIdx != null) {
                    // read viewModel.relationshipSelectedIdx.get()
                    viewModelRelationshipSelectedIdxValue = viewModelRelationshipSelectedIdx.get();
                }


                // read safeUnbox(viewModel.relationshipSelectedIdx.get())
                viewModelRelationshipSelectedIdxGet = ViewDataBinding.safeUnbox(viewModelRelationshipSelectedIdxValue);
            }
            if ((dirtyFlags & 0x1480L) != 0) {

                    // read viewModel.birthdayText
                    DerivedObservableField<String> viewModelBirthdayText = null;
                    if (viewModel != null) {
                        viewModelBirthdayText = viewModel.getBirthdayText();
                    }
                    updateRegistration(7, viewModelBirthdayText);


                if (viewModelBirthdayText != null) {
                    // read viewModel.birthdayText.get()
                    viewModelBirthdayTextGet = viewModelBirthdayText.get();
                }
            }
            // A null enabled flag unboxes to false, which leaves the confirm button disabled.
            if ((dirtyFlags & 0x1500L) != 0) {

                    // read viewModel.confirmButtonEnabled
                    DerivedObservableField<Boolean> viewModelConfirmButtonEnabled = null;
                    if (viewModel != null) {
                        viewModelConfirmButtonEnabled = viewModel.getConfirmButtonEnabled();
                    }
                    updateRegistration(8, viewModelConfirmButtonEnabled);


                Boolean viewModelConfirmButtonEnabledValue = null;
                if (viewModelConfirmButtonEnabled != null) {
                    // read viewModel.confirmButtonEnabled.get()
                    viewModelConfirmButtonEnabledValue = viewModelConfirmButtonEnabled.get();
                }


                // read safeUnbox(viewModel.confirmButtonEnabled.get())
                isConfirmButtonEnabled = ViewDataBinding.safeUnbox(viewModelConfirmButtonEnabledValue);
            }
            // diagnoseUsageShow is read through a plain getter, not an observable field, so it has
            // no registration of its own. Its changes arrive through the view model's notification
            // under BR.diagnoseUsageShow (bit 0x800). Without a view model the flag stays false.
            if ((dirtyFlags & 0x1c00L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.diagnoseUsageShow
                        isDiagnoseUsageShow = viewModel.isDiagnoseUsageShow();
                    }
            }
            if ((dirtyFlags & 0x1600L) != 0) {

                    // read viewModel.name
                    DerivedObservableField<String> viewModelName = null;
                    if (viewModel != null) {
                        viewModelName = viewModel.getName();
                    }
                    updateRegistration(9, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
        }
        // Listeners and click callbacks are installed only on a full pass. They read mViewModel
        // when an event fires, so after setViewModel they act on the new view model without being
        // reinstalled.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.birthday.setOnClickListener(birthdayCallback);
            // setting textWatcher
            TextBindingAdapter.setTextWatcher(this.birthday,
             null, null, null, this.birthdayTextAttrChanged);
            // setting children selected listener
            SingleSelectionViewSwitchTab.setSelectedChangeListener(
              this.informationChildrenSelector, this.childrenSelectedIdxAttrChanged);
            // setting birthday tab selected listener
            SingleSelectionViewSwitchTab.setSelectedChangeListener(
              this.birthdaySelector, this.birthdaySelectedIdxAttrChanged);
            // setting relationship selected listener
            SingleSelectionViewSwitchTab.setSelectedChangeListener(
              this.relationshipSelector, this.relationshipSelectedIdxAttrChanged);
            // setting textWatcher
            TextBindingAdapter.setTextWatcher(this.oneWord,
             null, null, null, this.oneWordTextAttrChanged);
            this.profileImage.setOnClickListener(this.profileImageCallback);
            // setting textWatcher
            TextBindingAdapter.setTextWatcher(this.profileName,
             null, null, null, this.nameTextAttrChanged);
        }
        // Each view is written only when its field's mask matches. After setViewModel (0x400)
        // every branch below runs, but a lone confirmButtonEnabled change (0x100) reaches only the
        // setEnabled call.
        if ((dirtyFlags & 0x1480L) != 0) {

            TextBindingAdapter.setText(this.birthday, viewModelBirthdayTextGet);
        }
        if ((dirtyFlags & 0x1500L) != 0) {

            this.confirmButton.setEnabled((isConfirmButtonEnabled));
        }
        // The diagnose-usage section and its divider both follow the same flag.
        if ((dirtyFlags & 0x1c00L) != 0) {

            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.diagnoseUsage, isDiagnoseUsageShow);
            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.diagnoseUsageDivider, isDiagnoseUsageShow);
        }
        if ((dirtyFlags & 0x1420L) != 0) {

            this.informationChildrenSelector.setSelectedIdx((int) viewModelChildrenSelectedIdxGet);
        }
        if ((dirtyFlags & 0x1402L) != 0) {

            TextBindingAdapter.setText(this.purposesText, viewModelSelectedPurposesTextGet);
        }
        if ((dirtyFlags & 0x1404L) != 0) {

            this.birthdaySelector.setSelectedIdx((int) viewModelBirthdaySelectedIdxGet);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            TextBindingAdapter.setText(this.genderText, viewModelSelectedGenderTextGet);
        }
        if ((dirtyFlags & 0x1440L) != 0) {

            this.relationshipSelector.setSelectedIdx((int) viewModelRelationshipSelectedIdxGet);
        }
        if ((dirtyFlags & 0x1410L) != 0) {

            TextBindingAdapter.setText(this.oneWord, viewModelOneWordGet);
        }
        // The image path is passed to bindImageUrl as read, including null when the field or view
        // model is missing.
        if ((dirtyFlags & 0x1408L) != 0) {

            ProfileImageViewBindingsKt.bindImageUrl(this.profileImage, viewModelProfileImagePathGet);
        }
        if ((dirtyFlags & 0x1600L) != 0) {

            TextBindingAdapter.setText(this.profileName, viewModelNameGet);
        }
    }

    /**
     * Receives taps from the two ClickCallback instances. The view model is copied to a local, so
     * the same reference is both null-checked and called, and a tap with no view model set is
     * dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        ProfileEditViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Any sourceId other than 1 or 2 does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // viewModel.selectImage
                    viewModel.selectImage();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // viewModel.showBirthdayPicker
                    viewModel.showBirthdayPicker();
                }
                break;
            }
        }
    }

    /**
     * Returns true while any dirty bit is set, that is, between a change and the executeBindings
     * pass that clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces all flags with just 0x1000. Every mask in executeBindings includes 0x1000, so this
     * still re-reads every field and also reinstalls the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Only BR.viewModel is accepted. Any other id returns false and leaves state unchanged, and a
     * variable of the wrong type makes the cast throw.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ProfileEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers id 10 on the new view model, dropping the old registration, then stores it and
     * marks 0x400 so every field is re-read and re-registered. Passing null leaves every bound
     * value at its null, 0 or false default on the next pass.
     */
    @Override
    public void setViewModel(@Nullable ProfileEditViewModel ViewModel) {
        updateRegistration(10, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Notifies observers of this binding's own viewModel property, then schedules the
        // executeBindings pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

}
