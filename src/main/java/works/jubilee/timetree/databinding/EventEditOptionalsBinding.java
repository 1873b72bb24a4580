/*
 * Drives the seven optional-item chips of the event edit screen from an EventEditViewModel. Each
 * chip's visibility follows one boolean observable field, and every chip icon is tinted with the
 * accent-color field. setViewModel stores the model and sets bit 8. A change in any of the eight
 * registered fields makes onFieldChange set that field's bit 0 to 7, and invalidateAll sets bit 9.
 * executeBindings takes and clears the bits under the lock. It then re-reads and re-registers only
 * the dirty fields and updates only the chips those fields control.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.BR;

public class EventEditOptionalsBinding extends BaseEventEditChipsBinding  {

    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both tables are null, so every view is found through its layout tag rather than by id.
     */
    private static final  android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.google.android.material.chip.ChipGroup mboundView0;

    public EventEditOptionalsBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the ChipGroup root at 0 and the seven chips at 1 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EventEditOptionalsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight local fields: the eight observable fields registered in executeBindings at indices
        // 0 to 7. Chip slots are passed in the order 7, 6, 2, 3, 5, 1, 4, so each cast must stay
        // tied to its position.
        super(bindingComponent, root, 8
            , (com.google.android.material.chip.Chip) bindings[7]
            , (com.google.android.material.chip.Chip) bindings[6]
            , (com.google.android.material.chip.Chip) bindings[2]
            , (com.google.android.material.chip.Chip) bindings[3]
            , (com.google.android.material.chip.Chip) bindings[5]
            , (com.google.android.material.chip.Chip) bindings[1]
            , (com.google.android.material.chip.Chip) bindings[4]
            );
        this.mboundView0 = (com.google.android.material.chip.ChipGroup) bindings[0];
        this.mboundView0.setTag(null);
        // Each chip carried a binding tag for mapBindings. The tags are cleared once the views are
        // found.
        this.optionalAttachmentButton.setTag(null);
        this.optionalCheckListButton.setTag(null);
        this.optionalDayCountButton.setTag(null);
        this.optionalLocationButton.setTag(null);
        this.optionalNoteButton.setTag(null);
        this.optionalRruleButton.setTag(null);
        this.optionalUrlButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 9. Every mask in executeBindings includes 0x200, so this one bit
                // forces every read and every view update; for example, 0x200 & 0x302 is non-zero.
                mDirtyFlags = 0x200L;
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
        // viewModel is the only variable this layout accepts. Any other id is reported as not set.
        if (BR.viewModel == variableId) {
            // A value of another type fails with a ClassCastException at this cast.
            setViewModel((works.jubilee.timetree.ui.eventedit.EventEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.eventedit.EventEditViewModel ViewModel) {
        // Only the flag update is done under the lock. executeBindings copies this field once per
        // pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 8 is part of every mask, so a new model, or null, makes the next pass re-read
            // all eight fields and move every registration to the new model's fields.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings rather than running it immediately.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration: 0 accent color, 1 URL, 2 day
        // count, 3 check list, 4 location, 5 file attachment, 6 note, 7 recurrence rule.
        switch (localFieldId) {
            case 0 :
                return onAccentColorChanged((works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onAddUrlVisibleChanged((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onAddDayCountVisibleChanged((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onAddCheckListVisibleChanged((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onAddLocationVisibleChanged((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onAddFileAttachmentVisibleChanged((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onAddNoteVisibleChanged((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onAddRruleVisibleChanged((works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean>) object, fieldId);
        }
        // An unknown index returns false, so no rebind is requested.
        return false;
    }
    private boolean onAccentColorChanged(works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer> accentColor, int fieldId) {
        // Only a whole-object change (BR._all) counts. Any other field id returns false and leaves
        // the flags unchanged. Returning true makes the base class request a rebind.
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern, with bit 0x2 covering the URL chip.
     */
    private boolean onAddUrlVisibleChanged(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> addUrlVisible, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onAddDayCountVisibleChanged(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> addDayCountVisible, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onAddCheckListVisibleChanged(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> addCheckListVisible, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onAddLocationVisibleChanged(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> addLocationVisible, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * The file-attachment field, bit 0x20, controls the chip named optionalAttachmentButton.
     */
    private boolean onAddFileAttachmentVisibleChanged(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> addFileAttachmentVisible, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onAddNoteVisibleChanged(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> addNoteVisible, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * The recurrence-rule field, bit 0x80, controls optionalRruleButton.
     */
    private boolean onAddRruleVisibleChanged(works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> addRruleVisible, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock means a change arriving mid-pass sets fresh
        // bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean addUrlVisibleGet = null;
        works.jubilee.timetree.util.DerivedObservableField<java.lang.Integer> viewModelAccentColor = null;
        works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> viewModelIsAddUrlVisible = null;
        java.lang.Boolean addDayCountVisibleGet = null;
        java.lang.Boolean addCheckListVisibleGet = null;
        works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> viewModelIsAddLocationVisible = null;
        works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> viewModelIsAddDayCountVisible = null;
        java.lang.Integer viewModelAccentColorGet = null;
        int accentColorValue = 0;
        // One read of the model for the whole pass, so a concurrent setViewModel cannot mix two
        // models within one pass.
        works.jubilee.timetree.ui.eventedit.EventEditViewModel viewModel = mViewModel;
        works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> viewModelIsAddCheckListVisible = null;
        works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> viewModelIsAddFileAttachmentVisible = null;
        java.lang.Boolean addLocationVisibleGet = null;
        works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> viewModelIsAddNoteVisible = null;
        java.lang.Boolean addFileAttachmentVisibleGet = null;
        works.jubilee.timetree.util.DerivedObservableField<java.lang.Boolean> viewModelIsAddRruleVisible = null;
        java.lang.Boolean addNoteVisibleGet = null;
        java.lang.Boolean addRruleVisibleGet = null;

        // 0x3ff covers all ten bits, so any dirty state enters the read phase.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x301 is accent bit 0, model bit 8 and invalidate bit 9. After setViewModel only
            // 0x100 is set, and 0x100 & 0x301 = 0x100, so the accent field is re-read.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.accentColor
                        viewModelAccentColor = viewModel.getAccentColor();
                    }
                // Registering index 0 replaces the previous accent field. A null value only drops
                // the old listener, so a missing model observes nothing.
                updateRegistration(0, viewModelAccentColor);


                    if (viewModelAccentColor != null) {
                        // read viewModel.accentColor.get()
                        viewModelAccentColorGet = viewModelAccentColor.get();
                    }
                    // a missing color falls back to 0
                    if (viewModelAccentColorGet != null) {
                        accentColorValue = viewModelAccentColorGet;
                    }
            }
            // 0x302 adds URL bit 1 to the model and invalidate bits.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addUrlVisible
                        viewModelIsAddUrlVisible = viewModel.isAddUrlVisible();
                    }
                updateRegistration(1, viewModelIsAddUrlVisible);


                    // With no model or no field, addUrlVisibleGet stays null and is passed to
                    // visibleOrGone unchanged.
                    if (viewModelIsAddUrlVisible != null) {
                        // read viewModel.addUrlVisible.get()
                        addUrlVisibleGet = viewModelIsAddUrlVisible.get();
                    }
            }
            // The same read, register and get sequence repeats for bits 2 to 7, each with mask
            // 0x300 plus its own bit.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addDayCountVisible
                        viewModelIsAddDayCountVisible = viewModel.isAddDayCountVisible();
                    }
                updateRegistration(2, viewModelIsAddDayCountVisible);


                    if (viewModelIsAddDayCountVisible != null) {
                        // read viewModel.addDayCountVisible.get()
                        addDayCountVisibleGet = viewModelIsAddDayCountVisible.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addCheckListVisible
                        viewModelIsAddCheckListVisible = viewModel.isAddCheckListVisible();
                    }
                updateRegistration(3, viewModelIsAddCheckListVisible);


                    if (viewModelIsAddCheckListVisible != null) {
                        // read viewModel.addCheckListVisible.get()
                        addCheckListVisibleGet = viewModelIsAddCheckListVisible.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addLocationVisible
                        viewModelIsAddLocationVisible = viewModel.isAddLocationVisible();
                    }
                updateRegistration(4, viewModelIsAddLocationVisible);


                    if (viewModelIsAddLocationVisible != null) {
                        // read viewModel.addLocationVisible.get()
                        addLocationVisibleGet = viewModelIsAddLocationVisible.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addFileAttachmentVisible
                        viewModelIsAddFileAttachmentVisible = viewModel.isAddFileAttachmentVisible();
                    }
                updateRegistration(5, viewModelIsAddFileAttachmentVisible);


                    if (viewModelIsAddFileAttachmentVisible != null) {
                        // read viewModel.addFileAttachmentVisible.get()
                        addFileAttachmentVisibleGet = viewModelIsAddFileAttachmentVisible.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addNoteVisible
                        viewModelIsAddNoteVisible = viewModel.isAddNoteVisible();
                    }
                updateRegistration(6, viewModelIsAddNoteVisible);


                    if (viewModelIsAddNoteVisible != null) {
                        // read viewModel.addNoteVisible.get()
                        addNoteVisibleGet = viewModelIsAddNoteVisible.get();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addRruleVisible
                        viewModelIsAddRruleVisible = viewModel.isAddRruleVisible();
                    }
                updateRegistration(7, viewModelIsAddRruleVisible);


                    if (viewModelIsAddRruleVisible != null) {
                        // read viewModel.addRruleVisible.get()
                        addRruleVisibleGet = viewModelIsAddRruleVisible.get();
                    }
            }
        }
        // Runs under the same 0x301 mask as the accent read, so the tint is only rewritten when
        // accentColorValue was recomputed. Each of the seven chips gets a ColorStateList built
        // from the same value.
        if ((dirtyFlags & 0x301L) != 0) {

            this.optionalAttachmentButton.setChipIconTint(colorutils.ColorStateListUtils.convertColorToColorStateList(accentColorValue));
            this.optionalCheckListButton.setChipIconTint(colorutils.ColorStateListUtils.convertColorToColorStateList(accentColorValue));
            this.optionalDayCountButton.setChipIconTint(colorutils.ColorStateListUtils.convertColorToColorStateList(accentColorValue));
            this.optionalLocationButton.setChipIconTint(colorutils.ColorStateListUtils.convertColorToColorStateList(accentColorValue));
            this.optionalNoteButton.setChipIconTint(colorutils.ColorStateListUtils.convertColorToColorStateList(accentColorValue));
            this.optionalRruleButton.setChipIconTint(colorutils.ColorStateListUtils.convertColorToColorStateList(accentColorValue));
            this.optionalUrlButton.setChipIconTint(colorutils.ColorStateListUtils.convertColorToColorStateList(accentColorValue));
        }
        // Each visibility update uses the same mask as its read, so a chip is touched only when
        // its own field, the model or invalidateAll changed. Otherwise its Boolean local would
        // still be null.
        if ((dirtyFlags & 0x320L) != 0) {

            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.optionalAttachmentButton, addFileAttachmentVisibleGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.optionalCheckListButton, addCheckListVisibleGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.optionalDayCountButton, addDayCountVisibleGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.optionalLocationButton, addLocationVisibleGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.optionalNoteButton, addNoteVisibleGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.optionalRruleButton, addRruleVisibleGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // The URL chip uses bit 0x2, the same as its read at the top of the pass.
            works.jubilee.timetree.core.ui.util.ViewBindingsKt.visibleOrGone(this.optionalUrlButton, addUrlVisibleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accentColor
        flag 1 (0x2L): addUrlVisible
        flag 2 (0x4L): addDayCountVisible
        flag 3 (0x8L): addCheckListVisible
        flag 4 (0x10L): addLocationVisible
        flag 5 (0x20L): addFileAttachmentVisible
        flag 6 (0x40L): addNoteVisible
        flag 7 (0x80L): addRruleVisible
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
