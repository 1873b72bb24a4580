/*
 * Drives a single Material Chip from a DayCountItemViewModel and writes the chip's checked state
 * back into that view model. setViewModel and the LiveData change callbacks set bits in
 * mDirtyFlags. executeBindings takes a snapshot of those bits and clears them, re-reads only the
 * properties whose masks are hit, and renews the three LiveData registrations. It then pushes
 * text, text colour, checked state and background colour to the chip. The inverse checked listener
 * is attached in any pass that carries the 0x10 bit set by invalidateAll.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class EventEditChipBinding extends ViewDayCountKindItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The chip is the layout's root and only view, taken from slot 0 of the mapped bindings.
     */
    @NonNull
    private final com.google.android.material.chip.Chip mboundView0;
    /**
     * Runs when the chip's checked state changes through CompoundButtonBindingAdapter. If the view
     * model or its isSelected LiveData is null, the new state is not stored anywhere.
     */
    private androidx.databinding.InverseBindingListener mboundView0androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isSelected: writes the chip's checked state back
            boolean isChecked = mboundView0.isChecked();
            works.jubilee.timetree.ui.eventedit.DayCountDialogFragment.DayCountItemViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsSelected = viewModel.isSelected();
                if (viewModelIsSelected != null) {
                    viewModelIsSelected.setValue(isChecked);
                }
            }
        }
    };

    public EventEditChipBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, because sViewsWithIds is null and the chip root is the only tagged view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private EventEditChipBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData fields: text colour, isSelected and background
        // colour, in local field ids 0, 1 and 2.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (com.google.android.material.chip.Chip) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x10, the bit tied to no property. Every read mask in
                // executeBindings includes 0x10, so a full invalidation re-reads every property
                // and reattaches the checked listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable id is accepted. Any other id leaves state unchanged and
        // returns false, telling the caller the variable was not set.
        if (works.jubilee.timetree.AttrIds.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.eventedit.DayCountDialogFragment.DayCountItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.eventedit.DayCountDialogFragment.DayCountItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of masks 0x18, 0x19, 0x1a and 0x1c, so a new view model re-reads all
            // four properties but does not reattach the listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(works.jubilee.timetree.AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings. An
        // unknown slot returns false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelIsSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelBackgroundColor((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTextColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelTextColor, int fieldId) {
        // Only a change reported as AttrIds._all marks bit 0x1. That limits the next pass to the
        // text-colour mask 0x19.
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsSelected, int fieldId) {
        // Bit 0x2 hits only mask 0x1a, so a new isSelected value updates just the chip's checked
        // state.
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackgroundColor(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelBackgroundColor, int fieldId) {
        // Bit 0x4 hits only mask 0x1c, so only the background colour is re-read and reapplied.
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and is picked up by a later rebind, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start at false, 0 or null and keep those values when the view model or one
        // of its LiveData objects is null.
        boolean viewModelGetIsSelectedGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsSelected = null;
        int viewModelGetTextColorGetValueInt0 = 0;
        int viewModelGetText1 = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelGetTextColor1 = null;
        java.lang.Integer viewModelGetTextColorGetValue1 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelGetBackgroundColor1 = null;
        int viewModelGetBackgroundColorGetValueInt = 0;
        java.lang.Integer viewModelGetBackgroundColorGetValue = null;
        java.lang.Boolean viewModelIsSelectedValue = null;
        works.jubilee.timetree.ui.eventedit.DayCountDialogFragment.DayCountItemViewModel viewModel = mViewModel;

        // 0x1f is the union of all five bits, and inside it each property block runs only if its
        // own mask is hit. For example, after only isSelected changes, dirtyFlags is 0x2: 0x2 &
        // 0x1a is nonzero, while 0x18, 0x19 and 0x1c each give 0, so only the isSelected block
        // runs.
        if ((dirtyFlags & 0x1fL) != 0) {


            // text is a plain int, not LiveData, so it is re-read only for a new view model (0x8)
            // or a full invalidation (0x10).
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelGetText1 = viewModel.getText();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.textColor
                        viewModelGetTextColor1 = viewModel.getTextColor();
                    }
                    // Registering a null LiveData drops the observer on the previous one, so slot
                    // 0 follows the current view model's text colour.
                    updateLiveDataRegistration(0, viewModelGetTextColor1);


                    // A missing colour value unboxes to 0 through safeUnbox instead of throwing.
                    if (viewModelGetTextColor1 != null) {
                        // read viewModel.textColor.getValue()
                        viewModelGetTextColorGetValue1 = viewModelGetTextColor1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.textColor.getValue())
                    viewModelGetTextColorGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetTextColorGetValue1);
            }
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.isSelected
                        viewModelIsSelected = viewModel.isSelected();
                    }
                    // Slot 1 matches the isSelected case in onFieldChange. Renewing the
                    // registration stops the chip from reacting to an old view model's LiveData.
                    updateLiveDataRegistration(1, viewModelIsSelected);




                    // A null isSelected value unboxes to false, so the chip is shown unchecked.
                    if (viewModelIsSelected != null) {
                        // read viewModel.isSelected().getValue()
                        viewModelIsSelectedValue = viewModelIsSelected.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSelected().getValue())
                    viewModelGetIsSelectedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSelectedValue);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backgroundColor
                        viewModelGetBackgroundColor1 = viewModel.getBackgroundColor();
                    }
                    // Slot 2 routes background colour changes to bit 0x4 through onFieldChange.
                    updateLiveDataRegistration(2, viewModelGetBackgroundColor1);


                    // A missing background colour becomes 0 after safeUnbox.
                    if (viewModelGetBackgroundColor1 != null) {
                        // read viewModel.backgroundColor.getValue()
                        viewModelGetBackgroundColorGetValue = viewModelGetBackgroundColor1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.backgroundColor.getValue())
                    viewModelGetBackgroundColorGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetBackgroundColorGetValue);
            }
        }
        // The view writes use the same masks as the reads, so each setter only receives a value
        // that was read in this pass.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView0, viewModelGetIsSelectedGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView0.setText(viewModelGetText1);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView0.setTextColor(viewModelGetTextColorGetValueInt0);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            works.jubilee.timetree.ui.eventedit.ChipBindingsKt.bindChipBackgroundColor(this.mboundView0, viewModelGetBackgroundColorGetValueInt);
        }
        // Only a full invalidation attaches the inverse listener, together with a null plain
        // OnCheckedChangeListener, so setViewModel alone never re-adds it.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView0, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView0androidCheckedAttrChanged);
        }
    }
    /**
     * Starts with all bits set, and the constructor's invalidateAll then narrows it to 0x10. Each
     * bit follows the flag mapping below.
     */
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.textColor
        flag 1 (0x2L): viewModel.isSelected
        flag 2 (0x4L): viewModel.backgroundColor
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
