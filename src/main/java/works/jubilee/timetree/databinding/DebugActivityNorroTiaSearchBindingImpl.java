/*
 * Concrete binding for the search layout that locates the root LinearLayout, the EditText and the
 * Button. It then schedules one pass, which has nothing to set because the layout declares no
 * variables or observed fields. Views are found through the id table built in the static block,
 * and the root through its tag.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class DebugActivityNorroTiaSearchBindingImpl extends DebugActivityNorroTiaSearchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array: public_calendar_id to 1 and search
        // to 2. Slot 0 is the root, which gives the three slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.public_calendar_id, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.search, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // Members
    private long mDirtyFlags = -1L;

    public DebugActivityNorroTiaSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DebugActivityNorroTiaSearchBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent,
        @NonNull final View root,
        @NonNull final Object[] bindings
    ) {
        // The EditText in slot 1 becomes norroTiaId and the Button in slot 2 becomes search. The 0
        // says that no fields are observed.
        super(bindingComponent, root,
            0
            // views
            , (android.widget.EditText) bindings[1]
            , (android.widget.Button) bindings[2]
        );
        // set root
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that located the root. setRootTag then marks the root as bound before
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
        // Taking and zeroing the flags under the lock is the whole pass, and it makes
        // hasPendingBindings return false afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
