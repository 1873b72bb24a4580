/*
 * Binds a layout with a scroll container, a calendar view container, an ad card and a drop item to
 * the view fields of FragmentCalendarBinding. The public constructor collects the root FrameLayout
 * and those four views by id, hands the four to the superclass and queues one rebind. No variables
 * or observables are bound, so the dirty flag only records whether that first bind pass has run.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import works.jubilee.timetree.ViewIds;

public class CalendarScrollBinding extends FragmentCalendarBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for
        // the root, so these start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.scroll_container, 1);
        sViewsWithIds.put(ViewIds.calendar_view_container, 2);
        sViewsWithIds.put(ViewIds.ad_container, 3);
        sViewsWithIds.put(ViewIds.drop_item, 4);
    }

    @NonNull
    private final FrameLayout mboundView0;

    /**
     * Starts at -1 so hasPendingBindings reports true even before invalidateAll runs; any nonzero
     * value means a bind pass is owed.
     */
    private long mDirtyFlags = -1L;

    public CalendarScrollBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 5 slots, one for the root and one per entry in sViewsWithIds;
        // sIncludes is null because no included layouts are bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CalendarScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observables this binding watches; slots are cast in the
        // superclass parameter order, e.g. slot 3 (ad_container) becomes the MaterialCardView.
        super(bindingComponent, root, 0
                , (com.google.android.material.card.MaterialCardView) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.FrameLayout) bindings[4]
                , (androidx.core.widget.NestedScrollView) bindings[1]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared here, and setRootTag then stores this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and asks for a rebind, so executeBindings runs once and clears
        // it.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag used; with nothing to bind it just marks that a pass is due.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A bind pass only resets the flag to 0, after which hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
}
