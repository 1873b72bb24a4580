/*
 * Binds a date-and-time picker layout that has several top-level roots, filling eleven picker and
 * separator fields declared by DateTimePickerBinding. The public constructor hands the whole roots
 * array to mapBindings, which finds all eleven views through their layout tags. The private
 * constructor casts each slot into the superclass, clears every view's tag and registers the
 * binding on each root. There are no variables, and executeBindings only clears the dirty flag
 * that invalidateAll sets.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public class DateTimePickerBinding2 extends DateTimePickerBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by ID; every bound view carries a layout tag instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public DateTimePickerBinding2(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The roots array holds each top-level view of the layout; 11 gives one slot per bound
        // view, indexes 0 to 10.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 11, sIncludes, sViewsWithIds));
    }
    private DateTimePickerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] serves as the binding's root view for the superclass, although the bound views
        // are spread over all of the roots.
        super(bindingComponent, roots[0], 0
            , (works.jubilee.timetree.ui.common.CustomNumberPicker) bindings[10]
            , (android.view.View) bindings[9]
            , (works.jubilee.timetree.ui.common.CustomNumberPicker) bindings[4]
            , (android.view.View) bindings[5]
            , (works.jubilee.timetree.ui.common.CustomNumberPicker) bindings[6]
            , (works.jubilee.timetree.ui.common.CustomNumberPicker) bindings[8]
            , (works.jubilee.timetree.ui.common.CustomNumberPicker) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[7]
            , (works.jubilee.timetree.ui.common.CustomNumberPicker) bindings[0]
            , (android.view.View) bindings[1]
            );
        // These tags existed only so mapBindings could locate the views, so all eleven are reset
        // to null after the views are held in fields.
        this.amPmPicker.setTag(null);
        this.amPmSeparator.setTag(null);
        this.dayPicker.setTag(null);
        this.daySeparator.setTag(null);
        this.hourPicker.setTag(null);
        this.minutePicker.setTag(null);
        this.monthPicker.setTag(null);
        this.monthSeparator.setTag(null);
        this.timeSeparator.setTag(null);
        this.yearPicker.setTag(null);
        this.yearSeparator.setTag(null);
        // Registers this binding on every root in the array, not just roots[0].
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses one flag bit, since nothing else needs tracking; the field starts with all
                // bits set and this call lowers it to 1.
                mDirtyFlags = 0x1L;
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
        // Accepts any variable ID without storing the value, because there is no variable field.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire pass, so hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
