/*
 * Binds the social-login buttons layout into IntroOtherLoginBinding's three fields: a divider
 * LinearLayout and two MaterialButtons. The public constructor runs mapBindings to get four slots;
 * the root is found by its layout tag, and the other three views are found by the IDs in
 * sViewsWithIds. The root itself has no superclass field, so it is held privately in mboundView0
 * only so that its tag can be cleared. There are no variables, and each rebind pass just clears
 * the dirty flag that invalidateAll sets.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public class SocialLoginButtonsBinding extends IntroOtherLoginBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps divider to slot 1, fb_login_button to slot 2 and apple_login_button to slot 3, leaving
     * slot 0 for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.divider, 1);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.fb_login_button, 2);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.apple_login_button, 3);
    }
    /**
     * Holds the root from slot 0, which the superclass constructor takes no argument for; it is
     * used only to reset its tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SocialLoginButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the root slot plus the three ID slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SocialLoginButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 feeds the first MaterialButton argument, slot 1 the LinearLayout and slot 2 the
        // second MaterialButton; a view of another type at one of those IDs throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag existed only for mapBindings, so it is cleared before the binding
        // is registered on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one flag bit in use; the field starts with all bits set and the
                // constructor's call lowers it to 1.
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
            // Any variable ID counts as set, and the value is dropped because there is nothing to
            // store it in.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire pass; afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
