/*
 * Wraps a row made of a name text view and a ColorfulCheckBox inside a LinearLayout root, locating
 * both children by id and passing them to the superclass. setVariable returns true for every id
 * without storing anything, and executeBindings just clears the dirty flags. The views therefore
 * keep whatever state callers set on them directly.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ViewIds;

public class ViewNameCheckBinding extends EventReminderItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Name maps to slot 1 and check to slot 2. Slot 0 is the root, hence three slots in
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.name, 1);
        sViewsWithIds.put(ViewIds.check, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ViewNameCheckBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewNameCheckBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the check box first and the name text second.
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.colorfulcheckbox.ColorfulCheckBox) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root layout is kept only in this private field; its tag is cleared and setRootTag
        // links the root to this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because no variable or field can dirty anything more
                // specific.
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
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags makes hasPendingBindings return false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
