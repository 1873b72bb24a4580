/*
 * Connects a layout rooted in a ViewSwitcher to its views through the Android data binding
 * library. mapBindings places the root, a SortableRecyclerView, a LinearLayout, an IconTextView
 * and a TextView into an array. The constructor passes them to the parent in its own argument
 * order, then schedules a rebind. No variables are bound, so the synchronized dirty flag is the
 * only state, and a rebind just clears it.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.IconTextView;
import works.jubilee.timetree.ui.calendarsort.SortableRecyclerView;

public class CalendarSortBindingImpl extends CalendarSortBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The values are array indexes, not the parent's argument order. The constructor passes
        // slot 3 before slot 2, and slot 0 after both.
        sViewsWithIds.put(ViewIds.calendar_list, 1);
        sViewsWithIds.put(ViewIds.no_calendar, 2);
        sViewsWithIds.put(ViewIds.icon, 3);
        sViewsWithIds.put(ViewIds.text, 4);
    }

    public CalendarSortBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: the root ViewSwitcher at 0 plus four views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CalendarSortBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SortableRecyclerView) bindings[1]
            , (IconTextView) bindings[3]
            , (LinearLayout) bindings[2]
            , (ViewSwitcher) bindings[0]
            , (TextView) bindings[4]
            );
        // rootContainer is the slot-0 ViewSwitcher, which the parent constructor stores, so it can
        // only be used after super returns.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it stays set until executeBindings runs.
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
        // It accepts any id and stores nothing, because there is no variable to set.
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
            // A pass clears the flag and writes nothing to any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
