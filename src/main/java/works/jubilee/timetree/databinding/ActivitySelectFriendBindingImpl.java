/*
 * Fills ActivitySelectFriendBinding's fields from an activity_select_friend view tree. mapBindings
 * looks up four ids into slots 1 to 4, the root goes in slot 0, and the private constructor casts
 * each slot to its field. The base class's one-argument bind constructs this class directly. Its
 * only state is one dirty-flag word guarded by this object's lock.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class ActivitySelectFriendBindingImpl extends ActivitySelectFriendBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers match the casts below: 1 is mainContainer, 2 is actionRootContainer, 3
        // is actionClose and 4 is actionTitle.
        sViewsWithIds.put(works.jubilee.timetree.R.id.main_container, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.action_root_container, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.action_close, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.action_title, 4);
    }
    private long mDirtyFlags = -1L;

    public ActivitySelectFriendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots are the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySelectFriendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. A cast fails with ClassCastException if the view under a
        // mapped id has another type, for example a root that is not a FrameLayout.
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the root's plain tag once mapping is done; setRootTag then records this binding
        // on the root.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, so it is assigned instead of merged.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            // The pass only clears the flags, and no view is changed here.
            mDirtyFlags = 0;
        }
    }
}
