/*
 * Keeps one multiple-select image cell in sync with its ImageMultipleSelectItemViewModel and sends
 * cell clicks to the Adapter. Three observables from the view model are tracked: the select flag,
 * the selected index and the thumbnail path. Their changes come in through onFieldChange, and the
 * variable setters also set bits in mDirtyFlags. executeBindings then re-reads only the affected
 * observables, moves listener registrations to the current instances and updates the image, the
 * number text and the visibility of the number and overlay. The click listener is attached only on
 * a full rebind and reads the adapter and view model when the click happens.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewImageMultipleSelectListItemBindingImpl extends ViewImageMultipleSelectListItemBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // OnClickListener
    private final android.view.View.OnClickListener mCallback;

    /**
     * Bits 0x1, 0x2 and 0x4 mark the select, selectedIndex and thumbPath observables, 0x8 the
     * adapter, 0x10 the view model and 0x20 a full rebind. Every read and write happens under
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ViewImageMultipleSelectListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 is the size of the bindings array: index 0 is the root container, 1 the image, 2
        // the selected overlay and 3 the number text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewImageMultipleSelectListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves local field slots 0 to 2, which are the ids used by updateRegistration
        // and onFieldChange below.
        super(bindingComponent, root, 3
            , (works.jubilee.timetree.ui.common.OvenGlideImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (works.jubilee.timetree.ui.publicevent.SquareFrameLayout) bindings[0]
            , (android.view.View) bindings[2]
            );
        this.image.setTag(null);
        this.number.setTag(null);
        this.rootContainer.setTag(null);
        this.selected.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 matches every mask in executeBindings (0x31, 0x32, 0x34 and 0x20), so the
                // next pass refreshes all views and attaches the click listener.
                mDirtyFlags = 0x20L;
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // An id this layout does not declare returns false so the caller knows the variable was
        // not set.
        if (31 == variableId) {
            setAdapter((works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment.Adapter) variable);
        }
        else if (41 == variableId) {
            setViewModel((works.jubilee.timetree.ui.imageselect.ImageMultipleSelectItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x8 is left out of the 0x37 mask in executeBindings, so a new adapter changes no
            // view. It is only read in the click handler.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public void setViewModel(works.jubilee.timetree.ui.imageselect.ImageMultipleSelectItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 belongs to all three masks below, so a new view model re-reads all three
            // observables and moves each listener onto the new instances.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The id is the slot that was passed to updateRegistration, which tells which observable
        // changed. Returning true asks the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return markSelectDirty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return markSelectedIndexDirty((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return markThumbPathDirty((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean markSelectDirty(androidx.databinding.ObservableBoolean object, int fieldId) {
        // Only a BR._all notification, which an ObservableBoolean sends on set, marks the select
        // bit. Any other field id is ignored and returns false.
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean markSelectedIndexDirty(androidx.databinding.ObservableInt object, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean markThumbPathDirty(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == works.jubilee.timetree.BR._all) {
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
            // The flags are copied and cleared in one locked step, so an observable change during
            // the pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // adapter
        works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment.Adapter adapter = mAdapter;
        // viewModel
        works.jubilee.timetree.ui.imageselect.ImageMultipleSelectItemViewModel viewModel = mViewModel;
        // selectedIndex
        int selectedIndex = 0;
        // selectedIndexJavaLangStringValueOf
        java.lang.String selectedIndexJavaLangStringValueOf = null;
        // viewModel.isSelect().get() ? View.VISIBLE : View.GONE
        int viewModelisSelectViewVISIBLEGONE = 0;
        // viewModelisSelect
        androidx.databinding.ObservableBoolean viewModelisSelect = null;
        // viewModelSelectedIndex
        androidx.databinding.ObservableInt viewModelSelectedIndex = null;
        // viewModelThumbPath
        androidx.databinding.ObservableField<java.lang.String> viewModelThumbPath = null;
        // viewModelisSelectGet()
        boolean viewModelisSelectGet = false;
        // viewModelThumbPathGet()
        java.lang.String viewModelThumbPathGet = null;

        // 0x37 covers the three observables, the view model and a full rebind. It leaves out only
        // the adapter bit 0x8.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isSelect()
                    viewModelisSelect = viewModel.isSelect();
                }
                    // Called even when the value is null, so the listener on a previous view
                    // model's ObservableBoolean is dropped or moved. Without this, later changes
                    // would mark the wrong cell dirty.
                    updateRegistration(0, viewModelisSelect);


                if (viewModelisSelect != null) {
                    // read viewModel.isSelect().get()
                    viewModelisSelectGet = viewModelisSelect.get();
                }
                // The 0x80 and 0x40 bits set here exist only in this local copy and are never
                // written back to mDirtyFlags.
                if ((dirtyFlags & 0x31L) != 0) {
                    if(viewModelisSelectGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read viewModel.isSelect().get() ? View.VISIBLE : View.GONE
                    viewModelisSelectViewVISIBLEGONE = (viewModelisSelectGet) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSelectedIndex()
                    viewModelSelectedIndex = viewModel.getSelectedIndex();
                }
                    // Slot 1 follows the current ObservableInt, so a later set on it arrives as
                    // local field 1 and marks bit 0x2.
                    updateRegistration(1, viewModelSelectedIndex);
                if (viewModelSelectedIndex != null) {
                    // read viewModel.getSelectedIndex().get()
                    selectedIndex = viewModelSelectedIndex.get();
                }
                    // read String.valueOf(viewModel.getSelectedIndex().get())
                    selectedIndexJavaLangStringValueOf = java.lang.String.valueOf(selectedIndex);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getThumbPath()
                    viewModelThumbPath = viewModel.getThumbPath();
                }
                    // Registering slot 2 means a new path reported on this ObservableField marks
                    // bit 0x4, and the next pass reloads only the image.
                    updateRegistration(2, viewModelThumbPath);


                if (viewModelThumbPath != null) {
                    // read viewModel.getThumbPath().get()
                    viewModelThumbPathGet = viewModelThumbPath.get();
                }
            }
        }

        // 0x34 means thumbPath, view model or full rebind. For example, a change to the select
        // flag alone (0x1) does not reload the image.
        if ((dirtyFlags & 0x34L) != 0) {
            // api target 1

            works.jubilee.timetree.ui.common.OvenGlideImageView.setImageUrl(this.image, viewModelThumbPathGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.number, selectedIndexJavaLangStringValueOf);
        }
        // The number and the overlay share one visibility value, so they are always shown or
        // hidden together.
        if ((dirtyFlags & 0x31L) != 0) {
            // api target 1

            this.number.setVisibility(viewModelisSelectViewVISIBLEGONE);
            this.selected.setVisibility(viewModelisSelectViewVISIBLEGONE);
        }
        // Only a full rebind attaches the listener. After construction that happens once, unless
        // invalidateAll is called again.
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            this.rootContainer.setOnClickListener(mCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {


        // localize variables for thread safety
        // adapter
        works.jubilee.timetree.ui.imageselect.ImageMultipleSelectFragment.Adapter adapter = mAdapter;
        // viewModel
        works.jubilee.timetree.ui.imageselect.ImageMultipleSelectItemViewModel viewModel = mViewModel;
        // adapter != null
        boolean adapterJavaLangObjectNull = false;



        // A null adapter makes the click do nothing. The view model is passed on as it is, even if
        // null.
        adapterJavaLangObjectNull = (adapter) != (null);
        if (adapterJavaLangObjectNull) {



            adapter.onItemClicked(viewModel);
        }
    }
}
