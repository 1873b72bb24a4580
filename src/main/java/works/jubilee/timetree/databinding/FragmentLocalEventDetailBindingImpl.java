/*
 * Binds the local event detail fragment's layout. The constructor gathers the root container, the
 * included event detail binding and five views found by id into a seven-slot array, then passes
 * them to the base class. The included binding is the one observed local field: a whole-object
 * change from it raises dirty flag 0x1, while invalidateAll sets 0x2. executeBindings clears the
 * flags under the lock and then runs the included binding, so the visible binding work happens
 * there. invalidateAll, hasPendingBindings and setLifecycleOwner also forward to the included
 * binding.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class FragmentLocalEventDetailBindingImpl extends FragmentLocalEventDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The seven slots are 0 for the root container, 1 for the included layout, and 2 to 6 from
        // sViewsWithIds; setIncludes(0, ...) places view_event_detail directly inside the slot-0
        // view and puts its binding in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"view_event_detail"},
            new int[] {1},
            new int[] {works.jubilee.timetree.R.layout.view_event_detail});
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id event_location lands in slot 4 and reaches the base
        // constructor as its TextView argument.
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_location_container, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.icon_event_location, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_location, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_note_container, 5);
        sViewsWithIds.put(works.jubilee.timetree.R.id.event_note, 6);
    }

    public FragmentLocalEventDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLocalEventDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields; the included binding is local field 0, which
        // matches the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (works.jubilee.timetree.databinding.ViewEventDetailBinding) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the marker tag that mapBindings used to find the root container in the layout.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 from the included binding is replaced
                // by the full-rebind flag 0x2.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated as well, because this binding reaches it only
        // through executeBindingsOn.
        detail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the included binding counts as pending here even when this binding's
        // own flags are zero.
        if (detail.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        detail.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDetailChanged((works.jubilee.timetree.databinding.ViewEventDetailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onDetailChanged(works.jubilee.timetree.databinding.ViewEventDetailBinding Detail, int fieldId) {
        switch (fieldId) {
            // Only BR._all marks this binding dirty; any other field id returns false and
            // schedules nothing.
            case works.jubilee.timetree.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the same lock the flag writers use, so a change
        // that arrives after this point stays set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(detail);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
