/*
 * Concrete binding for the password conditions layout, which has views but no variables or
 * observed fields. The public constructor asks mapBindings for five views: the root at slot 0 and
 * the four text views at the slots given in sViewsWithIds. The private constructor then hands
 * those views to the base class. A dirty flag tracks pending work: invalidateAll sets it and
 * requests a rebind, executeBindings only clears it, and setVariable stores nothing.
 */
package ui.password;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import works.jubilee.timetree.components.inputvalidators.InputValidatorDrawableIds;

/**
 * An implementation of PasswordMatchConditionsBinding.
 */
public class PasswordMatchConditionsBindingImpl extends PasswordMatchConditionsBinding {

    // Included Layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array: length 1, pattern 2, complexity 3,
     * match 4.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(InputValidatorDrawableIds.pwd_length, 1);
        sViewsWithIds.put(InputValidatorDrawableIds.pwd_pattern, 2);
        sViewsWithIds.put(InputValidatorDrawableIds.pwd_complexity, 3);
        sViewsWithIds.put(InputValidatorDrawableIds.pwd_match, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public PasswordMatchConditionsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size, one slot for the root plus one for each of the four mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PasswordMatchConditionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base expects complexity, length, match, pattern, so the slots are read as 3, 1, 4,
        // 2. The 0 means no local observable fields.
        super(bindingComponent, root, 0
            , (MaterialTextView) bindings[3]
            , (MaterialTextView) bindings[1]
            , (MaterialTextView) bindings[4]
            , (MaterialTextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1, so hasPendingBindings reports true until the first
        // executeBindings sets the flag to 0.
        invalidateAll();
    }
    /**
     * Invalidate all bindings
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * Check if any bindings are dirty
     */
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
