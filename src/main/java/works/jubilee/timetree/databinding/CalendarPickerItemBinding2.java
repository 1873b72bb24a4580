/*
 * Binds one calendar picker row: the CalendarListItemView root and an AppCompatRadioButton get a
 * CalendarPickerItemViewModel's calendar, users and selected state, and a click on the row goes
 * back to that view model. Setting the view model or invalidating raises bits in mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits under the object's lock and
 * does only the work they call for. Bit 0x1 marks a new view model and 0x2 a full refresh, and
 * only 0x2 also reattaches the click listener.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import works.jubilee.timetree.AttrIds;

/**
 * Implementing ClickListener lets the shared ClickCallback route row clicks back into
 * _internalCallbackOnClick with their source id.
 */
public class CalendarPickerItemBinding2 extends CalendarPickerItemBinding implements works.jubilee.timetree.generated.callback.ClickCallback.ClickListener {

    /**
     * No included layouts and no id lookups, so mapBindings finds both views only through their
     * binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final works.jubilee.timetree.ui.common.CalendarListItemView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatRadioButton mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback2;

    public CalendarPickerItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the row root, index 1 the radio button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CalendarPickerItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is observed and onFieldChange never has a change to
        // handle.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (works.jubilee.timetree.ui.common.CalendarListItemView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatRadioButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new works.jubilee.timetree.generated.callback.ClickCallback(this, 1);
        // Forces the first executeBindings to run every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: the full-refresh bit 0x2 replaces any pending bits,
                // and because it lies inside the 0x3 mask the data is re-read as well.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is taken; any other id returns false so the caller knows this
        // layout does not use it.
        if (AttrIds.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.calendarpicker.CalendarPickerViewModel.CalendarPickerItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.calendarpicker.CalendarPickerViewModel.CalendarPickerItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs so that a pending full refresh is kept alongside the new view model bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(AttrIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while binding sets
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        works.jubilee.timetree.ui.calendarpicker.CalendarPickerViewModel.CalendarPickerItemViewModel viewModel = mViewModel;
        java.util.List<works.jubilee.timetree.db.CalendarUser> viewModelUsers = null;
        boolean viewModelSelected = false;
        works.jubilee.timetree.db.OvenCalendar viewModelCalendar = null;

        // Example: after only setViewModel, dirtyFlags is 0x1; 0x1 & 0x3 is nonzero so the data is
        // read, but 0x1 & 0x2 is zero so the listener is left alone.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model the defaults (null calendar, null users, false) are still
                // pushed into the views below.
                if (viewModel != null) {
                    // read viewModel.users
                    viewModelUsers = viewModel.getUsers();
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelected();
                    // read viewModel.calendar
                    viewModelCalendar = viewModel.getCalendar();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            works.jubilee.timetree.ui.common.CalendarListItemBindingsKt.bindCalendar(this.mboundView0, viewModelCalendar);
            works.jubilee.timetree.ui.common.CalendarListItemBindingsKt.bindUsers(this.mboundView0, viewModelUsers);
            bindingadapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelSelected);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        works.jubilee.timetree.ui.calendarpicker.CalendarPickerViewModel.CalendarPickerItemViewModel viewModel = mViewModel;
        // A click that arrives while no view model is set does nothing.
        if (viewModel != null) {
            viewModel.onItemClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
