/*
 * Binds a layout whose only bound view is a LinearLayout root, with no variables and no observed
 * fields. The constructor maps the root, clears its tag and marks the binding dirty.
 * executeBindings then only clears the flags, since no view depends on them.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;

public class ActivityForgotPasswordBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    public final android.widget.LinearLayout rootContainer;
    
    /**
     * Starts at -1 so every bit reads as set; the constructor's markDirty then replaces it with
     * the single bit 0x1.
     */
    private long mDirtyFlags = -1;
    
    public ActivityForgotPasswordBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Maps one view slot; index 0 is the root container, since no ids are listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootContainer = ((android.widget.LinearLayout) bindings[0]);
        this.rootContainer.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        markDirty();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        markDirty();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so the value is ignored and true is returned for any id.
        return true;
    }
    @Override
    protected boolean onFieldChange(int variableId, Object variable, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityForgotPasswordBinding bind(android.view.View view, androidx.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's tag; a view with any other tag, or with a
        // null tag, fails before construction.
        if (!"layout/activity_forgot_password_0".equals(view.getTag())) { 
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForgotPasswordBinding(bindingComponent, view);
    }
}
