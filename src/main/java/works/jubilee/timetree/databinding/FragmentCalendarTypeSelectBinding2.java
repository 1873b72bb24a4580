/*
 * Binds a layout made of a root LinearLayout, a toolbar and a RecyclerView list. It has no
 * variables. The root is exposed through the superclass's rootContainer field instead of a private
 * field, and the toolbar slot is wrapped in a ToolbarBinding. The single dirty bit only records
 * that a rebind was requested.
 */
package works.jubilee.timetree.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import toolbarlayout.ToolbarBinding;

public class FragmentCalendarTypeSelectBinding2 extends FragmentCalendarTypeSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.toolbar, 1);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.list, 2);
    }

    public FragmentCalendarTypeSelectBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 slots are the root at 0, the toolbar at 1 and the list at 2. No included layouts
        // are declared.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private FragmentCalendarTypeSelectBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root at index 0 becomes rootContainer, and the list at index 2 comes first in the
        // argument order.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (LinearLayout) bindings[0]
            , bindings[1] != null ? ToolbarBinding.bind((android.view.View) bindings[1]) : null
            );
        // The root is only reachable through rootContainer, so its tag is cleared through that
        // field before setRootTag attaches this binding.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only bit used, and it marks that a rebind is wanted.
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
            // Ignores the value and returns true for every variableId.
            return variableSet;
    }


    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, because no view receives a value.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
