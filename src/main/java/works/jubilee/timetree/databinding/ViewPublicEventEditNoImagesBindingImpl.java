/*
 * Binds the edit-no-images layout, which has no variables or observables; it only captures the
 * root and the two LinearLayouts found by id. A single dirty bit marks the first bind.
 * executeBindings just takes and clears that bit, so hasPendingBindings turns false after the
 * first pass and stays false until invalidateAll runs again.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

public class ViewPublicEventEditNoImagesBindingImpl extends ViewPublicEventEditNoImagesBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up by id instead of by binding tag are placed at the slot given as the
        // second argument.
        sViewsWithIds = new SparseIntArray();
        // view ids of rightTop and rightBottom
        sViewsWithIds.put(2131297363, 1);
        sViewsWithIds.put(2131297362, 2);
    }
    private final android.widget.LinearLayout mboundView0;

    public ViewPublicEventEditNoImagesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root at index 0 plus the two id-mapped layouts at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewPublicEventEditNoImagesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing is observed; this is why onFieldChange returns false for
        // every call.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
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
        // Returns true for any id without storing anything, because the layout declares no
        // variables to receive it.
        boolean variableSet = true;
        return variableSet;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
