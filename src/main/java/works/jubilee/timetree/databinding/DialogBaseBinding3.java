/*
 * Builds a layout binding for a dialog whose views carry no data-bound expressions. A static
 * id-to-slot table lets the library walk the inflated view tree once and fill a nine-slot array.
 * The private constructor then casts each slot to its widget type and hands the results to the
 * parent binding. After that, the binding only tracks one dirty bit: invalidateAll sets it and
 * asks for a rebind, executeBindings clears it, and hasPendingBindings reports whether it is still
 * set.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.event.EventMonthlyCalendarView;
import works.jubilee.timetree.ui.eventedit.NumericKeyboardView;

public class DialogBaseBinding3 extends DialogEventAtPickerContainerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the invalidateAll call at the end of the constructor narrows it
     * to the single 0x1 bit.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // maps view ids to their slot in the bindings array
        sViewsWithIds.put(ViewIds.dialog_base, 1);
        sViewsWithIds.put(ViewIds.contents, 2);
        sViewsWithIds.put(ViewIds.button_container, 3);
        sViewsWithIds.put(ViewIds.negative_button, 4);
        sViewsWithIds.put(ViewIds.positive_button, 5);
        sViewsWithIds.put(ViewIds.menu_container, 6);
        sViewsWithIds.put(ViewIds.keyboard, 7);
        sViewsWithIds.put(ViewIds.monthly, 8);
    }

    public DialogBaseBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the root at index 0, which is located through its layout tag rather
        // than the table, plus the eight ids listed above at 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogBaseBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero tells the base class that no observable fields are tracked, which is why
        // onFieldChange always returns false. The casts follow the parent constructor's parameter
        // order, not the slot numbers: slot 3 comes first and slot 0 fourth.
        super(bindingComponent, root, 0
        , (LinearLayout) bindings[3]
        , (RelativeLayout) bindings[2]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[0]
        , (NumericKeyboardView) bindings[7]
        , (FrameLayout) bindings[6]
        , (EventMonthlyCalendarView) bindings[8]
        , (MaterialButton) bindings[4]
        , (MaterialButton) bindings[5]
        );
        // Clears the tag that let the mapping locate this view; setRootTag then links this binding
        // object to the root view.
        this.dialogContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The layout declares no variables, so every id is reported as accepted without
            // anything being stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push into views, so a bind pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
}
