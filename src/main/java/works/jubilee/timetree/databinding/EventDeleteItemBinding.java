/*
 * Concrete binding for an event row, filling the EventHistoryItemBinding fields: a marker view,
 * title and date TextViews, a delete container, and the LinearLayout root as rootContainer. No
 * variables or observables are declared. The only bookkeeping is one dirty bit: invalidateAll sets
 * 0x1 and schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether
 * that has happened yet.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import works.jubilee.timetree.ViewIds;

public class EventDeleteItemBinding extends EventHistoryItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids take slots 1 to 4, and the root sits in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.marker, 1);
        sViewsWithIds.put(ViewIds.title, 2);
        sViewsWithIds.put(ViewIds.date, 3);
        sViewsWithIds.put(ViewIds.delete_container, 4);
    }


    public EventDeleteItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, one for the root and one for each of the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EventDeleteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order: date (3) comes
        // first, then the delete container (4), marker (1), root (0) and title (2).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // rootContainer is slot 0, the root itself. Its tag is cleared before setRootTag attaches
        // this binding to it.
        this.rootContainer.setTag(null);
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no views to update, clearing the bit is the entire binding pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
