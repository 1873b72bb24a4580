/*
 * Binds a titled list layout, a LinearLayout root holding a TextView title and a RecyclerView
 * list, to a binding with no variables. The static table puts title at slot 1 and list at slot 2,
 * so mapBindings with 3 slots leaves slot 0 for the root. The constructor passes slots 2 and 1 to
 * the superclass in that order.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import works.jubilee.timetree.ViewIds;

public class TitledListBinding2 extends NorroTiaMenuBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    
    public TitledListBinding2(final DataBindingComponent bindingComponent, @NonNull final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, TitledListBinding2.sIncludes, TitledListBinding2.sViewsWithIds));
    }
    
    private TitledListBinding2(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // The RecyclerView comes before the TextView here, the reverse of their slot numbers;
        // swapping the casts would throw ClassCastException.
        super(bindingComponent, view, 0, (RecyclerView)bindings[2], (TextView)bindings[1]);
        // All bits are marked dirty; invalidateAll then sets the flags to 1 and schedules a pass
        // whose executeBindings resets them to 0.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(ViewIds.title, 1);
        TitledListBinding2.sViewsWithIds.put(ViewIds.list, 2);
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Any variable id is reported as set, though there is nothing to store.
        return true;
    }
}
