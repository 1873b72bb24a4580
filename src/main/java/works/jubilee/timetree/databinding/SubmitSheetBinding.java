/*
 * Binds a layout with a handle, title, list and submit button to a GenderSelectionViewModel: the
 * button's enabled state follows the model's canSubmit ObservableBoolean, and a click calls
 * onSubmitClick. setViewModel and changes to canSubmit set dirty bits and request a rebind;
 * executeBindings then reads the model, re-registers the observable and updates the button. Bits
 * are 0x1 for a canSubmit change, 0x2 for a new view model and 0x4 for a full invalidate.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import works.jubilee.timetree.AttrIds;
import works.jubilee.timetree.ViewIds;

public class SubmitSheetBinding extends DialogGenderSelectBinding implements works.jubilee.timetree.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.handle, 2);
        sViewsWithIds.put(ViewIds.title, 3);
        sViewsWithIds.put(ViewIds.list, 4);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    private long mDirtyFlags = -1L;

    public SubmitSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SubmitSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used by canSubmit at local field 0.
        super(bindingComponent, root, 1
                , (android.view.View) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.google.android.material.button.MaterialButton) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // submitButton (slot 1) gets a bound listener and enabled state, so its layout tag is
        // cleared like the root's.
        this.submitButton.setTag(null);
        setRootTag(root);
        // Built before invalidateAll queues the first pass, which is the pass that attaches it.
        mCallback5 = new works.jubilee.timetree.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit that re-attaches the click listener, and it lies inside the 0x7
            // mask, so a full pass also refreshes the enabled state.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variableContainer, int bindingFieldLocalizedId) {
        // Local field 0 is the canSubmit registration made in executeBindings; other ids are not
        // watched.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanSubmit((androidx.databinding.ObservableBoolean) variableContainer, bindingFieldLocalizedId);
        }
        return false;
    }
    private boolean onChangeViewModelCanSubmit(androidx.databinding.ObservableBoolean ViewModelCanSubmit, int bindingFieldLocalizedId) {
        // Only the whole-object notice (_all) sets bit 0x1; returning true tells the base class to
        // schedule a rebind.
        if (bindingFieldLocalizedId == AttrIds._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock so changes arriving while views update
            // set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelCanSubmitGet = false;
        works.jubilee.timetree.ui.common.GenderSelectionViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelCanSubmit = null;

        // Any of the three bits re-reads the model: after setViewModel the flags are 0x2, 0x2 &
        // 0x7 is nonzero so canSubmit is read, while 0x2 & 0x4 is 0 so the listener is left as is.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.canSubmit
                    viewModelCanSubmit = viewModel.getCanSubmit();
                }
                // Moves the slot-0 observer onto the current canSubmit, or drops it when the model
                // or its canSubmit is null.
                updateRegistration(0, viewModelCanSubmit);


                if (viewModelCanSubmit != null) {
                    // read viewModel.canSubmit.get()
                    viewModelCanSubmitGet = viewModelCanSubmit.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null model or null canSubmit the value stays false, so the button is
            // disabled.
            this.submitButton.setEnabled(viewModelCanSubmitGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.submitButton.setOnClickListener(mCallback5);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        works.jubilee.timetree.ui.common.GenderSelectionViewModel viewModel = mViewModel;

        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked since mCallback5 is the only callback; a click before a model is
        // set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onSubmitClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only AttrIds.viewModel; any other id returns false and changes nothing.
        boolean variableSet = true;
            if (AttrIds.viewModel == variableId) {
                setViewModel((works.jubilee.timetree.ui.common.GenderSelectionViewModel) variable);
            }
            else {
                variableSet = false;
            }
        
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable works.jubilee.timetree.ui.common.GenderSelectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read canSubmit from the new model without
            // re-attaching the listener.
            mDirtyFlags |= 0x2L;
        }
        // Listeners of this binding's viewModel property are notified before the rebind is queued.
        notifyPropertyChanged(AttrIds.viewModel);
        super.requestRebind();
    }
}
