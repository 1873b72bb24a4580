/*
 * Supplies the concrete binding for the global calendar list item layout. mapBindings gathers the
 * root LinearLayout into slot 0 and seven id-mapped views into slots 1 to 7 of an eight-slot
 * array. The constructor passes the typed views to ViewGlobalCalendarListItemBinding and marks the
 * binding dirty. mDirtyFlags, locked on the binding, is set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewGlobalCalendarListItemBindingImpl extends ViewGlobalCalendarListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 7, from cal_image to checkbox_multi; slot 0 is held for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.cal_image, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.cal_new, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.cal_name, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.cal_description, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.cal_members, 5);
        sViewsWithIds.put(works.jubilee.timetree.R.id.checkbox, 6);
        sViewsWithIds.put(works.jubilee.timetree.R.id.checkbox_multi, 7);
    }
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts at -1 and becomes 1 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = -1L;

    public ViewGlobalCalendarListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots, the root plus seven ids, so the highest mapped slot, 7, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewGlobalCalendarListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot in the layout; for example slot 5 must
        // be a HorizontalUsersView, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (works.jubilee.timetree.ui.calendar.CalendarImageView) bindings[1]
            , (works.jubilee.timetree.ui.calendar.HorizontalUsersView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[2]
            , (works.jubilee.timetree.ui.common.CheckIconTextView) bindings[6]
            , (works.jubilee.timetree.ui.common.ColorCheckBox) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // A pass is pending from the start, so hasPendingBindings is true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requested outside the lock; the base class schedules executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags, such as 1 after invalidateAll, mean a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts every id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change asks for a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The layout has no bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and zeroed in one locked step, so an invalidateAll cannot fall
            // between the read and the reset.
            mDirtyFlags = 0;
        }
    }
}
