/*
 * Binds a constraint-layout list item, with a thumbnail, a name, a badge with its spacing anchor
 * and a row of users, by passing those views to the CalendarListItemBinding constructor. A single
 * mapBindings pass fills six slots, the root at 0 and the five listed IDs at 1 through 5. The
 * constructor passes them upward in the order that constructor takes, not in slot order. No
 * variables or observed fields exist, so a rebind only resets the dirty flag.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class HorizontalUserItemBinding extends CalendarListItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.thumbnail_image, 1);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.new_badge_margin_anchor, 2);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.new_badge, 3);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.name, 4);
        sViewsWithIds.put(works.jubilee.timetree.ViewIds.users, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HorizontalUserItemBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the slot count: one for the root plus the five entries of sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HorizontalUserItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are reordered from the slots: the name at slot 4 goes first and the thumbnail
        // at slot 1 goes fourth. Each view is cast to the type that constructor expects, and a
        // view of another type throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Space) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (works.jubilee.timetree.ui.calendar.HorizontalUsersView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any invalidation collapses to the one bit used here, since hasPendingBindings
                // only checks that the flags are non-zero.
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
