/*
 * Binds a layout whose only bound view is a ComposeView, exposed through the inherited
 * seeFollowingPublicEvent field, with no variables or observed fields. Construction maps the one
 * tagged view, clears its tag, marks the root and calls invalidateAll. That sets a single dirty
 * bit and requests a rebind; executeBindings only clears that bit, so hasPendingBindings is true
 * just until the first pass runs.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SeeFollowingPublicEventBinding2 extends SeeFollowingPublicEventBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set, so the binding counts as pending even before invalidateAll narrows
     * it to bit 1.
     */
    private long mDirtyFlags = -1L;

        public SeeFollowingPublicEventBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            // The mapped array has one slot, which the private constructor casts to ComposeView.
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
        }
        private SeeFollowingPublicEventBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
                , (ComposeView) bindings[0]
                );
            this.seeFollowingPublicEvent.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
