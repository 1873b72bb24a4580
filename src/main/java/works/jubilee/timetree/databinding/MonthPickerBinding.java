/*
 * Binds a dialog layout with a title, a description, a month container with previous and next
 * arrows around a month label, a monthly pager and a submit button to the view fields of
 * DialogCreateEventMultipleCopyBinding. The public constructor looks up those eight views by id,
 * passes them to the superclass and queues one bind pass. No variables or observables are bound,
 * so the dirty flag only tracks whether that pass is still pending.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import works.jubilee.timetree.ViewIds;

public class MonthPickerBinding extends DialogCreateEventMultipleCopyBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to a slot in the bindings array; slot 0 is the root, so slots 1 to 8 cover
        // the eight ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.title, 1);
        sViewsWithIds.put(ViewIds.description, 2);
        sViewsWithIds.put(ViewIds.month_container, 3);
        sViewsWithIds.put(ViewIds.prev, 4);
        sViewsWithIds.put(ViewIds.month, 5);
        sViewsWithIds.put(ViewIds.next, 6);
        sViewsWithIds.put(ViewIds.monthly_pager, 7);
        sViewsWithIds.put(ViewIds.submit_button, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * -1 keeps hasPendingBindings true from construction until the first executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;

    public MonthPickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the eight views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MonthPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the superclass parameter order, not id order: e.g. slot 6 (next) and
        // slot 4 (prev) both become IconTextView, and slot 8 (submit_button) the MaterialButton.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[3]
                , (androidx.viewpager.widget.ViewPager) bindings[7]
                , (works.jubilee.timetree.ui.common.IconTextView) bindings[6]
                , (works.jubilee.timetree.ui.common.IconTextView) bindings[4]
                , (com.google.android.material.button.MaterialButton) bindings[8]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared, then setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind so one bind pass runs.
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
            // 0x1 is the only flag; it marks an owed pass, since no values need refreshing.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing to 0 is the whole bind pass here and ends hasPendingBindings returning
            // true.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

}
