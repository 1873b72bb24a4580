/*
 * Concrete binding for a layout with a LinearLayout root holding a bar view, an information text,
 * a tab strip and a ViewPager2. mapBindings fills a five-slot array. The constructor casts four of
 * the slots for the parent and keeps the root privately. No variables are bound, so the single
 * dirty bit only moves from set, after invalidateAll, to cleared, in executeBindings.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import works.jubilee.timetree.ViewIds;

public class PagerTabBinding extends DialogSelectCalendarBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // maps view ids to their slot in the bindings array
        sViewsWithIds.put(ViewIds.bar, 1);
        sViewsWithIds.put(ViewIds.information, 2);
        sViewsWithIds.put(ViewIds.tab, 3);
        sViewsWithIds.put(ViewIds.pager, 4);
    }

    public PagerTabBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, found by its tag, then bar, information, tab and pager at 1
        // to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PagerTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes pager (slot 4) before tab (slot 3), so the argument order differs from
        // the slot numbers; swapping those two casts would throw ClassCastException when the
        // layout is bound.
        super(bindingComponent, root, 0
        , (View) bindings[1]
        , (TextView) bindings[2]
        , (ViewPager2) bindings[4]
        , (TabLayout) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the mapping tag on the root before setRootTag links this binding to it.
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
            // With no variables declared, every id is reported as accepted.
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
