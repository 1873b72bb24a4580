/*
 * Creates the shared-event item binding by letting mapBindings gather the root and two id-tagged
 * views in one pass and casting them for the base class. No variables or observed fields exist, so
 * the only state is one dirty flag. invalidateAll raises it and schedules a rebind, and
 * hasPendingBindings reports it. executeBindings resets it under the lock and writes to no view.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class ViewCalendarsSelectSharedEventItemBindingImpl extends ViewCalendarsSelectSharedEventItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 holds the root, so the name takes slot 1 and the check box slot 2. The
        // constructor passes them as check box then name to match the base parameters.
        sViewsWithIds.put(works.jubilee.timetree.R.id.calendars_select_item_name, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.calendars_select_item_check, 2);
    }
    // views
    private final LinearLayout mboundView0;

    public ViewCalendarsSelectSharedEventItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewCalendarsSelectSharedEventItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.ColorCheckBox) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root LinearLayout's tag once it has been read. setRootTag then records this
        // binding on the root so the same view maps back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // A fresh binding is dirty until the first executeBindings clears the flag.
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
