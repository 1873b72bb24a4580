/*
 * Binds one color-picker item: it shows the view model's observable color on an oval view, shows
 * or hides a check image from its observable selected flag, and forwards clicks on the item's
 * frame to the adapter. Setters and observable callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes the bits under the lock and updates only the views whose
 * bits are set. The view model's two observables are tracked as local fields 0 (color) and 1
 * (selected), and each is registered again on every rebind that reads it.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.core.ui.util.ViewBindingsKt;
import works.jubilee.timetree.generated.callback.ClickCallback;
import works.jubilee.timetree.ui.common.ColorPickerList.ColorPickerListAdapter;
import works.jubilee.timetree.ui.common.ColorSelectionItem;
import works.jubilee.timetree.ui.norrotia.OvalColorView;

public class CalendarColorBinding extends ColorPickerListItemBinding implements ClickCallback.ClickListener {

    /**
     * There are no included layouts and no ID lookup table, so all three views are found by their
     * binding tags, in slots 0 to 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout clickableLayout;
    @NonNull
    private final OvalColorView colorView;
    @NonNull
    private final ImageView checkImage;
    // listeners
    private final View.OnClickListener clickCallback;

    /**
     * Maps the three tagged views under the root, then hands the resulting array to the private
     * constructor.
     */
    public CalendarColorBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CalendarColorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields: color and selected.
        super(bindingComponent, root, 2
        );
        // Each view's binding tag is cleared once the view has been captured.
        this.clickableLayout = (FrameLayout) bindings[0];
        this.clickableLayout.setTag(null);
        this.colorView = (OvalColorView) bindings[1];
        this.colorView.setTag(null);
        this.checkImage = (ImageView) bindings[2];
        this.checkImage.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new ClickCallback(this, 1);
        // Marks everything dirty, so the first rebind reads the view model and attaches the click
        // listener.
        invalidateAll();
    }

    /**
     * Replaces all flags with the invalidate-all bit 0x10. Every mask in executeBindings includes
     * that bit, so the next pass refreshes the color, the check image and the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any flag is set, that is, from a change until the next executeBindings.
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
     * Returns false for IDs other than adapter and viewModel. A value of the wrong type for a
     * known ID fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        case BR.adapter :
            setAdapter((ColorPickerListAdapter) variable);
        break;
        case BR.viewModel :
            setViewModel((ColorSelectionItem) variable);
        break;
        default:
            variableSet = false;
            break;
        }
        return variableSet;
    }

    /**
     * The adapter bit 0x4 is in none of the masks in executeBindings, so no view changes. The
     * adapter is read only when a click arrives.
     */
    @Override
    public void setAdapter(@Nullable ColorPickerListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    /**
     * Sets bit 0x8, which is in both the color mask 0x19 and the selected mask 0x1a, so both
     * observables are read and registered again.
     */
    @Override
    public void setViewModel(@Nullable ColorSelectionItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called for changes in registered observables: slot 0 is the color and slot 1 the selected
     * flag. Any other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeColor((ObservableInt) object, fieldId);
        case 1 :
            return onChangeSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) marks the color bit; other field IDs return false
     * and cause no rebind.
     */
    private boolean onChangeColor(ObservableInt ViewModelColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelected(ObservableBoolean ViewModelSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelColor = 0;
        ObservableInt viewModelColor1 = null;
        boolean viewModelSelectedGet = false;
        ObservableBoolean viewModelSelected = null;

        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a change that arrives during the
            // pass sets fresh bits for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorSelectionItem viewModel = mViewModel;
        // 0x1b covers color, selected, viewModel and invalidate-all; with only the adapter bit
        // set, nothing is read.
        if ((dirtyFlags & 0x1bL) != 0) {


            // Example: after setViewModel alone the flags are 0x8. Since 0x8 & 0x19 is nonzero,
            // the color is read again; since 0x8 & 0x10 is zero, the click listener is left as it
            // is.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.color
                        viewModelColor1 = viewModel.color;
                    }
                    // When there is no view model, null is registered in slot 0 and the color
                    // passed on stays 0.
                    updateRegistration(0, viewModelColor1);

                if (viewModelColor1 != null) {
                    // read viewModel.color.get()
                    viewModelColor = viewModelColor1.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selected
                        viewModelSelected = viewModel.selected;
                    }
                    // When there is no view model, the selected value stays false.
                    updateRegistration(1, viewModelSelected);

                if (viewModelSelected != null) {
                    // read viewModel.selected.get()
                    viewModelSelectedGet = viewModelSelected.get();
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is set only on a full invalidation, because clickCallback is final and
            // never changes after construction.
            this.clickableLayout.setOnClickListener(this.clickCallback);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            OvalColorView.setColor(this.colorView, viewModelColor);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Shows or hides the check image from the selected value read above.
            ViewBindingsKt.visibleOrGone(this.checkImage, viewModelSelectedGet);
        }
    }
    /**
     * Receives clicks through clickCallback and does not check the source ID, since this binding
     * has one callback. A click is dropped while no adapter is set, but a null view model is still
     * passed on.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // adapter != null
        boolean adapterJavaLangObjectNull = false;
        // adapter
        ColorPickerListAdapter adapter = mAdapter;
        // viewModel
        ColorSelectionItem viewModel = mViewModel;



        adapterJavaLangObjectNull = (adapter) != (null);
        if (adapterJavaLangObjectNull) {


            adapter.onItemClicked(viewModel, callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.color
        flag 1 (0x2L): viewModel.selected
        flag 2 (0x4L): adapter
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
