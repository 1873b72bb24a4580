/*
 * Binds a frame layout holding an arrow icon, a drag icon and a message text by passing those
 * views to the ChatSwipeTutorialBinding constructor. mapBindings walks the view tree once and
 * fills a four-slot array, with the root in slot 0 and each ID listed in sViewsWithIds in its own
 * slot. The constructor then tags the root and marks itself dirty, and because there are no
 * variables, a rebind only clears the dirty flag.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class DragMessageItemBinding extends ChatSwipeTutorialBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.arrow_icon, 1);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.drag_icon, 2);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.message, 3);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public DragMessageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four is the slot count: one for the root plus the three entries of sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DragMessageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);

        // setRootTag stores this binding on the root view, so a later lookup of the binding for
        // that view returns this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit; requestRebind then schedules executeBindings, which
                // clears it again.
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
        // No variables exist, so nothing is stored, yet every id is reported as set.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
