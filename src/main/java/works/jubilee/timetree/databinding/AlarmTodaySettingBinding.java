/*
 * Binds a `TodayPushViewModel` to the switches, texts and enabled state of the today-push settings
 * layout. Each `LiveData` the view model exposes is observed in a numbered local slot from 0 to 4,
 * and a change in slot n sets dirty bit 1 shifted left by n. Bit 0x20 marks a new view model and
 * bit 0x40 means invalidate all. `executeBindings` takes and clears all bits at once, re-reads
 * only the sources whose bits are set, and pushes those values to the views. The same
 * `isTodayPushEnabled` `LiveData` is observed in two slots: slot 1 drives the main switch's
 * checked state and slot 2 drives the enabled state of the dependent rows.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.switchmaterial.SwitchMaterial;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.globalsetting.TodayPushViewModel;

public class AlarmTodaySettingBinding extends TodayAlarmSettingsDialogBinding {

    /**
     * The layout includes no other binding layouts, so there is nothing to map here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views at binding indices 11 to 14 have IDs but no expressions and are located through this
     * map; the root at index 0 and the expression views at 1 to 10 are found by their layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 11);
        sViewsWithIds.put(R.id.alarm_today_container, 12);
        sViewsWithIds.put(R.id.alarm_today_text, 13);
        sViewsWithIds.put(R.id.alarm_today_time_icon, 14);
    }
    /**
     * The root `LinearLayout`, taken from index 0 of the bindings array.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public AlarmTodaySettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, covering indices 0 through 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AlarmTodaySettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed `LiveData` slots, matching slots 0 to 4 used in
        // `onFieldChange` and `updateLiveDataRegistration`. The casts must follow the superclass
        // constructor's parameter order, which is why the array indices are not sequential.
        super(bindingComponent, root, 5
            , (SwitchMaterial) bindings[1]
            , (LinearLayout) bindings[12]
            , (SwitchMaterial) bindings[4]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (SwitchMaterial) bindings[7]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[13]
            , (LinearLayout) bindings[8]
            , (IconTextView) bindings[14]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            );
        // The layout tags only served to let `mapBindings` find these views, so they are cleared
        // once the references are held.
        this.alarmTodayCheck.setTag(null);
        this.alarmTodayNoEventCheck.setTag(null);
        this.alarmTodayNoEventContainer.setTag(null);
        this.alarmTodayNoEventText.setTag(null);
        this.alarmTodayOnlyAttendedCheck.setTag(null);
        this.alarmTodayOnlyAttendedContainer.setTag(null);
        this.alarmTodayOnlyAttendedText.setTag(null);
        this.alarmTodayTimeContainer.setTag(null);
        this.alarmTodayTimeSelected.setTag(null);
        this.alarmTodayTimeText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so the binding can later be found again from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every read mask in `executeBindings` includes 0x40, so this one bit makes every
                // block run. For example, 0x40 & 0x61 = 0x40, which is non-zero.
                mDirtyFlags = 0x40L;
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
        // Only `BR.viewModel` is accepted, and other IDs return false with nothing stored; a value
        // of the wrong type fails the cast with a `ClassCastException`.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TodayPushViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TodayPushViewModel viewModel) {
        // Bit 0x20 is in every read mask, so the next bind re-reads and re-registers every
        // `LiveData` from the new view model, dropping observers on the old one.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding's `viewModel` property, then schedules a rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // `localFieldId` is the slot number given to `updateLiveDataRegistration`. A return of
        // true means the change needs a rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onTodayPushDisplayTimeChanged((LiveData<String>) object, fieldId);
            case 1 :
                return onTodayPushEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onTodayPushEnabledForViewEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onTodayPushOnlyAttendedEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onTodayPushNoEventEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onTodayPushDisplayTimeChanged(LiveData<String> ViewModelTodayPushDisplayTime, int fieldId) {
        // Only a whole-object change notice (`BR._all`) sets bit 0x1; any other field ID is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTodayPushEnabledChanged(MutableLiveData<Boolean> ViewModelIsTodayPushEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * This slot watches the same `LiveData` as slot 1 but sets its own bit 0x4, so the enabled
     * state of the dependent rows is refreshed by its own mask.
     */
    private boolean onTodayPushEnabledForViewEnabledChanged(MutableLiveData<Boolean> ViewModelIsTodayPushEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTodayPushOnlyAttendedEnabledChanged(MutableLiveData<Boolean> ViewModelIsTodayPushOnlyAttendedEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTodayPushNoEventEnabledChanged(MutableLiveData<Boolean> ViewModelIsTodayPushNoEventEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so the whole pass uses one consistent instance even if
        // `setViewModel` runs meanwhile.
        TodayPushViewModel viewModel = mViewModel;
        String viewModelTodayPushDisplayTimeGet = null;
        boolean viewModelIsTodayPushEnabledValueUnbox = false;
        boolean viewModelIsTodayPushEnabledForViewEnabled1 = false;
        boolean viewModelIsTodayPushOnlyAttendedEnabled1 = false;
        boolean viewModelIsTodayPushNoEventEnabledValueUnbox = false;

        // 0x7f covers all seven bits; when none are set, no source is read and no view is touched.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x61 = display-time bit 0x1 | view-model bit 0x20 | invalidate bit 0x40.
                if ((dirtyFlags & 0x61L) != 0) {
                        LiveData<String> viewModelTodayPushDisplayTime = null;
                        if (viewModel != null) {
                            // read viewModel.getTodayPushDisplayTime()
                            viewModelTodayPushDisplayTime = viewModel.getTodayPushDisplayTime();
                        }
                        // Re-registers slot 0 on the current `LiveData`; when the view model is
                        // null, null is registered and the old observation in that slot is
                        // dropped.
                        updateLiveDataRegistration(0, viewModelTodayPushDisplayTime);


                        // With no view model or no `LiveData`, the text stays null.
                        if (viewModelTodayPushDisplayTime != null) {
                            // read viewModel.getTodayPushDisplayTime().getValue()
                            viewModelTodayPushDisplayTimeGet = viewModelTodayPushDisplayTime.getValue();
                        }
                }
                // The value is unboxed with `safeUnbox`, so a null view model, a null `LiveData`
                // or a null value all yield false and the switch shows unchecked.
                if ((dirtyFlags & 0x62L) != 0) {
                        LiveData<Boolean> viewModelIsTodayPushEnabledViewEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.isTodayPushEnabled()
                            viewModelIsTodayPushEnabledViewEnabled = viewModel.isTodayPushEnabled();
                        }
                        updateLiveDataRegistration(1, viewModelIsTodayPushEnabledViewEnabled);

                        // read viewModel.isTodayPushEnabled().getValue()
                        viewModelIsTodayPushEnabledValueUnbox = safeUnbox(viewModelIsTodayPushEnabledViewEnabled != null
                                ? viewModelIsTodayPushEnabledViewEnabled.getValue() : null);
                }
                // This block reads `isTodayPushEnabled` again, this time for slot 2 and mask 0x64;
                // its value controls the enabled state of the dependent rows.
                if ((dirtyFlags & 0x64L) != 0) {
                        LiveData<Boolean> viewModelIsTodayPushEnabledForViewEnabledViewEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.isTodayPushEnabled()
                            viewModelIsTodayPushEnabledForViewEnabledViewEnabled = viewModel.isTodayPushEnabled();
                        }
                        updateLiveDataRegistration(2, viewModelIsTodayPushEnabledForViewEnabledViewEnabled);

                        // read viewModel.isTodayPushEnabled().getValue()
                        viewModelIsTodayPushEnabledForViewEnabled1 = safeUnbox(viewModelIsTodayPushEnabledForViewEnabledViewEnabled != null
                                ? viewModelIsTodayPushEnabledForViewEnabledViewEnabled.getValue() : null);
                }
                // Mask 0x68 combines only-attended bit 0x8 with the view-model and invalidate
                // bits; a null value gives false.
                if ((dirtyFlags & 0x68L) != 0) {
                        LiveData<Boolean> viewModelIsTodayPushOnlyAttendedEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.isTodayPushOnlyAttendedEnabled()
                            viewModelIsTodayPushOnlyAttendedEnabled = viewModel.isTodayPushOnlyAttendedEnabled();
                        }
                        updateLiveDataRegistration(3, viewModelIsTodayPushOnlyAttendedEnabled);

                        // read viewModel.isTodayPushOnlyAttendedEnabled().getValue()
                        viewModelIsTodayPushOnlyAttendedEnabled1 = safeUnbox(viewModelIsTodayPushOnlyAttendedEnabled != null
                                ? viewModelIsTodayPushOnlyAttendedEnabled.getValue() : null);
                }
                // Mask 0x70 combines no-event bit 0x10 with the view-model and invalidate bits; a
                // null value gives false.
                if ((dirtyFlags & 0x70L) != 0) {
                        LiveData<Boolean> viewModelIsTodayPushNoEventEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.isTodayPushNoEventEnabled()
                            viewModelIsTodayPushNoEventEnabled = viewModel.isTodayPushNoEventEnabled();
                        }
                        updateLiveDataRegistration(4, viewModelIsTodayPushNoEventEnabled);

                        // read viewModel.isTodayPushNoEventEnabled().getValue()
                        viewModelIsTodayPushNoEventEnabledValueUnbox = safeUnbox(viewModelIsTodayPushNoEventEnabled != null
                                ? viewModelIsTodayPushNoEventEnabled.getValue() : null);
                }
        }

        // Each view update uses the same mask as its read. A view is written only when its value
        // was just computed, so the false or null defaults never overwrite a view whose source did
        // not change.
        if ((dirtyFlags & 0x62L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.alarmTodayCheck, viewModelIsTodayPushEnabledValueUnbox);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.alarmTodayNoEventCheck, viewModelIsTodayPushNoEventEnabledValueUnbox);
        }
        // When today push is off, the no-event, only-attended and time rows are all disabled; the
        // main switch `alarmTodayCheck` is not in this list, so it stays usable for turning push
        // back on.
        if ((dirtyFlags & 0x64L) != 0) {
            this.alarmTodayNoEventCheck.setEnabled(viewModelIsTodayPushEnabledForViewEnabled1);
            this.alarmTodayNoEventContainer.setEnabled(viewModelIsTodayPushEnabledForViewEnabled1);
            this.alarmTodayNoEventText.setEnabled(viewModelIsTodayPushEnabledForViewEnabled1);
            this.alarmTodayOnlyAttendedCheck.setEnabled(viewModelIsTodayPushEnabledForViewEnabled1);
            this.alarmTodayOnlyAttendedContainer.setEnabled(viewModelIsTodayPushEnabledForViewEnabled1);
            this.alarmTodayOnlyAttendedText.setEnabled(viewModelIsTodayPushEnabledForViewEnabled1);
            this.alarmTodayTimeContainer.setEnabled(viewModelIsTodayPushEnabledForViewEnabled1);
            this.alarmTodayTimeSelected.setEnabled(viewModelIsTodayPushEnabledForViewEnabled1);
            this.alarmTodayTimeText.setEnabled(viewModelIsTodayPushEnabledForViewEnabled1);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.alarmTodayOnlyAttendedCheck, viewModelIsTodayPushOnlyAttendedEnabled1);
        }
        // Sets the chosen-time text, which is null when there is no view model or no value.
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.alarmTodayTimeSelected, viewModelTodayPushDisplayTimeGet);
        }
    }
    /**
     * Starts with every bit set; the constructor's call to `invalidateAll` then replaces this with
     * 0x40.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.todayPushDisplayTime
        flag 1 (0x2L): viewModel.isTodayPushEnabled (checked state)
        flag 2 (0x4L): viewModel.isTodayPushEnabled (enabled state)
        flag 3 (0x8L): viewModel.isTodayPushOnlyAttendedEnabled
        flag 4 (0x10L): viewModel.isTodayPushNoEventEnabled
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidate all
    flag mapping end*/

}
