/*
 * Binds a layout that exposes no child views: only the root LinearLayout is located and kept in
 * mboundView0. sIncludes and sViewsWithIds are both null, so mapBindings looks for nothing beyond
 * slot 0, and the superclass receives no views. As in the other bindings, invalidateAll marks one
 * dirty bit and requests a rebind. executeBindings only clears that bit.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

public class DialogNorroTiaNoEventBindingImpl extends DialogNorroTiaNoEventBinding
{
    @Nullable

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable

    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull

    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    static 
    {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DialogNorroTiaNoEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root)
    {
        // Array length 1: only the root slot is filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private DialogNorroTiaNoEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object args[])
    {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        mboundView0 = (LinearLayout)args[0];
        mboundView0.setTag(null);
        setRootTag(root);
        // Leaves hasPendingBindings true until the requested rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No observable fields are registered, since the super call passes 0. So no change is ever
        // handled here.
        return false;
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
