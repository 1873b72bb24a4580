/*
 * Concrete create-button binding in which the root container sits in slot 0 and the icon and text
 * are found by id in slots 1 and 2. invalidateAll sets the dirty flag and calls requestRebind.
 * executeBindings then clears the flag without touching any view. hasPendingBindings reads the
 * same flag under the same lock.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewGlobalSharedEventCreateButtonBindingImpl extends ViewGlobalSharedEventCreateButtonBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the two child ids are listed; the root fills slot 0 of the three-slot array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296632, 1);
        sViewsWithIds.put(2131296633, 2);
    }
    /**
     * All bits set marks the binding dirty until the first invalidateAll narrows the flag to 1.
     */
    private long mDirtyFlags = -1L;

    public ViewGlobalSharedEventCreateButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * There is no separate root field, because the root LinearLayout is itself exposed as
     * createButtonContainer from slot 0.
     */
    private ViewGlobalSharedEventCreateButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the root's plain tag before setRootTag attaches this binding to it.
        this.createButtonContainer.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first, empty, executeBindings.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting inside the lock keeps any concurrent invalidateAll from being lost; the
            // copied value is not used further.
            mDirtyFlags = 0;
        }
        // no data binding expression found
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts every variable id as set without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
