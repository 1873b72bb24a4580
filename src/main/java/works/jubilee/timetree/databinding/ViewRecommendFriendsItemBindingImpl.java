/*
 * Binds a friend-recommendation list row that has a LinearLayout root and five child views found
 * by id, with no data variables and no observed fields. The static id table tells mapBindings to
 * put those views in slots 1 to 5 of a six-slot array, with the root in slot 0. The constructor
 * then hands the views to the parent type and tags the root. Since nothing is bound,
 * executeBindings only clears the dirty flags that invalidateAll sets.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class ViewRecommendFriendsItemBindingImpl extends ViewRecommendFriendsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array, and views whose ids are not
        // listed here are not collected.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131297613, 1);
        sViewsWithIds.put(2131297615, 2);
        sViewsWithIds.put(2131296379, 3);
        sViewsWithIds.put(2131296378, 4);
        sViewsWithIds.put(2131297282, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewRecommendFriendsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds the root at 0 plus the five mapped views, six slots in all.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewRecommendFriendsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is ever registered, and the views reach the parent
        // in slot order 4, 3, 5, 1, 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[5]
            , (works.jubilee.timetree.ui.common.ProfileImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag on the root once mapBindings has captured the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists here, so an invalidation just arms a single rebind pass.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and reset inside the lock, and with no bound values there is
            // nothing more to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
