/*
 * Data binding for an editable check list layout. The public constructor maps the view tree into a
 * seven-slot array and hands six of those views to the superclass. It keeps the LinearLayout in
 * slot 1 itself, since the superclass takes no parameter for it. Nothing is bound, so the dirty
 * flag only moves between 1 after invalidateAll and 0 after executeBindings. Construction ends
 * with invalidateAll, which requests the first rebind.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ViewIds;

public class EditableCheckListBinding extends CheckListDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * This view has no ID entry in sViewsWithIds, so it is reachable only through its slot in the
     * bindings array.
     */
    @NonNull
    private final LinearLayout mboundView1;

    static {
        sIncludes = null;
        // Slots 2 to 6 come from IDs. Slots 0 and 1 have no entry: slot 0 is read as the
        // CoordinatorLayout and slot 1 as mboundView1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.handle, 2);
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.nested_scroll_view, 4);
        sViewsWithIds.put(ViewIds.editable_list, 5);
        sViewsWithIds.put(ViewIds.snackbar, 6);
    }

    /**
     * All bits are set, so hasPendingBindings is true from construction until executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;

    public EditableCheckListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, covering slots 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private EditableCheckListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (works.jubilee.timetree.ui.common.EditableCheckListView) bindings[5]
                , (android.view.View) bindings[2]
                , (androidx.core.widget.NestedScrollView) bindings[4]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.view.View) bindings[6]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
        );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the tags of the bound LinearLayout and the root container after mapBindings has
        // read them. setRootTag then records this binding on root.
        this.mboundView1.setTag(null);
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit is enough, because no variables or fields are tracked.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction or invalidateAll until executeBindings sets the flags
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        {
            // Ignores the id and value and always reports true, so callers see every variable as
            // accepted.
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so executing only clears the flags.
            mDirtyFlags = 0x0L;
        }
    }

}
