/*
 * Binding for the new-item row of the event activity list. It keeps the root LinearLayout
 * privately and passes three views to the base class. It has no variables and nothing to update,
 * so every rebind only clears the dirty bits.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.R;

public class ViewEventActivityListNewItemBindingImpl extends ViewEventActivityListNewItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // View ids mapped to binding slots 1 to 3; slot 0 is the root passed in.
        sViewsWithIds.put(2131297038, 1);
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(2131297370, 3);
    }
    private final LinearLayout mboundView0;
    private  long mDirtyFlags = -1L;
    public ViewEventActivityListNewItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViewEventActivityListNewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[3]
            );
        // The base class has no field for the root, so this class keeps its own reference at slot
        // 0.
        this.mboundView0 = (LinearLayout) bindings[0];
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
    public boolean setVariable(int variableId, Object variable)  {
            // Reports every id as handled and stores nothing.
            return true;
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
            // Nothing reads the snapshot; clearing the bits is the whole pass, which makes
            // hasPendingBindings false afterwards.
            mDirtyFlags = 0;
        }
    }
}
