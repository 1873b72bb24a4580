/*
 * Concrete binding for the system-item row. It takes the root LinearLayout at slot 0 and finds the
 * OGP and map views by id in slots 1 and 2. It has no variables, so each binding pass just clears
 * the dirty bits.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import works.jubilee.timetree.ui.feed.MapAttachmentView;
import works.jubilee.timetree.ui.feed.OgpAttachmentView;

public class ViewEventActivityListSystemItemBindingImpl extends ViewEventActivityListSystemItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are slots: the first entry fills slot 1, which goes to the
        // ogp field, and the second fills slot 2 for map.
        sViewsWithIds.put(2131297186, 1);
        sViewsWithIds.put(2131297083, 2);
    }
    private  long mDirtyFlags = -1L;
    public ViewEventActivityListSystemItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ViewEventActivityListSystemItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (MapAttachmentView) bindings[2]
            , (OgpAttachmentView) bindings[1]
            );
        this.activityContainer.setTag(null);
        setRootTag(root);
        // Leaves the full-rebind bit set, so hasPendingBindings reports true until the first pass
        // clears it.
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
            // Accepts any id as handled without storing the value.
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
            // The snapshot is never read; the pass exists only to reset the bits.
            mDirtyFlags = 0;
        }
    }
}
