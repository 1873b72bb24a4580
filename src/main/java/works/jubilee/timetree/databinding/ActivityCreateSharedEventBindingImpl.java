/*
 * Concrete binding for the shared-event creation layout that resolves six views by slot and hands
 * them to the base constructor. A static table turns view ids into slots, mapBindings fills an
 * array in that order, and the private constructor casts each slot to its field type. After that
 * the binding only tracks a dirty flag guarded by synchronized(this), since no variables or
 * observed fields feed the views.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import works.jubilee.timetree.ui.common.IconTextView;

public class ActivityCreateSharedEventBindingImpl extends ActivityCreateSharedEventBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, a view with id
        // action_back goes to slot 3 and becomes actionBack in the constructor below, while slot 0
        // is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.main_container, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.action_root_container, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.action_back, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.action_close, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.action_title, 5);
    }

    private long mDirtyFlags = -1L;
    public ActivityCreateSharedEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 plus the five ids above at 1 to 5; a view whose id is absent
        // from the layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCreateSharedEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            ,(IconTextView) bindings[3]
            ,(IconTextView) bindings[4]
            ,(RelativeLayout) bindings[2]
            ,(TextView) bindings[5]
            ,(RelativeLayout) bindings[1]
            ,(FrameLayout) bindings[0]
            );
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, Object variable) {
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
            mDirtyFlags = 0;
        }
    }
}
