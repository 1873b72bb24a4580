/*
 * Binds a layout that yields several root views: a FrameLayout in slot 0, a LinearLayout container
 * and two TextViews. The views are mapped from the whole roots array, the first root becomes the
 * binding's root, and every root is tagged. No variables are held, so rebinding only toggles one
 * dirty flag.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class DatetimeContainerBindingImpl extends ViewEventAtTabBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.datetime_container, 1);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.sub, 2);
        // These slot numbers decide where mapBindings places each view, and the constructor reads
        // them back by index.
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.main, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public DatetimeContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private DatetimeContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The arguments go in the order container, main, sub, which is slots 1, 3, 2. Any change
        // to the slot numbers above must be matched here.
        super(bindingComponent, roots[0], 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags each root in the array, not just roots[0], so every root carries this binding as
        // its tag.
        setRootTag(roots);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to any view, so executing bindings only records that no rebind is
            // pending.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
