/*
 * Fills ViewTodayHeaderBinding's fields from a seven-slot array that mapBindings builds from the
 * root. Slot 0 is the root ConstraintLayout, and slots 1 to 6 come from the id table in the static
 * block. The private constructor casts each slot to the type the superclass expects, tags the root
 * and calls invalidateAll so a first rebind is requested. With no variables or observed fields,
 * executeBindings only clears mDirtyFlags.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

public class ViewTodayHeaderBindingImpl extends ViewTodayHeaderBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot in the array that mapBindings returns; changing a slot here
     * changes which constructor argument that view becomes.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.image, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.info_container, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.message, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.credit_photographer, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.credit_separator, 5);
        sViewsWithIds.put(works.jubilee.timetree.R.id.credit_unsplash, 6);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ViewTodayHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots cover the root at index 0 plus the six ids placed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewTodayHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (works.jubilee.timetree.ui.feed.ParallaxImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The root is kept in a private field because the superclass exposes no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables to track separately.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        // Always false, so no observed field change ever requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Stores nothing and reports any variable id as set.
        return variableSet;
    }
}
