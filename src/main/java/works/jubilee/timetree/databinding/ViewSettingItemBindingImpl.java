/*
 * Concrete binding for the setting item layout, built from an array of root views instead of a
 * single root. mapBindings walks every root into a three-slot array; slot 0 goes to the superclass
 * as settingItemTitle, slot 1 as settingItemText and slot 2 as settingItemArrow. No variables or
 * observed fields exist, so invalidateAll, hasPendingBindings and executeBindings only set, test
 * and clear a dirty-flag word under the instance lock.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewSettingItemBindingImpl extends ViewSettingItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so slots come from the views' own layout tags, not from id lookups.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public ViewSettingItemBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // Array size 3 has one slot per bound view; no slot is kept for a separate container.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private ViewSettingItemBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the binding's root view; the three views are taken from slots 2, 1 and
        // 0 in that order.
        super(bindingComponent, roots[0], 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[0]
            );
        this.settingItemArrow.setTag(null);
        this.settingItemText.setTag(null);
        this.settingItemTitle.setTag(null);
        // Tags every view in roots with this binding, since there is more than one root.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag because there are no variables.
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
        // Accepts any variableId and stores nothing.
        boolean variableSet = true;
                return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only zeroes the flags under the lock; no view is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
