/*
 * Binds a layout that has no variables. Construction maps the views and schedules one rebind.
 * Every later pass only clears the dirty flag, because executeBindings updates no views.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import works.jubilee.timetree.R;
import works.jubilee.timetree.ui.common.IconTextView;

public class ActionbarAccountManagementBindingImpl extends ActionbarAccountManagementBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The view whose id is R.id.action_title goes to bindings slot 1, which the private
        // constructor passes on as actionBack.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_title, 1);
    }

    /**
     * The -1 is replaced with 1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ActionbarAccountManagementBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes
                , sViewsWithIds));
    }

    private ActionbarAccountManagementBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings
    ) {
        super(bindingComponent, root, 0, ((IconTextView) (bindings[1]))
                , ((RelativeLayout) (bindings[0])));
        // Only the root container's tag is cleared here; the view in slot 1 keeps its tag.
        this.actionRootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
    public boolean setVariable(final int variableId, final Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flag under the lock is the whole effect of a pass. Afterwards
            // hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object variable, final int fieldId) {
        return false;
    }
}
