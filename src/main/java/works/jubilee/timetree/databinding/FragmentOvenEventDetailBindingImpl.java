/*
 * Fills the oven event detail binding from its inflated layout. mapBindings walks the view tree
 * into a 22-slot array, and the private constructor casts those slots into the base class's typed
 * fields. The included event detail binding is the one observed local field: a whole-object change
 * from it raises dirty flag 0x1, and invalidateAll sets 0x2. executeBindings clears the flags and
 * runs the included binding, and invalidateAll, hasPendingBindings and setLifecycleOwner also
 * forward to that binding.
 */
package works.jubilee.timetree.databinding;

import works.jubilee.timetree.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class FragmentOvenEventDetailBindingImpl extends FragmentOvenEventDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 22 slots are 0 for the root container, 1 for the toolbar, 2 for the included
        // binding, and 3 to 21 for views found by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        // The view_event_detail include sits inside the slot-1 view, which is the toolbar, and its
        // binding takes slot 2.
        sIncludes.setIncludes(1,
            new String[] {"view_event_detail"},
            new int[] {2},
            new int[] {works.jubilee.timetree.R.layout.view_event_detail});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps one resource id to a slot; for example, slot 21 becomes
        // joinSharedEventButton and slot 13 becomes attendButton in the constructor.
        sViewsWithIds.put(2131296613, 3);
        sViewsWithIds.put(2131296408, 4);
        sViewsWithIds.put(2131297116, 5);
        sViewsWithIds.put(2131296599, 6);
        sViewsWithIds.put(2131296794, 7);
        sViewsWithIds.put(2131296486, 8);
        sViewsWithIds.put(2131296814, 9);
        sViewsWithIds.put(2131296598, 10);
        sViewsWithIds.put(2131297042, 11);
        sViewsWithIds.put(2131296975, 12);
        sViewsWithIds.put(2131296450, 13);
        sViewsWithIds.put(2131296935, 14);
        sViewsWithIds.put(2131296587, 15);
        sViewsWithIds.put(2131296593, 16);
        sViewsWithIds.put(2131296592, 17);
        sViewsWithIds.put(2131296595, 18);
        sViewsWithIds.put(2131296594, 19);
        sViewsWithIds.put(2131296591, 20);
        sViewsWithIds.put(2131296987, 21);
    }

    public FragmentOvenEventDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentOvenEventDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order: appbar takes
        // slot 4 while coordinatorLayout takes slot 3.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (works.jubilee.timetree.ui.feed.RoundActionButton) bindings[13]
            , (android.view.View) bindings[8]
            , (works.jubilee.timetree.ui.feed.RoundCommentView) bindings[15]
            , (android.widget.EditText) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (works.jubilee.timetree.databinding.ViewEventDetailBinding) bindings[2]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (works.jubilee.timetree.ui.feed.RoundActionButton) bindings[14]
            , (works.jubilee.timetree.ui.feed.RoundActionButton) bindings[12]
            , (works.jubilee.timetree.ui.common.ProgressButton) bindings[21]
            , (works.jubilee.timetree.ui.feed.RoundActionButton) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (works.jubilee.timetree.ui.eventdetail.DetectableKeyboardConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // The root container and the toolbar were both found by tag, so both tags are cleared once
        // they are mapped.
        this.rootContainer.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 from the included binding gives way to
                // the full-rebind flag 0x2.
                mDirtyFlags = 0x2L;
        }
        eventDetailsContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding makes this binding report pending too.
        if (eventDetailsContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so any lifecycle-aware data it
        // observes follows the same lifecycle as this binding.
        eventDetailsContainer.setLifecycleOwner(lifecycleOwner);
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
            // Only BR._all marks this binding dirty; other field ids return false.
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
        // Snapshots and clears the flags under the lock the flag writers share, so a change that
        // arrives later stays set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(eventDetailsContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
