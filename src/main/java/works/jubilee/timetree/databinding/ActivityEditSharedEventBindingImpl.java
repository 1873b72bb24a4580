/*
 * Concrete binding for activity_edit_shared_event with no variables and no expressions: it only
 * maps the five views into the base-class fields. executeBindings just clears the pending flag, so
 * rebinding never changes a view.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class ActivityEditSharedEventBindingImpl extends ActivityEditSharedEventBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 come from these ids; slot 0, the root FrameLayout, is found by its binding
        // tag.
        sViewsWithIds.put(works.jubilee.timetree.R.id.main_container, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.action_root_container, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.action_close, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.action_save, 4);
    }

    private long mDirtyFlags = -1L;


    public ActivityEditSharedEventBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityEditSharedEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Only the root carries a binding tag, and it is cleared once mapping is done.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, so hasPendingBindings reports true until the first
                // executeBindings clears it.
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
        // There are no variables: any id returns true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever needs handling here.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, since there is nothing to push into the views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
