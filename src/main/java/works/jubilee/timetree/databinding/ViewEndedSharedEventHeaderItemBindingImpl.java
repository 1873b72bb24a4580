/*
 * Concrete binding for the ended-shared-event header. The root relative layout becomes
 * contentItemContainer, and the date and icon views are found by id. No variables or observables
 * are bound, so a binding pass only resets the dirty bit, and callers set the text and icon
 * through the public fields.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

public class ViewEndedSharedEventHeaderItemBindingImpl extends works.jubilee.timetree.databinding.ViewEndedSharedEventHeaderItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only date and icon are mapped by id, at slots 1 and 2; the root fills slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.date, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.icon, 2);
    }

    public ViewEndedSharedEventHeaderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewEndedSharedEventHeaderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots; slot 0, the root, is passed as contentItemContainer.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[2]
            );
        // The other two views are found by id, so only the root's tag is cleared.
        this.contentItemContainer.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x1 set, so hasPendingBindings reports true until the first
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared inside the lock, but no view is written
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
