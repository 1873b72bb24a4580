/*
 * Keeps a calendar picker row in step with a CalendarPickerViewModel: the radio button's checked
 * state follows isNewCalendarSelected, and a click on the row calls onNewCalendarClick.
 * setViewModel stores the model, sets a dirty bit and requests a rebind. executeBindings later
 * reads and clears the bits under the same lock and updates only what they name. Bit 0x1 means the
 * view model changed; bit 0x2 means a full refresh, which also attaches the click listener.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.BR;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.calendarpicker.CalendarPickerViewModel;

public class NewCalendarItemBinding extends ViewCalendarPickerNewItemBinding implements works.jubilee.timetree.generated.callback.ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slots in the bindings array; slot 0 is the root, and slot 1, the
        // radio button, has no entry in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.plus_icon, 2);
        sViewsWithIds.put(ViewIds.create_button_text, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback15;

    public NewCalendarItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are requested, one for each view the constructor reads from the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NewCalendarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order, not slot order: the text view is
        // slot 3, the icon slot 2 and the radio button slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new works.jubilee.timetree.generated.callback.ClickCallback(this, 1);
        // Construction ends by marking a full refresh, so the first executeBindings sets both the
        // listener and the checked state.
        invalidateAll();
    }

    /**
     * Pending bit flags, read and written only inside synchronized blocks; the -1 start value is
     * replaced with 0x2 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId
    ) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable CalendarPickerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps a pending full refresh (0x2) from being lost when the view model also
            // changes before bindings run.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false and leaves the
        // binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((CalendarPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one step means a change made during this pass sets a
        // new bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasViewModel = false;
        boolean viewModelIsNewCalendarSelected = false;
        CalendarPickerViewModel viewModel = mViewModel;

        // Either bit recomputes the checked value. With flags 0x1 and a null view model,
        // hasViewModel stays false, so the radio button is set unchecked.
        if ((dirtyFlags & 0x3L) != 0) {
                    hasViewModel = viewModel != null;
                if (hasViewModel) {
                    viewModelIsNewCalendarSelected = viewModel.isNewCalendarSelected();
                }
        }
        // Only a full refresh reattaches the click listener; a view model change alone (0x1 & 0x2
        // == 0) skips it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView0.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, viewModelIsNewCalendarSelected);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        CalendarPickerViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // mViewModel is read once into a local, so the null check and the call act on the same
        // object even if setViewModel replaces it meanwhile; with no view model the click does
        // nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onNewCalendarClick();
        }
    }
}
