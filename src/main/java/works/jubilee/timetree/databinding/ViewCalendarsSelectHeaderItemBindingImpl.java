/*
 * Creates the header item binding from an inflated tree. mapBindings collects the root and three
 * id-tagged views into an array, which the private constructor casts and passes to the base class.
 * With no variables or observed fields, invalidateAll, hasPendingBindings and executeBindings
 * share only the one dirty flag. They set it, report it and clear it under the object's lock, and
 * no view is ever written.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewCalendarsSelectHeaderItemBindingImpl extends ViewCalendarsSelectHeaderItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 go to account type, account name and arrow icon. The constructor passes
        // slot 2 before slot 1 because the base constructor lists account name first.
        sViewsWithIds.put(works.jubilee.timetree.R.id.calendars_select_item_account_type, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.calendars_select_item_account_name, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.calendars_select_item_arrow_icon, 3);
    }

    public ViewCalendarsSelectHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Requests 4 slots: the root in slot 0 and the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewCalendarsSelectHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The container is the root here, so its tag is cleared before setRootTag attaches this
        // binding to the root for later lookups.
        this.calendarsSelectItemContainer.setTag(null);
        setRootTag(root);
        // Starts dirty, so hasPendingBindings returns true until executeBindings has run once.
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
