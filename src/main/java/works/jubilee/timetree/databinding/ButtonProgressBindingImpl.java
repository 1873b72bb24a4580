/*
 * Binds a layout whose root is passed in as an array of views and which holds a TextView and a
 * ProgressBar, with no variables or observed fields. The constructor maps the two views, clears
 * their tags, marks the roots as bound and calls invalidateAll. That requests one pass of
 * executeBindings, which only clears the dirty flag.
 */
package works.jubilee.timetree.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

public class ButtonProgressBindingImpl extends ButtonProgressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // Members
    private long mDirtyFlags = -1L;

    public ButtonProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View[] root) {
        // With no includes and no id table, mapBindings fills its two slots only from views tagged
        // for binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ButtonProgressBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent,
        @NonNull final View[] root,
        @NonNull final Object[] bindings
    ) {
        // root[0] serves as the binding's root view. Slot 1 of the mapped array is the ProgressBar
        // and slot 0 the TextView, and the 0 is the count of observed fields.
        super(bindingComponent, root[0],
            0
            // views
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[0]
        );
        // set root
        this.progress.setTag(null);
        this.text.setTag(null);
        // set as bound
        setRootTag(root);
        // run bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
           mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
        }

    @Override
    protected boolean onFieldChange (
        int localFieldId, @Nullable Object object, int fieldId
    ) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
