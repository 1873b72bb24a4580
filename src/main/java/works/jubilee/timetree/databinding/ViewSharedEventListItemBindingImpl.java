/*
 * Maps a shared-event row's views into the base class fields and does no binding work beyond that.
 * mapBindings fills eight slots: slot 0 is the root, found by its tag, and slots 1 to 7 are found
 * by the ids listed in sViewsWithIds. With no variables and no observed fields, the only dirty bit
 * is 0x1 for a full rebind, and executeBindings just clears it.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewSharedEventListItemBindingImpl extends ViewSharedEventListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot that the constructor casts back, so changing a number here
        // needs the matching change in the super call below.
        sViewsWithIds.put(works.jubilee.timetree.R.id.eventImage, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.eventTextContainer, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.eventNew, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.eventName, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.eventMembers, 5);
        sViewsWithIds.put(works.jubilee.timetree.R.id.eventDate, 6);
        sViewsWithIds.put(works.jubilee.timetree.R.id.eventKeep, 7);
    }

    public ViewSharedEventListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewSharedEventListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (works.jubilee.timetree.ui.globalmenu.OvalUsersView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (works.jubilee.timetree.ui.sharedeventrequest.HorizontalSharedEventUsersView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Only the root's tag is cleared here, because the other views were found by id, not by
        // tag.
        this.eventItemContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves one pending pass; hasPendingBindings reports true until executeBindings
                // runs and zeroes the flags.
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
            dirtyFlags = mDirtyFlags;
            // Nothing is applied: taking and clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
