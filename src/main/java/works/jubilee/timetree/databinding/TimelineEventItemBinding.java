/*
 * A concrete binding for a timeline event row that reuses the view fields of
 * ViewDailyEventPriorityPinListItemBinding. A static table maps eleven view ids to slot indexes,
 * and mapBindings fills a twelve-element array whose slot 0 is the root ConstraintLayout. The
 * private constructor hands those slots to the superclass in its parameter order. No variables are
 * declared and no fields are observed, so a binding pass only clears the dirty flag.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ViewIds;

public class TimelineEventItemBinding extends ViewDailyEventPriorityPinListItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 1 to 11 must match the bindings[] indexes read in the private constructor. Slot
     * 0 is reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.time_container, 1);
        sViewsWithIds.put(ViewIds.start_at, 2);
        sViewsWithIds.put(ViewIds.end_at, 3);
        sViewsWithIds.put(ViewIds.marker_container, 4);
        sViewsWithIds.put(ViewIds.marker, 5);
        sViewsWithIds.put(ViewIds.title_container, 6);
        sViewsWithIds.put(ViewIds.title, 7);
        sViewsWithIds.put(ViewIds.latest_event_activity, 8);
        sViewsWithIds.put(ViewIds.guideline, 9);
        sViewsWithIds.put(ViewIds.pin, 10);
        sViewsWithIds.put(ViewIds.premium_icon, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TimelineEventItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 12 is the root at slot 0 plus the eleven ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TimelineEventItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: end_at from slot 3
        // comes first and start_at from slot 2 comes eighth. A local field count of 0 means no
        // observable fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout gave the root, then setRootTag stores this binding on the root
        // so the view can be mapped back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every view is assigned, so the requested rebind sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty bit here. It marks one pending pass of executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones start value.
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
        synchronized(this) {
            // Clears every bit under the same lock that invalidateAll uses, and no view is
            // updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
