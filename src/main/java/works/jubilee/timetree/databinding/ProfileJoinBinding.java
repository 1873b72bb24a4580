/*
 * Binds an attendee-list member row that shows a profile image, a double-booking image, a name and
 * a join checkbox. The constructor maps five slots from the root, passes them to the parent
 * binding in the order it expects, clears a binding tag, and queues a first pass. The binding
 * holds no variables. Its only state is the dirty mask that invalidateAll sets, hasPendingBindings
 * reads and executeBindings clears.
 */
package works.jubilee.timetree.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.ui.common.ProfileImageView;

public class ProfileJoinBinding extends AttendeeListMemberItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    public ProfileJoinBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // Five slots: slot 0 is the root, and slots 1 to 4 come from the id table in the static
        // block.
        this(bindingComponent,
             view,
             ViewDataBinding.mapBindings( bindingComponent, view, 5, sIncludes, sViewsWithIds)
        );
    }

    private ProfileJoinBinding(DataBindingComponent bindingComponent,
            View view,
            Object[] bindings) {
        // The parent's argument order differs from slot order. For example, slot 4, the
        // join_button checkbox, is passed third, and the root LinearLayout from slot 0 is passed
        // last.
        super(bindingComponent,
              view,
              0,
              (ImageView) bindings[2]
            ,(ProfileImageView) bindings[1]
            ,(MaterialCheckBox) bindings[4]
            ,(TextView) bindings[3]
            ,(LinearLayout) bindings[0]);
        this.rootContainer.setTag(null);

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
                // One dirty bit covers the whole binding, since no variables exist.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view values are written. Clearing the mask is the whole pass.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Each id maps a child view to its slot. If an id is not found in the layout, that slot
        // stays null.
        sViewsWithIds.put(ViewIds.image, 1);
        sViewsWithIds.put(ViewIds.double_booking, 2);
        sViewsWithIds.put(ViewIds.name, 3);
        sViewsWithIds.put(ViewIds.join_button, 4);
    }
}
