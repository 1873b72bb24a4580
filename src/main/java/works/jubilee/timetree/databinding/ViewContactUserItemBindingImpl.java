/*
 * Concrete binding for the contact-user item. It locates the root linear layout by tag and the
 * image, name and summary views by id, and binds nothing further. With no variables and no
 * observables, executeBindings only clears the dirty bit, which leaves the views' content to code
 * that uses the public fields.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

public class ViewContactUserItemBindingImpl extends works.jubilee.timetree.databinding.ViewContactUserItemBinding  {

    /**
     * Image, name and summary are found by id at array slots 1 to 3; the root sits at slot 0.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.image, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.name, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.summary, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ViewContactUserItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three children mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewContactUserItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local field slots, matching onFieldChange, which handles none.
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.ProfileImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Single bit 0x1 stands for full invalidation; apart from hasPendingBindings,
                // nothing reads it.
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
            // Returns true for every id without storing the value.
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
            // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false
            // until the next invalidateAll.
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
