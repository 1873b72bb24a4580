/*
 * Binds the liked-users dialog layout: a TextView and a RecyclerView are found by id and passed to
 * the superclass constructor, while the root LinearLayout is kept here. With no variables or
 * observed fields, the mask only tracks whether a pass is pending, and executeBindings clears it
 * without touching any view.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import works.jubilee.timetree.R;

public class DialogLikedUsersListBindingImpl extends DialogLikedUsersListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    static {
        // information gets slot 1 and member_list slot 2; mapBindings needs 3 slots so that the
        // tagged root at 0 is included.
        sViewsWithIds.put(R.id.information, 1);
        sViewsWithIds.put(R.id.member_list, 2);
    }

    public DialogLikedUsersListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogLikedUsersListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the TextView first, then the RecyclerView; this order must match
        // its constructor.
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change is ignored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
