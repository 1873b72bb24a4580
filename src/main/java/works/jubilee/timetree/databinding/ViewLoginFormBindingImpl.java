/*
 * Binds the views of its layout to the view fields of ViewLoginFormBinding and holds no variables,
 * so a binding pass only clears the dirty state. The constructor asks mapBindings to fill a
 * 15-slot array, with the root in slot 0 and the views matched through sViewsWithIds in slots 1 to
 * 14, then hands those slots to the base constructor. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under the instance lock.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewLoginFormBindingImpl extends ViewLoginFormBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mapBindings looks up each key, and the value is the slot in the bindings array that receives
     * the matching view, so the values 1 to 14 must stay unique and below the count of 15 passed
     * to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297582, 1);
        sViewsWithIds.put(2131296710, 2);
        sViewsWithIds.put(2131296714, 3);
        sViewsWithIds.put(2131296711, 4);
        sViewsWithIds.put(2131296715, 5);
        sViewsWithIds.put(2131297614, 6);
        sViewsWithIds.put(2131297212, 7);
        sViewsWithIds.put(2131297213, 8);
        sViewsWithIds.put(2131297165, 9);
        sViewsWithIds.put(2131297498, 10);
        sViewsWithIds.put(2131297488, 11);
        sViewsWithIds.put(2131296686, 12);
        sViewsWithIds.put(2131296815, 13);
        sViewsWithIds.put(2131296816, 14);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ViewLoginFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ViewLoginFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout, or a ClassCastException is thrown
        // here. The arguments follow the base constructor's parameter order, not slot order, so
        // the first view comes from slot 12. The local field count is 0 because nothing is
        // observed.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[4]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root; setRootTag then ties this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests its first pass as soon as it is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with the single flag this binding has.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock makes hasPendingBindings report false once the
            // pass has taken the flags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
