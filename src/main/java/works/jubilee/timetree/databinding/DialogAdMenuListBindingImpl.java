/*
 * Concrete binding for the ad menu list dialog that finds the root LinearLayout, the title
 * TextView and the RecyclerView. It marks the root as bound and schedules one binding pass, which
 * has nothing to set because no variables or observed fields exist.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class DialogAdMenuListBindingImpl extends DialogAdMenuListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The title id taken from com.facebook.R maps to slot 1, and the list id taken from
        // androidx.preference.R maps to slot 2. mapBindings matches views by these id values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.facebook.R.id.title, 1);
        sViewsWithIds.put(androidx.preference.R.id.list, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // Members
    private long mDirtyFlags = -1L;

    public DialogAdMenuListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogAdMenuListBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent,
        @NonNull final View root,
        @NonNull final Object[] bindings
    ) {
        // The RecyclerView comes from slot 2 and the TextView from slot 1, following the id table
        // rather than the parameter order.
        super(bindingComponent, root,
            0
            // views
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        // set root
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag and calling setRootTag before invalidateAll leaves the view
        // marked as bound by this object when the first pass runs.
        this.mboundView0.setTag(null);
        // set as bound
        setRootTag(root);
        // run bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
           mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
        }

    @Override
    protected boolean onFieldChange (
        int localFieldId, @Nullable Object object, int fieldId
    ) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock is the whole pass, and it turns
        // hasPendingBindings false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
