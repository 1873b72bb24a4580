/*
 * Builds the calendar-select item binding by walking the inflated tree once and handing the views
 * it finds to the base class. The layout has no variables and no observed fields, so the
 * dirty-flag cycle only records that a rebind is pending. invalidateAll sets the single flag and
 * schedules a rebind, and hasPendingBindings reports that flag. executeBindings clears it under
 * the same lock without writing to any view.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class ViewCalendarsSelectCalendarItemBindingImpl extends ViewCalendarsSelectCalendarItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids take slots 1 to 3, read back below as the dot, the name and the check box.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.calendars_select_item_dot, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.calendars_select_item_name, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.calendars_select_item_check, 3);
    }
    // views
    private final LinearLayout mboundView0;

    public ViewCalendarsSelectCalendarItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 4 slots, one for the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewCalendarsSelectCalendarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.ColorCheckBox) bindings[3]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it. setRootTag then stores this binding
        // on the root so later lookups for that view return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a new binding dirty, so hasPendingBindings is true until the first
        // executeBindings.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Reads and resets mDirtyFlags inside the lock, so a concurrent invalidateAll either lands
     * before the reset or leaves a flag for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
