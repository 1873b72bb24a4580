/*
 * Binds a time-selection sheet layout to two variables: a PublicEventTimeSelectModalSheetDialog,
 * which supplies the confirm click handler, and a PublicEventTimeSelectModalSheetDialogModel,
 * whose observable color tints the submit button and the switch tab. Dirty bits are 0x1 for a
 * color field change, 0x2 for a new dialog, 0x4 for a new view model and 0x8 for a full refresh.
 * executeBindings tests 0xa (dialog or full) to set the click listener and 0xd (color, view model
 * or full) to apply the color. Two more views are found only by id and receive no bound values.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.DateTimePicker;
import works.jubilee.timetree.ui.common.SingleSelectionViewSwitchTab;
import works.jubilee.timetree.ui.publiceventcreate.PublicEventTimeSelectModalSheetDialog;
import works.jubilee.timetree.ui.publiceventcreate.PublicEventTimeSelectModalSheetDialogModel;

public class DialogPublicEventTimeSelectBindingImpl extends DialogPublicEventTimeSelectBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Two ids map to array slots 3 and 4, so those views are found by id rather than by
        // binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297008, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.time_picker, 4);
    }
    // views
    private final LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mDialogOnConfirmButtonClickedAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1L;

    public DialogPublicEventTimeSelectBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogPublicEventTimeSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are: 3 the text view, 2 the submit button, 1 the switch tab and 4 the time picker.
        // One observable slot is reserved, for viewModel.color.
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (SingleSelectionViewSwitchTab) bindings[1]
            , (DateTimePicker) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.submitButton.setTag(null);
        this.switchtab.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the refresh bit and is part of both the 0xa and 0xd masks, so one pass
                // sets the listener and the color.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 20 selects the dialog and 41 the view model, matching the ids each setter passes to
        // notifyPropertyChanged.
        if (20 == variableId) {
            setDialog((PublicEventTimeSelectModalSheetDialog) variable);
        }
        else if (41 == variableId) {
            setViewModel((PublicEventTimeSelectModalSheetDialogModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(PublicEventTimeSelectModalSheetDialog Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setViewModel(PublicEventTimeSelectModalSheetDialogModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the color field registered in executeBindings.
                return onColorChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onColorChanged(ObservableInt ViewModelColor, int fieldId) {
        switch (fieldId) {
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
        PublicEventTimeSelectModalSheetDialog dialog = mDialog;
        int viewModelColor = 0;
        View.OnClickListener dialogOnConfirmButtonClickedAndroidViewViewOnClickListener = null;
        ObservableInt viewModelColorField = null;
        PublicEventTimeSelectModalSheetDialogModel viewModel = mViewModel;

        // 0xa = 0x2 | 0x8. A color or view-model change alone never touches the listener.
        if ((dirtyFlags & 0xaL) != 0) {
                if (dialog != null) {
                    // read dialog::onConfirmButtonClicked
                    dialogOnConfirmButtonClickedAndroidViewViewOnClickListener = (((mDialogOnConfirmButtonClickedAndroidViewViewOnClickListener == null) ? (mDialogOnConfirmButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDialogOnConfirmButtonClickedAndroidViewViewOnClickListener).setValue(dialog));
                }
        }
        // 0xd = 0x1 | 0x4 | 0x8.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.color
                    viewModelColorField = viewModel.color;
                }
                // Re-points slot 0 at the current model's color field, so a later set on that
                // field marks bit 0x1.
                updateRegistration(0, viewModelColorField);


                if (viewModelColorField != null) {
                    // read viewModel.color.get()
                    viewModelColor = viewModelColorField.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The same int becomes a color drawable for the button background and the base color
            // of the switch tab, so both always show one color.
            ViewBindingAdapter.setBackground(this.submitButton, Converters.convertColorToDrawable(viewModelColor));
            this.switchtab.setBaseColor(viewModelColor);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.submitButton.setOnClickListener(dialogOnConfirmButtonClickedAndroidViewViewOnClickListener);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener{
        private PublicEventTimeSelectModalSheetDialog value;
        public OnClickListenerImpl setValue(PublicEventTimeSelectModalSheetDialog value) {
            this.value = value;
            // Returns null for a null dialog, so callers get either no listener or one with a
            // target set.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to the dialog's confirm handler.
            this.value.onConfirmButtonClicked(arg0); 
        }
    }
}
