/*
 * Binds one color-picker list row: a frame whose click goes to the adapter, an oval that shows the
 * item's color, and an icon that is visible only while the item is selected. Setting the adapter
 * or the view model, or a change to the view model's observable selected flag or color, ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under
 * the object's lock, re-registers on the observables it reads, and writes only the views whose
 * bits are set. A click reads the current adapter and view model at the moment it happens.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import android.view.View;

public class ViewColorPickerListItemBindingImpl extends works.jubilee.timetree.databinding.ViewColorPickerListItemBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts and no views looked up by id; all three views are located
     * through their layout tags.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout mboundView0;
    private final works.jubilee.timetree.ui.norrotia.OvalColorView mboundView1;
    private final works.jubilee.timetree.ui.common.IconTextView mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback10;

    /**
     * Maps the inflated tree into a three-slot array (frame, oval, icon) and hands it to the
     * private constructor.
     */
    public ViewColorPickerListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewColorPickerListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: slot 0 watches viewModel.selected and slot 1 watches
        // viewModel.color, matching the updateRegistration calls and onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag each view was located by, so the view no longer carries it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (works.jubilee.timetree.ui.norrotia.OvalColorView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (works.jubilee.timetree.ui.common.IconTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        // By this point the field initializer has set mDirtyFlags to all ones; invalidateAll
        // narrows it to bit 0x10, which every mask in executeBindings contains, so the first pass
        // attaches the listener and reads both selected and color.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x10 on its own already drives every view
                // write.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits from observable changes that are not
            // yet bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 31 and 41 are the binding ids for adapter and viewModel; any other id returns false to
        // report that the variable is not used here.
        if (31 == variableId) {
            setAdapter((works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragment.ColorPickerListAdapter) variable);
        }
        else if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.common.ColorPickerItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragment.ColorPickerListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x4 is in none of the masks in executeBindings, so a new adapter rebinds no
            // view; the click path reads mAdapter directly instead.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setViewModel(works.jubilee.timetree.ui.common.ColorPickerItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of masks 0x19 and 0x1a, so a new view model rereads both selected
            // and color and moves both registrations onto its observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelected((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelColor((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableBoolean object, int fieldId) {
        // Only fieldId 0 marks the value dirty; any other field id returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColor(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and then zeroing the flags inside the lock means a change that arrives during
        // the view writes sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelSelectedViewGONEViewVISIBLE = 0;
        boolean viewModelSelectedGet = false;
        works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragment.ColorPickerListAdapter adapter = mAdapter;
        androidx.databinding.ObservableBoolean viewModelSelected = null;
        androidx.databinding.ObservableInt viewModelColor = null;
        int colorGet = 0;
        works.jubilee.timetree.ui.common.ColorPickerItemViewModel viewModel = mViewModel;

        // 0x1b is 0x1|0x2|0x8|0x10: selected, color, view model or full invalidation. The adapter
        // bit 0x4 is left out.
        if ((dirtyFlags & 0x1bL) != 0) {


            // Example: toggling selected sets 0x1, and 0x1 & 0x19 is nonzero, so visibility is
            // recomputed, while color (mask 0x1a) is skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selected
                        viewModelSelected = viewModel.selected;
                    }
                    // Registering even with null detaches slot 0 from the observable of any
                    // previous view model.
                    updateRegistration(0, viewModelSelected);


                    if (viewModelSelected != null) {
                        // read viewModel.selected.get()
                        viewModelSelectedGet = viewModelSelected.get();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelSelectedGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read viewModel.selected.get() ? View.VISIBLE : View.GONE
                    viewModelSelectedViewGONEViewVISIBLE = ((viewModelSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.color
                        viewModelColor = viewModel.color;
                    }
                    updateRegistration(1, viewModelColor);


                    // With a null view model or a null color field, the color passed on is 0.
                    if (viewModelColor != null) {
                        // read viewModel.color.get()
                        colorGet = viewModelColor.get();
                    }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Only full invalidation reattaches it; the listener object never changes, so other
            // rebinds skip this step.
            this.mboundView0.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Calls the static setter on OvalColorView with the view and the int color.
            works.jubilee.timetree.ui.norrotia.OvalColorView.setColor(this.mboundView1, colorGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView2.setVisibility(viewModelSelectedViewGONEViewVISIBLE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // adapter
        works.jubilee.timetree.ui.common.ColorPickerModalSheetDialogFragment.ColorPickerListAdapter adapter = mAdapter;
        // adapter != null
        boolean adapterJavaLangObjectNull = false;
        // viewModel
        works.jubilee.timetree.ui.common.ColorPickerItemViewModel viewModel = mViewModel;



        // A click before an adapter is set does nothing; the view model is passed as it is and may
        // be null.
        adapterJavaLangObjectNull = (adapter) != (null);
        if (adapterJavaLangObjectNull) {


                adapter.onItemClicked(viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selected
        flag 1 (0x2L): viewModel.color
        flag 2 (0x4L): adapter
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.selected.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.selected.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
