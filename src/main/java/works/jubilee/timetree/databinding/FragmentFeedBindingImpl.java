/*
 * Finds the feed layout's views by slot, wires the included placeholder binding into this one, and
 * tracks pending work in a dirty-bit mask. The constructor maps the hierarchy once into a six-slot
 * array, hands the cast views to the parent constructor, and then marks everything dirty. Full
 * invalidations and changes reported by the placeholder set bits in the mask. executeBindings
 * clears the mask under the lock and then flushes the placeholder, since this layout binds no
 * expressions of its own.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentFeedBindingImpl extends FragmentFeedBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slot 1 is the included placeholder, and slots 2 to 5 are the views
        // with ids below. The include is declared inside the view at slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"view_feed_placeholder"},
            new int[] {1},
            new int[] {works.jubilee.timetree.R.layout.view_feed_placeholder});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.failure_info, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.swipe_refresh, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.feed_list, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.new_feeds_count_button, 5);
    }

    public FragmentFeedBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and fills the array according to the two slot tables, so
        // each view is found without repeated id lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, the placeholder, which is why onFieldChange
        // handles local id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (works.jubilee.timetree.ui.feed.DetectableKeyboardEventRecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (works.jubilee.timetree.databinding.ViewFeedPlaceholderBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        // Clears the root's layout tag once it is mapped. setRootTag then records this binding on
        // the root view.
        this.rootContainer.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so it replaces the all-ones starting mask with
        // the single full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind. Bit 0x1 is OR-ed in separately when the placeholder
                // reports a change, so both together give 0x3.
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so a full refresh also reaches its views.
        placeholder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the placeholder counts as pending here, so a caller checking this sees
        // the whole tree.
        if (placeholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        placeholder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlaceholder((works.jubilee.timetree.databinding.ViewFeedPlaceholderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlaceholder(works.jubilee.timetree.databinding.ViewFeedPlaceholderBinding Placeholder, int fieldId) {
        // Only field id 0 marks this binding dirty. Any other id returns false and schedules
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and reset inside the lock, so a change that arrives during the
            // rebind sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Flushes the placeholder's pending bindings as part of this pass.
        executeBindingsOn(placeholder);
    }

    // The layout declares no variables.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
