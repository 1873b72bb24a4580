/*
 * Concrete binding for the attendee list dialog that finds the root LinearLayout, the information
 * TextView and the member RecyclerView. It marks the root as bound and requests one pass, which
 * has nothing to apply because the layout has no variables or observed fields.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class DialogAttendeeListBindingImpl extends DialogAttendeeListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // information maps to slot 1 and member_list to slot 2. Slot 0 is the root, giving the
        // three slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.information, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.member_list, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // Members
    private long mDirtyFlags = -1L;

    public DialogAttendeeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogAttendeeListBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent,
        @NonNull final View root,
        @NonNull final Object[] bindings
    ) {
        // Slot 1 becomes information and slot 2 becomes memberList, in the order of the id table.
        // The 0 is the count of observed fields.
        super(bindingComponent, root,
            0
            // views
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        // set root
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that located the root. setRootTag then marks it as bound, and
        // invalidateAll sets bit 0x1 and requests the first pass.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
