/*
 * Binds the account registration layout, a FrameLayout root whose LinearLayout at slot 1 holds an
 * included password-conditions binding stored at slot 3. The remaining views are passed by slot to
 * FragmentAccountRegistrationBinding. No variables are declared, and the single tracked local
 * field is the included binding, whose whole-object change notifications set bit 0x1 and request a
 * rebind. executeBindings only clears the bits and runs the included binding, while invalidateAll,
 * hasPendingBindings and setLifecycleOwner forward to it.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import works.jubilee.timetree.components.inputvalidators.PasswordMatchLayoutIds;

public class PasswordRegistrationBinding extends FragmentAccountRegistrationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are twelve slots, and the container at slot 1 holds one password_match_conditions
        // include whose binding goes into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"password_match_conditions"},
            new int[] {3},
            new int[] { PasswordMatchLayoutIds.password_match_conditions});
        // Views with ids but no expressions map to slot 2 and slots 4 to 11. Slot 2 is the input
        // view, which the constructor wraps in its own binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.input, 2);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.toolbar, 4);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.registration_container, 5);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.submit_button, 6);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.pending_container, 7);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.pending_email, 8);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.resend_button, 9);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.cancel_button, 10);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.not_receive_email, 11);
    }
    @NonNull
    private final android.widget.FrameLayout boundView0;
    @NonNull
    private final android.widget.LinearLayout boundView1;

    public PasswordRegistrationBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PasswordRegistrationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included conditions binding, which
        // onFieldChange then handles.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (bindings[2] != null) ? works.jubilee.timetree.databinding.ViewAccountRegistrationInputBinding.bind((android.view.View) bindings[2]) : null
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (ui.password.PasswordMatchConditionsBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ScrollView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[4]
            );
        this.boundView0 = (android.widget.FrameLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.LinearLayout) bindings[1];
        this.boundView1.setTag(null);
        // passwordMatchConditions is the superclass field filled from slot 3, and marking it
        // contained routes its rebind requests through this binding.
        setContainedBinding(this.passwordMatchConditions);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any pending 0x1 is replaced. Because executeBindings reads no bits, a nonzero
                // value here only marks the binding as pending.
                mDirtyFlags = 0x2L;
        }
        passwordMatchConditions.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (passwordMatchConditions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner as this one.
        passwordMatchConditions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included conditions binding.
            case 0 :
                return onChangePasswordMatchConditions((ui.password.PasswordMatchConditionsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePasswordMatchConditions(ui.password.PasswordMatchConditionsBinding PasswordMatchConditions, int fieldId) {
        // Only the all-properties id marks this binding dirty, and returning true makes the base
        // class request a rebind. Any other id returns false and is ignored.
        if (fieldId == works.jubilee.timetree.AttrIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read because no expression here depends on them.
        // Once they are cleared, hasPendingBindings returns false unless the included binding
        // still has work.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The included binding is brought up to date in the same pass.
        executeBindingsOn(passwordMatchConditions);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): passwordMatchConditions
        flag 1 (0x2L): null
    flag mapping end*/
}
