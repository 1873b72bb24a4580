/*
 * Binds a two-view layout, a LinearLayout root and an IconTextView arrow, to the fields of its
 * permission-item parent, with no variables or observable fields. invalidateAll sets the dirty
 * flag and then calls F(), m() clears the flag again, and hasPendingBindings is true while the
 * flag is nonzero.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CalendarsSelectItemBinding4 extends CalendarsSelectPermissionItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the arrow icon's id to slot 1 so that mapBindings stores that view at bindings[1]; the
     * static block fills the map before any instance exists.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.calendars_select_item_arrow_icon, 1);
    }

    public CalendarsSelectItemBinding4(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root container and index 1 is the arrow icon listed in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CalendarsSelectItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.calendarsSelectItemContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        F();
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
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any id and value without storing them and reports success, since this binding
        // holds no variable fields.
        boolean variableSet = true;
                return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void m() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }
}
