/*
 * Supplies the concrete binding for the section header layout, whose root is the one bound view.
 * With sViewsWithIds null, mapBindings fills a one-slot array from the tagged root alone, and that
 * slot becomes sectionTitle. mDirtyFlags, locked on the binding, carries the pending state from
 * invalidateAll to hasPendingBindings and is cleared only by executeBindings.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewFriendListSectionHeaderBindingImpl extends ViewFriendListSectionHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id, since the root is the only bound view.
        sViewsWithIds = null;
    }
    private  long mDirtyFlags = -1L;

    public ViewFriendListSectionHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot: index 0, the root TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewFriendListSectionHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        // Clears the title's layout tag before setRootTag records this binding on the root.
        this.sectionTitle.setTag(null);
        setRootTag(root);
        // Marks a rebind pending right away: mDirtyFlags goes from -1 to 1 and hasPendingBindings
        // turns true.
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
        // Accepts any id and value without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so this never asks for a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The layout has no bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The read and reset share one lock, so after this returns hasPendingBindings is false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
