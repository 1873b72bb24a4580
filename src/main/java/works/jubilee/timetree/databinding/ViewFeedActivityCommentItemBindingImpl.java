/*
 * Binds the comment item layout by locating views only. sViewsWithIds tells mapBindings which view
 * id goes into which bindings slot, and the constructor hands those slots to the base class
 * fields. The layout has no variables or observables, so executeBindings just clears the dirty
 * flags.
 */
package works.jubilee.timetree.databinding;

import androidx.databinding.ViewDataBinding;
import android.view.View;

public class ViewFeedActivityCommentItemBindingImpl extends ViewFeedActivityCommentItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id instead of by binding tag; slot 0 stays the root.
        sViewsWithIds = new android.util.SparseIntArray();
        // view id -> index in the bindings array
        sViewsWithIds.put(2131297084, 1);
        sViewsWithIds.put(2131297424, 2);
        sViewsWithIds.put(2131297426, 3);
        sViewsWithIds.put(2131297079, 4);
        sViewsWithIds.put(2131297082, 5);
    }
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;
    public ViewFeedActivityCommentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewFeedActivityCommentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is ever registered.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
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
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts every id and returns true without storing any value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing registered, no field change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass; no view is updated.
            mDirtyFlags = 0;
        }
    }
}
