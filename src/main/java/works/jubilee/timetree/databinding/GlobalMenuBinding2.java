/*
 * Concrete binding for a global menu layout with a ConstraintLayout root and four id-mapped views:
 * a profile view and three menu buttons. mapBindings fills a five-slot array in a single pass over
 * the view tree. The constructor hands slots 1 to 4 to the parent and keeps slot 0 privately as
 * mboundView0. There are no variables or observable fields, so the one dirty bit set by
 * invalidateAll is simply cleared by executeBindings.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.globalmenu.GlobalMenuButton;
import works.jubilee.timetree.ui.globalmenu.GlobalMenuProfileView;

public class GlobalMenuBinding2 extends FragmentGlobalMenuBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The layout's root, kept here because the parent class receives only the four child views.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // maps view ids to their slot in the bindings array
        sViewsWithIds.put(ViewIds.global_menu_profile, 1);
        sViewsWithIds.put(ViewIds.my_schedule_button, 2);
        sViewsWithIds.put(ViewIds.notification_button, 3);
        sViewsWithIds.put(ViewIds.usage, 4);
    }

    public GlobalMenuBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, located by its tag, and the four ids above at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private GlobalMenuBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable fields. The cast order must match the parent constructor's
        // parameters; a mismatch would fail with ClassCastException at inflation.
        super(bindingComponent, root, 0
        , (GlobalMenuProfileView) bindings[1]
        , (GlobalMenuButton) bindings[2]
        , (GlobalMenuButton) bindings[3]
        , (GlobalMenuButton) bindings[4]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Drops the tag that let mapBindings find the root; setRootTag then attaches this binding
        // to the root view.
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
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist in this layout, so any id is reported as set and nothing is
            // stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
