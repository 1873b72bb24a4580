/*
 * Binds a layout whose only view is the root TextView, exposed as name by
 * AttendeeUserListLabelItemBinding. It declares no variables and observes nothing. invalidateAll
 * only marks a pending bind, and executeBindings just clears that mark without touching the view.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class NameTextBinding extends AttendeeUserListLabelItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Both are null because the layout has no includes and no views that have an id but no
        // binding; the single view is found at index 0.
        sViewsWithIds = null;
    }
    // State
    private long mDirtyFlags = -1L;

    public NameTextBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private NameTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[0]
        );
        this.name.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags ends the pending state that hasPendingBindings reports; there is
        // nothing else to apply.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
