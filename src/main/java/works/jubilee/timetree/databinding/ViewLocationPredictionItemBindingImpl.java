/*
 * Connects a location prediction row's views to their handles. The ConstraintLayout root is found
 * by its tag and kept privately, while the icon, name and address views are located by id and
 * passed to the superclass. The binding has no variables or observed fields, so invalidation sets
 * one dirty bit and the binding pass only clears it.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.facebook.R;

public class ViewLocationPredictionItemBindingImpl extends ViewLocationPredictionItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.name, 2);
        // Slots 1 to 3 are filled by id and slot 0 comes from the root tag, which is why
        // mapBindings is asked for 4 entries.
        sViewsWithIds.put(works.jubilee.timetree.R.id.address, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ViewLocationPredictionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewLocationPredictionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is address (slot 3), icon (slot 1), then name (slot 2).
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root layout gets no public handle; it is kept here so its tag can be cleared.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set, although nothing is stored.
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
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags is the whole pass, so hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
