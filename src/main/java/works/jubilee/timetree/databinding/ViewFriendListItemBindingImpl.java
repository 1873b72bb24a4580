/*
 * Supplies the concrete binding for the friend list item layout. Construction runs mapBindings
 * over the root view, collecting the root LinearLayout and the four views whose ids are in
 * sViewsWithIds into a five-slot array. It passes the typed slots up to ViewFriendListItemBinding
 * and marks the binding dirty. mDirtyFlags, guarded by synchronizing on the binding, is the state
 * shared by invalidateAll, hasPendingBindings and executeBindings; a rebind pass only clears it.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewFriendListItemBindingImpl extends ViewFriendListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the
        // root, so R.id.friend_status lands in bindings[4].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.image, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.name, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.one_word, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.friend_status, 4);
    }
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, and
     * executeBindings resets it to 0.
     */
    private  long mDirtyFlags = -1L;

    public ViewFriendListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 5 is the root plus the four id-mapped views, so the highest slot in
        // sViewsWithIds, 4, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ViewFriendListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (works.jubilee.timetree.ui.common.ProfileImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root LinearLayout's tag; setRootTag then records this binding on the root
        // view so later lookups of the view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending from the start, so hasPendingBindings reports true until the
        // first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; the base class schedules the pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending: 1 after construction or invalidateAll, 0 after
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and value; nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change leads to a
        // rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The layout has no bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and resets the flags in one synchronized step so a concurrent invalidateAll
            // cannot fall between the read and the reset.
            mDirtyFlags = 0;
        }
    }
}
