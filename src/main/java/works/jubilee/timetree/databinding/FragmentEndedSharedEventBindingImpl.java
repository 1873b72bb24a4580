/*
 * Binds the ended-shared-event layout without variables. The constructor maps the root and three
 * views into the base class fields, and each rebind only clears the dirty flags.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.preference.R;
import android.view.View;

public class FragmentEndedSharedEventBindingImpl extends FragmentEndedSharedEventBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Keys are view ids and values are slots 1 to 3. Slot 0 is the root RelativeLayout.
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(2131297151, 2);
        sViewsWithIds.put(com.facebook.R.id.icon, 3);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentEndedSharedEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 slots are the root plus the three registered views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentEndedSharedEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here (3, 1, 2) must match the superclass parameter order: icon, list,
        // noEvent.
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since its only job is to mark that a bind is pending.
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
        // There are no variables: any id gives true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this is never a source of rebinds.
        return false;
    }


    @Override
    protected void executeBindings() {
        // With no bound expressions, taking and clearing the flags is the whole bind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
