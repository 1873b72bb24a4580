/*
 * Data binding for a calendar appearance layout. The public constructor maps the view tree into a
 * five-slot array, and the private one passes those views by slot to the superclass. No variables
 * or observable fields are bound, so the dirty flag only moves between 1 (everything dirty) and 0
 * (clean). Construction ends with invalidateAll, which requests a first rebind.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import works.jubilee.timetree.ViewIds;

public class CalendarAppearanceBinding extends MonthlyCalendarSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The slot numbers here must match the indices the private constructor reads. Slot 0 has
        // no ID entry and is read as the NestedScrollView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.calendar_list, 1);
        sViewsWithIds.put(ViewIds.appearance_lunar_selector, 2);
        sViewsWithIds.put(ViewIds.appearance_rokuyo_selector, 3);
        sViewsWithIds.put(ViewIds.appearance_weeknum_selector, 4);
    }

    /**
     * All bits are set, so the binding counts as pending until the first executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public CalendarAppearanceBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, covering slots 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CalendarAppearanceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (works.jubilee.timetree.widget.togglebutton.ToggleButton) bindings[2]
                , (works.jubilee.timetree.widget.togglebutton.ToggleButton) bindings[3]
                , (works.jubilee.timetree.widget.togglebutton.ToggleButton) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (androidx.core.widget.NestedScrollView) bindings[0]
        );
        // Clears the root container's tag after mapping has used it. setRootTag then records this
        // binding on root.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // There is only one dirty bit, because nothing is bound; 1 marks the whole layout
            // dirty.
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
            // Accepts any variable id and value without storing it, and always reports true.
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
            // There are no expressions to apply, so executing only marks the binding clean.
            mDirtyFlags = 0x0L;
        }
    }

}
