/*
 * Maps the find-friends-by-app layout into a six-slot array, with the root linear layout at slot 0
 * and five id'd views in slots 1 to 5, and passes the cast views to the parent. It keeps a
 * dirty-bit mask like the other bindings, but the layout has no variables, includes or observed
 * fields. A rebind therefore only reads and clears the mask.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentFindFriendsByAppBindingImpl extends FragmentFindFriendsByAppBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Only the id table below assigns slots 1 to 5.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.user_image, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.user_name, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.friend_request_url, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.url_copy_button, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.send_button, 5);
    }
    /**
     * The root view from slot 0 is not passed to the parent and is used only to clear its tag.
     */
    private final android.widget.LinearLayout mboundView0;

    public FragmentFindFriendsByAppBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentFindFriendsByAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange has no case to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[4]
            , (works.jubilee.timetree.ui.common.ProfileImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once it is mapped. setRootTag then records this binding on
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones starting mask is replaced by 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding ever sets.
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
        // The mask is swapped to 0 under the lock. No view is updated afterwards because the
        // layout binds no expressions.
        synchronized(this) {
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
