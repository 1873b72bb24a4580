/*
 * Wires the search-event screen's layout to typed view fields. The public constructor maps the
 * inflated tree into a 22-slot array, and the private constructor casts each slot into the
 * matching field of ActivitySearchEventBinding. The layout binds no variables or observed fields,
 * so the only state is mDirtyFlags. invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it, all under this object's lock.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.facebook.R;

public class ActivitySearchEventBindingImpl extends ActivitySearchEventBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids fill slots 1 to 21, and the private constructor reads every slot from 0 to 21
        // exactly once. For example, the view found under R.id.action_bar lands in slot 1 and
        // becomes the first LinearLayout passed to super.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(2131296297, 2);
        sViewsWithIds.put(2131297007, 3);
        sViewsWithIds.put(2131296324, 4);
        sViewsWithIds.put(2131297080, 5);
        sViewsWithIds.put(2131297356, 6);
        sViewsWithIds.put(androidx.preference.R.id.list, 7);
        sViewsWithIds.put(2131297128, 8);
        sViewsWithIds.put(2131297164, 9);
        sViewsWithIds.put(2131296890, 10);
        sViewsWithIds.put(2131296894, 11);
        sViewsWithIds.put(2131296891, 12);
        sViewsWithIds.put(2131296892, 13);
        sViewsWithIds.put(2131296893, 14);
        sViewsWithIds.put(2131297432, 15);
        sViewsWithIds.put(2131297100, 16);
        sViewsWithIds.put(2131297097, 17);
        sViewsWithIds.put(2131296452, 18);
        sViewsWithIds.put(2131296451, 19);
        sViewsWithIds.put(2131297009, 20);
        sViewsWithIds.put(2131297008, 21);
    }
    /**
     * Starts with every bit set, so the binding counts as pending from construction until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivitySearchEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 22 covers the root plus the 21 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivitySearchEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. The casts follow the superclass's
        // parameter order, not slot order, so changing either side moves views into the wrong
        // fields or throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[2]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[4]
            , (works.jubilee.timetree.ui.searchevent.SearchEventAttendeeSelectView) bindings[19]
            , (works.jubilee.timetree.ui.searchevent.SlideBottomView) bindings[18]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (works.jubilee.timetree.ui.common.ClearableEditText) bindings[3]
            , (works.jubilee.timetree.ui.searchevent.SearchEventLabelSelectView) bindings[21]
            , (works.jubilee.timetree.ui.searchevent.SlideBottomView) bindings[20]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (works.jubilee.timetree.ui.searchevent.SearchEventMenuSelectView) bindings[17]
            , (works.jubilee.timetree.ui.searchevent.SlideBottomView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[15]
            );
        // bindings[0] is the root, so this clears the root's plain tag once mapping is done.
        // setRootTag then attaches this binding to the root, so the binding can be found from the
        // view.
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so the first scheduled pass clears the
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because bit 0 is the only flag there is to keep.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Nothing is stored, and every variable id is reported as set.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (the local field count is 0), so there is never a change to
        // act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            // The pass only resets the flags under the lock. No view is written, so the views keep
            // the values they were inflated with.
            mDirtyFlags = 0;
        }
    }
}
