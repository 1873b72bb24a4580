/*
 * Binds a layout whose LinearLayout root holds an anchor View and a MaterialButton, and passes
 * both to the superclass. Construction maps three slots, clears the root's tag, tags the root with
 * this binding and requests a first rebind. No variables or observables are bound, so the dirty
 * flag is the only state: invalidateAll sets it, hasPendingBindings reports it and executeBindings
 * clears it.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class TooltipDisplaySettingsBindingImpl extends DailyPublicEventHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.tooltip_anchor, 1);
        // Slot 0 is taken by the root, so the bindings array needs three entries.
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.display_settings, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TooltipDisplaySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TooltipDisplaySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button in slot 2 is passed before the anchor in slot 1, because the superclass's
        // parameter order, not the slot order, decides the sequence.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Cleared before setRootTag so that the root's tag ends up holding this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with one bit; any nonzero value counts as
                // pending.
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
        boolean variableSet = true;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
