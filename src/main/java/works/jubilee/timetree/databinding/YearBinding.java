/*
 * Binds a year list item whose whole layout is one TextView. The single mapped slot is that root,
 * which is passed to the parent binding as its only view. With no variables, each pass only clears
 * the dirty mask that invalidateAll sets and hasPendingBindings reads.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class YearBinding extends CalendarYearSelectListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    public YearBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent,
             view,
             ViewDataBinding.mapBindings( bindingComponent, view, 1, sIncludes, sViewsWithIds)
        );
    }

    private YearBinding(DataBindingComponent bindingComponent,
            View view,
            Object[] bindings) {
        super(bindingComponent,
              view,
              0
            ,(TextView) bindings[0]);
        this.year.setTag(null);

        setRootTag(view);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId,
                              Object object,
                              int fieldId) {
        return false;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // requestRebind below schedules executeBindings, which resets this to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Binds no values. It only marks the binding as up to date.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    static {
        sIncludes = null;
        // Null because no view in this layout is located by id.
        sViewsWithIds = null;

    }
}
