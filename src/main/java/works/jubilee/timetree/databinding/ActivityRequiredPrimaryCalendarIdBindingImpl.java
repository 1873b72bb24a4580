/*
 * Concrete binding for the required-primary-calendar layout, with no variables or observables. It
 * maps the root LinearLayout and two id-tagged views into a three-slot array, hands the two views
 * to the parent and keeps the root privately. Each binding pass only clears the single dirty flag.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import works.jubilee.timetree.R;

public class ActivityRequiredPrimaryCalendarIdBindingImpl extends ActivityRequiredPrimaryCalendarIdBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The close icon and restart button are found by id, in slots 1 and 2; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_close, 1);
        sViewsWithIds.put(R.id.restart_button, 2);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * All bits set until invalidateAll sets it to 0x1 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityRequiredPrimaryCalendarIdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityRequiredPrimaryCalendarIdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, because the layout binds no expressions.
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.IconTextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root is kept privately; only its tag is cleared.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag; it records that one pass is owed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();;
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
            // Accepts every id and stores nothing.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables exist, so nothing triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flag and updates no view, so hasPendingBindings returns false afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
