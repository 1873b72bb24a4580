/*
 * Supplies the concrete binding for the friend request item layout. The constructor runs
 * mapBindings over the root to fill an eight-slot array: the root LinearLayout at slot 0 and seven
 * views at slots 1 to 7 by id. It hands the typed views to ViewFriendRequestItemBinding and marks
 * the binding dirty. mDirtyFlags, locked on the binding, links invalidateAll, hasPendingBindings
 * and executeBindings; a rebind pass only clears the flags.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewFriendRequestItemBindingImpl extends ViewFriendRequestItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a fixed slot from 1 to 7, from profile_container to remove; slot 0 stays
        // for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.profile_container, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.image, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.name, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.birthday, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.related, 5);
        sViewsWithIds.put(works.jubilee.timetree.R.id.accept, 6);
        sViewsWithIds.put(works.jubilee.timetree.R.id.remove, 7);
    }
    private final android.widget.LinearLayout mboundView0;
    /**
     * Begins at -1, with all bits set, until the constructor's invalidateAll sets it to 1.
     */
    private  long mDirtyFlags = -1L;

    public ViewFriendRequestItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewFriendRequestItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read by their mapped index, such as bindings[6] for accept and bindings[1] for
        // profileContainer, so a renumbered id must change both places.
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.ProgressButton) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (works.jubilee.timetree.ui.common.ProfileImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (works.jubilee.timetree.ui.common.ProgressButton) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared so setRootTag can record this binding on the root, which
        // bind(View) reads back through DataBindingUtil.getBinding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requested after the lock is released; the base class later runs executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending: 1 after construction or invalidateAll, 0 after
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true whatever the id; the value is not kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never requests a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The layout has no bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under one lock keeps an invalidateAll from slipping
            // between the two steps.
            mDirtyFlags = 0;
        }
    }
}
