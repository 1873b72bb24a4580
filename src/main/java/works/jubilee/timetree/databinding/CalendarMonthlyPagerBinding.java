/*
 * Binds a monthly calendar pager layout. The constructor maps the root's views into five slots,
 * passes the pager, date text, all-day container and lunar container to the parent binding, and
 * clears the tags on bound views. A dirty-flag field records pending work. No variables or
 * observable fields are bound, so running the bindings only resets that flag.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import works.jubilee.timetree.R;

public class CalendarMonthlyPagerBinding extends EventMonthlyCalendarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 are filled from these view ids. The root (slot 0) and the pager (slot 1)
        // are found by their tags instead, which the constructor then clears.
        sViewsWithIds.put(R.id.date, 2);
        sViewsWithIds.put(R.id.allday_container, 3);
        sViewsWithIds.put(R.id.lunar_container, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public CalendarMonthlyPagerBinding(DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private CalendarMonthlyPagerBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The cast order must match the parent constructor: slot 3 is the all-day container, 1 the
        // pager, 2 the date text and 4 the lunar container.
        super(bindingComponent, roots[0], 0
            , (android.widget.LinearLayout) bindings[3]
            , (ViewPager) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (LinearLayout) bindings[4]
            );
        this.calMonthlyPager.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    /**
     * All bits set keeps bindings pending from construction until executeBindings resets the flags
     * to zero.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so no field change triggers a rebind.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Reports success for any id without storing anything.
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
