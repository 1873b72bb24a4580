/*
 * Keeps a RelativeLayout's height in step with the view model's observable height. setViewModel
 * and height changes each set a dirty bit and ask for a rebind. executeBindings then takes and
 * clears the bits under the object lock, reads the height, and re-registers the listener on the
 * current ObservableFloat. It passes the value to DataBindingUtils.setLayoutHeight. The bits are
 * 0x1 for height, 0x2 for the view model and 0x4 for a full invalidation.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class ViewResizableBottomBindingImpl extends ViewResizableBottomBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No extra ids are mapped, so the only view captured is the root, which becomes
        // mainContainer.
        sViewsWithIds = null;
    }

    public ViewResizableBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the root RelativeLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewResizableBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field, the height, which is registered under local id 0.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.mainContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit, and on its own it passes the 0x7 check in
                // executeBindings.
                mDirtyFlags = 0x4L;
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
        // Any other variable id is left alone and reported back as false.
        if (works.jubilee.timetree.BR.viewModel == variableId) {
            setViewModel((works.jubilee.timetree.ui.publicevent.ResizableBottomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.publicevent.ResizableBottomViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the view-model bit so the next pass rereads the height from the new object.
            mDirtyFlags |= 0x2L;
        }
        // The bindable property change fires before the rebind is requested, so observers of this
        // binding learn of the new model first.
        notifyPropertyChanged(works.jubilee.timetree.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the slot that updateRegistration(0, ...) uses in executeBindings.
                return onChangeViewModelHeight((ObservableFloat) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHeight(ObservableFloat ViewModelHeight, int fieldId) {
        switch (fieldId) {
            // Only whole-value notices (BR._all) mark the height bit, and returning true makes the
            // base class schedule a rebind.
            case works.jubilee.timetree.BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float viewModelHeightGet = 0.0f;
        androidx.databinding.ObservableFloat viewModelHeight = null;
        works.jubilee.timetree.ui.publicevent.ResizableBottomViewModel viewModel = mViewModel;

        // Example: a height change sets 0x1, and 0x1 & 0x7 is nonzero, so the value is reread;
        // each of the three bits passes this same test.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.height
                    viewModelHeight = viewModel.height;
                }
                // Moves the listener to the current height object, and with a null view model it
                // registers null, which drops the old listener.
                updateRegistration(0, viewModelHeight);


                if (viewModelHeight != null) {
                    // read viewModel.height.get()
                    viewModelHeightGet = viewModelHeight.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model or no height object, 0.0f is passed.
            works.jubilee.timetree.util.DataBindingUtils.setLayoutHeight(this.mainContainer, viewModelHeightGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.height
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
