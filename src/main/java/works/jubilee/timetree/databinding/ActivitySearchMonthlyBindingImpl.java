/*
 * Maps the activity_search_monthly view tree onto the fields of ActivitySearchMonthlyBinding. Six
 * ids go into slots 1 to 6 of a 7-slot array, slot 0 takes the root, and the private constructor
 * casts each slot into its field. The dirty flag is set to 1 by invalidateAll, cleared by
 * executeBindings and read by hasPendingBindings, each under this object's lock.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.facebook.R;

public class ActivitySearchMonthlyBindingImpl extends ActivitySearchMonthlyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 becomes mainContainer and slot 2 becomes actionBar, per the casts below. Slot 0
        // is not listed because it holds the root.
        sViewsWithIds.put(2131297080, 1);
        sViewsWithIds.put(R.id.action_bar, 2);
        sViewsWithIds.put(2131296286, 3);
        sViewsWithIds.put(2131296295, 4);
        sViewsWithIds.put(R.id.action_bar_title, 5);
        sViewsWithIds.put(2131296292, 6);
    }
    private long mDirtyFlags = -1L;

    public ActivitySearchMonthlyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots are the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySearchMonthlyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the root's plain tag after mapping; setRootTag then records this binding on the
        // root.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since the layout binds no variables.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            long dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass, and hasPendingBindings returns false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
