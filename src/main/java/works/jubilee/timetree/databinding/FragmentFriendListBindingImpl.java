/*
 * Maps the friend-list layout into a seven-slot array, with a list-layout root at slot 0 and six
 * id'd views in slots 1 to 6, and passes the cast views to the parent. Pending work is held in a
 * dirty-bit mask. The layout has no variables, includes or observed fields, so each rebind only
 * reads and clears the mask. The one-argument bind in the abstract class creates this type
 * directly.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentFriendListBindingImpl extends FragmentFriendListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The id table below alone assigns slots 1 to 6.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.search_container, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.search_icon, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.search_text, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.friend_list, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.empty_container, 5);
        sViewsWithIds.put(works.jubilee.timetree.R.id.no_results, 6);
    }
    /**
     * The root view from slot 0 is not passed to the parent and is used only to clear its tag.
     */
    private final works.jubilee.timetree.ui.sharedeventfriendlist.FriendListLayout mboundView0;

    public FragmentFriendListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentFriendListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange never schedules a rebind.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[2]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[3]
            );
        this.mboundView0 = (works.jubilee.timetree.ui.sharedeventfriendlist.FriendListLayout) bindings[0];
        // Clears the root's layout tag once it is mapped. setRootTag then records this binding on
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the mask drops from all ones to 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding sets.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is swapped to 0 under the lock. No view is updated afterwards because the
            // layout binds no expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // The layout declares no variables.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
