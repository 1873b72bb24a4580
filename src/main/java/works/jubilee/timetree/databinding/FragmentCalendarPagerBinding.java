/*
 * Binds the calendar pager layout: a ConstraintLayout root holding a pager, an expand button, a
 * divider, a list pager and a save button, which pass up to the parent binding class as typed
 * fields. No layout expressions are bound, so the dirty flag only records whether a pass is
 * pending. invalidateAll sets one bit and requests a rebind, and executeBindings clears it without
 * touching any view.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import works.jubilee.timetree.ViewIds;

public class FragmentCalendarPagerBinding extends FragmentEventPriorityPinEditBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is taken by the
     * root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.calendar_pager, 1);
        sViewsWithIds.put(ViewIds.button_expand, 2);
        sViewsWithIds.put(ViewIds.divider, 3);
        sViewsWithIds.put(ViewIds.list_pager, 4);
        sViewsWithIds.put(ViewIds.save, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCalendarPagerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root at 0 plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentCalendarPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order, so slot 2 (the expand
        // button) comes before slot 1 (the pager).
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (works.jubilee.timetree.ui.common.WrapContentViewPager) bindings[1]
            , (com.google.android.material.divider.MaterialDivider) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializer sets every bit, but the constructor's call here narrows
                // the flags to bit 0, the only one this binding uses.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
