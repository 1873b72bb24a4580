/*
 * Concrete binding for the menu-list header that finds the root LinearLayout and the two
 * TextViews, then runs the usual dirty-flag cycle with nothing to bind. invalidateAll marks the
 * binding dirty and requests a rebind, executeBindings later clears the flag, and
 * hasPendingBindings reports whether that has happened yet. All three touch mDirtyFlags only
 * inside synchronized(this).
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewGlobalMenuListHeaderBindingImpl extends ViewGlobalMenuListHeaderBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each child view id to its slot in the bindings array; slot 0 is the root, so
     * mapBindings gets a length of 3.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297008, 1);
        sViewsWithIds.put(2131296296, 2);
    }
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with all bits set, so anything read before the constructor's invalidateAll sees
     * pending work.
     */
    private long mDirtyFlags = -1L;

    public ViewGlobalMenuListHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewGlobalMenuListHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go by the id table: slot 2 becomes actionButton and slot 1 becomes label.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then stores this binding on the root so
        // DataBindingUtil.getBinding can find it.
        this.mboundView0.setTag(null);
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The copy and reset happen under one lock, so an invalidateAll that races with this
            // keeps its flag for the next pass.
            mDirtyFlags = 0;
        }
        // no data binding expression found
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Reports any variable id as set, though nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change triggers a rebind.
        return false;
    }

}
