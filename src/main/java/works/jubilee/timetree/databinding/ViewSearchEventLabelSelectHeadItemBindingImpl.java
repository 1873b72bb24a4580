/*
 * Concrete binding for the head item layout. The constructor walks the inflated hierarchy once
 * through mapBindings, fills a three-slot array whose indices come from sViewsWithIds, and hands
 * slots 2 and 1 to the superclass as icon and title. The layout declares no variables and observes
 * no fields, so the only state is a dirty-flag word: invalidateAll sets one bit and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is set. Every read
 * and reset of that word happens while synchronized on the instance.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.facebook.R;

public class ViewSearchEventLabelSelectHeadItemBindingImpl extends ViewSearchEventLabelSelectHeadItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slot indices; slot 0 is kept for the root LinearLayout, which has no entry
     * here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.icon, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public ViewSearchEventLabelSelectHeadItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Array size 3 covers the root plus the two id-mapped views; sIncludes is null because no
        // other layout is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewSearchEventLabelSelectHeadItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears any tag on the root before setRootTag associates root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because there are no variables; this also replaces the
                // all-ones starting value.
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
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset under the lock, and no view is written afterwards, so running
        // bindings only marks the binding clean.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
