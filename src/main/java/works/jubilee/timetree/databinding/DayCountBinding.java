/*
 * Binds a layout made of a title TextView, a divider View and a RecyclerView inside a LinearLayout
 * root, with no data variables to push into them. The public constructor asks mapBindings for a
 * four-slot view array. sViewsWithIds places the three id'd views at slots 1 to 3, and the private
 * constructor hands them to the base class while keeping slot 0 as the root. The dirty flags only
 * record whether a rebind is pending, and executeBindings clears them without touching any view.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DayCountBinding extends BaseDayCountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for
        // the root LinearLayout, so the numbers start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.dayCountTitle, 1);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.dayCountDivider, 2);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.dayCountList, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DayCountBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 covers the root plus the three id'd views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DayCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links this binding to the root view, so a later lookup of the binding from
        // that view finds this object.
        setRootTag(root);
        // Marks the whole binding dirty and schedules the first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned rather than ORed because 0x1 is the only flag this binding
                // has, so a full invalidation is exactly that bit.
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
        // Any variable id is accepted without storing anything, and the result is true for every
        // id.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here; only the pending flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
