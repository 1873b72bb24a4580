/*
 * Holds the views of a timezone row (container, icon, name and timezone text) and binds no
 * variables, so callers fill in the views themselves. The constructor maps four views, clears the
 * container's tag and leaves flag 0x1 pending. executeBindings then only clears the flags and
 * touches no view.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class EventAtTimezoneItemBindingImpl extends EventDetailTimezoneBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.icon, 1);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.name, 2);
        // Slots 1 to 3 are found by id; slot 0, the container, has no id entry.
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.event_at_tz, 3);
    }

    public EventAtTimezoneItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 container, 1 icon, 2 name, 3 timezone text. The superclass takes them in
        // the order 0, 3, 1, 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EventAtTimezoneItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.container.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // No variable is stored, and every id gets true.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass only resets the flags, so hasPendingBindings returns false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
