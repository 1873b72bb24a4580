/*
 * Binds a survey layout that declares no variables and no expressions. It only locates seven views
 * by ID plus the root `ConstraintLayout` and passes them to `NpsQuestionnaireBinding`. The
 * dirty-flag bookkeeping has a single invalidate bit, and `executeBindings` has nothing to push to
 * the views, so it only clears that bit.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import works.jubilee.timetree.R;

public class SurveyBinding extends NpsQuestionnaireBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by ID at binding indices 1 to 7; the root takes index 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollview, 1);
        sViewsWithIds.put(R.id.label, 2);
        sViewsWithIds.put(R.id.reason, 3);
        sViewsWithIds.put(R.id.label2, 4);
        sViewsWithIds.put(R.id.question1, 5);
        sViewsWithIds.put(R.id.question2, 6);
        sViewsWithIds.put(R.id.submit, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public SurveyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the bindings array size: the root plus seven views by ID.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SurveyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing is observed; the casts follow the superclass
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (MaterialButton) bindings[5]
            , (MaterialButton) bindings[6]
            , (EditText) bindings[3]
            , (ScrollView) bindings[1]
            , (MaterialButton) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it stays set until the next `executeBindings`.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; the method returns true for any ID and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed slots, so every field change returns false and never triggers a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag makes `hasPendingBindings` return false after the first bind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
