/*
 * Binds the account-and-calendar profile layout into the view fields declared by
 * FragmentInvitedCalendarProfileSelectBinding, with no variables or expressions to evaluate. The
 * public constructor runs mapBindings over the root to get a six-slot view array. The private
 * constructor casts each slot into the superclass field it feeds, then clears the root container's
 * tag and registers the binding on the root. The dirty-flag methods run the usual rebind cycle:
 * invalidateAll marks the binding dirty and requests a rebind, executeBindings only clears the
 * flag, and hasPendingBindings reports whether that clear has happened yet.
 */
package works.jubilee.timetree.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public class AccountCalendarProfileBinding extends FragmentInvitedCalendarProfileSelectBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots in the bindings array, for example toolbar to slot 1 and
     * calendar_profile_name to slot 5; slot 0 is left for the root, which mapBindings finds by its
     * layout tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.toolbar, 1);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.account_profile_image, 2);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.account_profile_name, 3);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.calendar_profile_image, 4);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.calendar_profile_name, 5);
    }

    public AccountCalendarProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is slot 0 for the root plus the five ID slots 1 to 5; any new entry in
        // sViewsWithIds needs this count raised with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AccountCalendarProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (works.jubilee.timetree.ui.common.ProfileImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        // The layout tag on the root only lets mapBindings locate it, so it is cleared once the
        // view is held in a field.
        this.rootContainer.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Reports success for any variable ID while storing nothing, because this binding has
            // no variable field to put the value in.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observable is watched and no change
        // ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated; clearing the flag is the whole pass, after which
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
