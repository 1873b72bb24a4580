/*
 * Binds the today-events dialog layout without any data: it locates the root and six views, hands
 * them to the superclass and keeps only the dirty-flag bookkeeping. executeBindings just consumes
 * the pending flags, so a rebind clears hasPendingBindings without touching any view, and
 * onFieldChange reports every change as unhandled.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class DialogTodayEventsBindingImpl extends DialogTodayEventsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 6 are filled by view id; slot 0 is the root LinearLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.R.id.headerContainer, 1);
        sViewsWithIds.put(works.jubilee.timetree.R.id.header, 2);
        sViewsWithIds.put(works.jubilee.timetree.R.id.list, 3);
        sViewsWithIds.put(works.jubilee.timetree.R.id.no_events, 4);
        sViewsWithIds.put(works.jubilee.timetree.R.id.no_events_icon, 5);
        sViewsWithIds.put(works.jubilee.timetree.R.id.no_events_text, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * All bits stay set until the first executeBindings, so hasPendingBindings is true until that
     * pass runs.
     */
    private long mDirtyFlags = -1L;
    public DialogTodayEventsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogTodayEventsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observables, so nothing in this binding is ever registered for change
        // notifications.
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.feed.TodayHeaderView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass. After it, hasPendingBindings returns false until
        // invalidateAll sets 0x1 again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
